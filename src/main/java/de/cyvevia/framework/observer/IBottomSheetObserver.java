package de.cyvevia.framework.observer;

public interface IBottomSheetObserver {
    /**
     * @param originOffset the height of the bottom sheet when collapsed, in px
     * @param offsetDelta  how far it has been pulled up since, in px
     */
    void onBottomSheetSlideOffsetChanged(float originOffset, float offsetDelta);
}
