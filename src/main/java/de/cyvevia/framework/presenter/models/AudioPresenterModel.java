package de.cyvevia.framework.presenter.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

import de.renvivex.mvplib.util.ObservableString;

/**
 * What the player views show of the current item: titles, progress and max progress in seconds,
 * and the content mode (1 = stream, without a progress counter).
 */
public class AudioPresenterModel extends BaseObservable {

    public final ObservableString mTitle = new ObservableString();

    public final ObservableString mSubtitle = new ObservableString();

    public final ObservableInt mProgress = new ObservableInt();

    public final ObservableInt mMaxProgress = new ObservableInt();

    public final ObservableInt mContentMode = new ObservableInt();
}
