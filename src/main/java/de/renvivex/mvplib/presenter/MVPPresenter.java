package de.renvivex.mvplib.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import de.renvivex.mvplib.async.AsyncOperation;
import de.renvivex.mvplib.async.AsyncResult;

/**
 * Base presenter. Its view attaches itself, which gives the presenter a context and the loader
 * manager that runs its async operations.
 */
public class MVPPresenter extends BaseObservable {

    private Context mContext;
    private LoaderManager mLoaderManager;

    /**
     * Attaches the presenter to its view.
     */
    public <V extends LifecycleOwner & ViewModelStoreOwner> void attach(@NonNull Context context, @NonNull V view) {
        mContext = context;
        mLoaderManager = LoaderManager.getInstance(view);
    }

    public void detach() {
        mContext = null;
        mLoaderManager = null;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Runs the operation's loader under the operation's loader id.
     */
    public <T> void executeAsyncOperation(AsyncOperation<T> operation,
                                          LoaderManager.LoaderCallbacks<AsyncResult<T>> callbacks) {
        mLoaderManager.restartLoader(operation.getLoaderId(), null, callbacks);
    }

    /**
     * Called once a loader has delivered its result; the loader is no longer needed.
     */
    public void resultDelivered(Loader<?> loader) {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(loader.getId());
        }
    }
}
