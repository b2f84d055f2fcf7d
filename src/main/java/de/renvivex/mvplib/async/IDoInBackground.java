package de.renvivex.mvplib.async;

/**
 * The work of an async operation, run off the main thread.
 */
public interface IDoInBackground<T> {
    T doInBackground() throws Exception;
}
