package de.cyvevia.framework.ui;

import android.content.Context;

import de.cyvevia.framework.ui.views.AVideoContainerView;

/**
 * Creates the video views the video player module embeds.
 */
public abstract class AVideoViewContainerFactory {
    public abstract AVideoContainerView createViewContainer(Class<? extends AVideoContainerView> viewClass, Context context);
}
