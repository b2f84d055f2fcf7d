/*
 * Builds each view reflectively from its class, so any subclass with a public (Context)
 * constructor works.
 */
package de.cyvevia.framework.ui;

import android.content.Context;

import de.cyvevia.framework.ui.views.AVideoContainerView;

/**
 * Creates a video view of the given class through its (Context) constructor.
 */
public class VideoViewContainerFactory extends AVideoViewContainerFactory {
    @Override
    public AVideoContainerView createViewContainer(Class<? extends AVideoContainerView> viewClass, Context context) {
        try {
            // getConstructor finds public constructors only.
            return viewClass.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            // Missing constructors, abstract classes and constructors that throw all surface as
            // this exception, with the cause kept.
            throw new IllegalArgumentException("no (Context) constructor in " + viewClass, e);
        }
    }
}
