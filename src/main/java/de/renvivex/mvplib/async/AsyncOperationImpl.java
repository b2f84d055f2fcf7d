package de.renvivex.mvplib.async;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import de.renvivex.mvplib.presenter.MVPPresenter;

/**
 * The implementation of an async operation.
 * @param <T> The type of the result of the operation.
 */
public class AsyncOperationImpl<T> extends AsyncOperation<T> {

  /**
   * The tag of this class used for logging.
   */
  private static final String TAG = AsyncOperationImpl.class.getSimpleName();

  /**
   * The loader which loads in background in an async operation.
   */
  private Loader<AsyncResult<T>> mLoader;

  /**
   * Reference to the callbacks used to do the async job.
   */
  private LoaderManager.LoaderCallbacks<AsyncResult<T>> mCallbacks;

  /**
   * Create a new Async Operation.
   *
   * @param loaderId          The loader id to be used for the loader of this operation.
   * @param parentPresenter   The parent presenter that created this Async Operation.
   * @param doInBackground  The function which will be executed in the background.
   */
  public AsyncOperationImpl(final int loaderId, final MVPPresenter parentPresenter,
                            final IDoInBackground<T> doInBackground) {
    super(loaderId, parentPresenter, doInBackground);
  }

  /**
   * Start the long running work. The work itself runs in the background through a loader.
   */
  @Override
  protected void doWork() {
    // Notify that we are loading now.
    mLoading = true;

    // Create the loader callbacks.
    mCallbacks = new LoaderManager.LoaderCallbacks<AsyncResult<T>>() {

      // Builds the loader only once per operation. A repeated call while mLoader is set returns
      // the running loader instead of starting the work again.
      @NonNull
      @Override
      public Loader<AsyncResult<T>> onCreateLoader(final int id, @Nullable final Bundle args) {
        if (mLoader == null) {
          MVPLoader<AsyncResult<T>> loader =
                  new MVPLoader<AsyncResult<T>>(mParentPresenter.getContext()) {
            @Nullable
            @Override
            public AsyncResult<T> loadInBackground() {
              if (mDoInBackground != null) {
                try {
                  final T data = mDoInBackground.doInBackground();
                  // Keep the result in the loader as well.
                  result = new AsyncResult<>(data, false, null);
                  return result;
                } catch (Exception e) {
                  return new AsyncResult<>(null, true, e);
                }
              }
              return null;
            }
          };
          // forceLoad starts the background work at once, and only for a newly built loader.
          loader.forceLoad();
          mLoader = loader;
        }

        return mLoader;
      }

      // Success listeners get the data and error listeners the exception, each list walked under
      // its own lock. Afterwards the operation is marked idle and mLoader is dropped, so the next
      // doWork builds a fresh loader.
      @Override
      public void onLoadFinished(
            @NonNull final Loader<AsyncResult<T>> loader, final AsyncResult<T> dataResult) {
        if(dataResult.isError()) {
          synchronized (mOnErrorList) {
            if(!mOnErrorList.isEmpty()) {
              // Iterate over the error listeners
              mOnErrorListIterator = mOnErrorList.listIterator();
              while (mOnErrorListIterator.hasNext()) {
                   mOnErrorListIterator.next().onError(dataResult.getException());
              }
              mOnErrorListIterator = null;
            }
          }
        } else {
          synchronized (mOnSuccessList) {
            if (!mOnSuccessList.isEmpty()) {
              // Iterate over the listeners
              mOnSuccessListIterator = mOnSuccessList.listIterator();
              while (mOnSuccessListIterator.hasNext()) {
                mOnSuccessListIterator.next().onSuccess(dataResult.getResult());
              }
              mOnSuccessListIterator = null;
            }
          }
        }

        // Notify that we are not loading anymore.
        mLoading = false;

        // Tell the presenter that we have delivered the async result
        mParentPresenter.resultDelivered(loader);

        // Clear the loader reference here.
        mLoader = null;
      }

      // A reset drops the loader and clears the loading flag without calling any listener.
      @Override
      public void onLoaderReset(@NonNull final Loader<AsyncResult<T>> loader) {
        // Clear the loader reference here.
        mLoader = null;
        // Notify that we are not loading anymore.
        mLoading = false;
      }
    };

    // Now let the presenter run it.
    mParentPresenter.executeAsyncOperation(this, mCallbacks);
  }

  /**
   * Get the loader manager callbacks for this async operation.
   *
   * @return The callbacks as needed by the loader manager.
   */
  @Override
  public LoaderManager.LoaderCallbacks<AsyncResult<T>> getCallbacks() {
    // Null until doWork has run.
    return mCallbacks;
  }
}
