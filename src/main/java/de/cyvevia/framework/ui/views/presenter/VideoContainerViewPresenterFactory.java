package de.cyvevia.framework.ui.views.presenter;

import de.cyvevia.framework.ui.views.presenter.model.VideoPresenterProperties;

public final class VideoContainerViewPresenterFactory {

    private VideoContainerViewPresenterFactory() {
    }

    /**
     * A presenter for an inline player, muted until the caller's properties say otherwise.
     */
    public static VideoContainerViewPresenter create() {
        return new VideoContainerViewPresenter(new VideoPresenterProperties(true));
    }
}
