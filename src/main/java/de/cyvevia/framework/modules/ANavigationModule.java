package de.cyvevia.framework.modules;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Base of the app's navigation module: uris go to the registered screen navigators; the last uri
 * none of them handles is kept and handed to the navigators that register later, until one takes
 * it. Web, phone and weather links open the matching screen or app.
 *
 * @param <P> the presenter type of the module's screens
 */
public abstract class ANavigationModule<P> implements INavigationModule {

    private static final String TAG = ANavigationModule.class.getSimpleName();

    private final List<Function1<Uri, Boolean>> mNavigators = new ArrayList<>();
    private volatile Uri mPendingUri;

    @Override
    public void navigateTo(Uri uri) {
        List<Function1<Uri, Boolean>> navigators;
        synchronized (mNavigators) {
            navigators = new ArrayList<>(mNavigators);
        }
        for (int i = navigators.size() - 1; i >= 0; i--) {
            if (navigators.get(i).invoke(uri)) {
                return;
            }
        }
        Log.w(TAG, "no navigator handles " + uri + " yet");
        mPendingUri = uri;
    }

    @Override
    public void addUriNavigator(Function1<? super Uri, Boolean> navigator) {
        synchronized (mNavigators) {
            //noinspection unchecked
            mNavigators.add((Function1<Uri, Boolean>) navigator);
        }
        Uri pending = mPendingUri;
        if (pending != null && navigator.invoke(pending)) {
            mPendingUri = null;
        }
    }

    @Override
    public void removeUriNavigator(Function1<? super Uri, Boolean> navigator) {
        synchronized (mNavigators) {
            mNavigators.remove(navigator);
        }
    }

    /**
     * Opens a web link outside the app; subclasses show internal links themselves.
     */
    public void openWebLink(Context context, Uri uri, boolean internal) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public void openPhoneLink(Context context, Uri uri) {
        startActivity(context, new Intent(Intent.ACTION_DIAL, uri));
    }

    /**
     * Weather links have no screen in this app; they are logged.
     */
    public void openWeatherLink(Context context, String locationId) {
        Log.i(TAG, "weather link, location " + locationId);
    }

    private void startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + intent.getData(), e);
        }
    }
}
