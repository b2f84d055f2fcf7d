/*
 * Holds the state that an async presenter operation shares with its subclass: the loader id, the
 * owning presenter, the background work, and the lists of success and error listeners. A subclass
 * runs the work in doWork and supplies the LoaderManager callbacks, which deliver an AsyncResult
 * for the loader id.
 */
package de.renvivex.mvplib.async;

import androidx.loader.app.LoaderManager;

import de.renvivex.mvplib.presenter.MVPPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * A long running operation of a presenter whose listeners hear of its result or error.
 */
public abstract class AsyncOperation<T> {

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnErrorListener {
        void onError(Exception exception);
    }

    protected final int mLoaderId;
    protected final MVPPresenter mParentPresenter;
    protected final IDoInBackground<T> mDoInBackground;
    /**
     * Declared for subclasses; this class never sets or reads it.
     */
    protected boolean mLoading;
    protected final List<OnSuccessListener<T>> mOnSuccessList = new ArrayList<>();
    protected final List<OnErrorListener> mOnErrorList = new ArrayList<>();
    /**
     * The listener lists are final and never replaced, so these iterators always walk the same two
     * lists.
     */
    protected ListIterator<OnSuccessListener<T>> mOnSuccessListIterator;
    protected ListIterator<OnErrorListener> mOnErrorListIterator;

    public AsyncOperation(int loaderId, MVPPresenter parentPresenter, IDoInBackground<T> doInBackground) {
        mLoaderId = loaderId;
        mParentPresenter = parentPresenter;
        mDoInBackground = doInBackground;
    }

    public int getLoaderId() {
        return mLoaderId;
    }

    protected abstract void doWork();

    public abstract LoaderManager.LoaderCallbacks<AsyncResult<T>> getCallbacks();
}
