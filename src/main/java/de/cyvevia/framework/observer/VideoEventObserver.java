/*
 * Relays play and pause events to the registered listeners. Because the relay implements
 * IVideoEventListener itself, it can be passed wherever one listener of that type is taken.
 */
package de.cyvevia.framework.observer;

import de.cyvevia.framework.util.IVideoEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the video events of the app to every registered player.
 */
public class VideoEventObserver implements IVideoEventListener {

    private final List<IVideoEventListener> mListeners = new ArrayList<>();

    public void register(IVideoEventListener listener) {
        // A duplicate registration is ignored, so each listener gets each event once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregister(IVideoEventListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onVideoPlayEvent() {
        // Iterates over a copy, so listeners can register or unregister while being notified.
        for (IVideoEventListener listener : new ArrayList<>(mListeners)) {
            listener.onVideoPlayEvent();
        }
    }

    @Override
    public void onVideoPauseEvent() {
        for (IVideoEventListener listener : new ArrayList<>(mListeners)) {
            listener.onVideoPauseEvent();
        }
    }
}
