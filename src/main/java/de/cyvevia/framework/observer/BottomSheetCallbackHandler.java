/*
 * Fans out bottom-sheet slide offsets to a list of observers, each held at most once.
 */
package de.cyvevia.framework.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the slides of the player's bottom sheet to the registered observers.
 */
public class BottomSheetCallbackHandler {

    private final List<IBottomSheetObserver> mObservers = new ArrayList<>();

    public void registerEventObserver(IBottomSheetObserver observer) {
        // contains compares with equals, so an observer equal to one already held is not added
        // again.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterEventObserver(IBottomSheetObserver observer) {
        mObservers.remove(observer);
    }

    public void onBottomSheetSlideOffsetChanged(float originOffset, float offsetDelta) {
        // Iterates over a copy, so an observer may unregister itself or others during the callback
        // without a ConcurrentModificationException.
        for (IBottomSheetObserver observer : new ArrayList<>(mObservers)) {
            observer.onBottomSheetSlideOffsetChanged(originOffset, offsetDelta);
        }
    }
}
