package de.renvivex.mvplib.async;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Loader of an async operation; keeps its last result.
 */
public abstract class MVPLoader<T> extends AsyncTaskLoader<T> {

    protected T result;

    public MVPLoader(Context context) {
        super(context);
    }
}
