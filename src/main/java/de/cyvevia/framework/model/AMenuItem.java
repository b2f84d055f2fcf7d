package de.cyvevia.framework.model;

import android.os.Bundle;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import de.cyvevia.framework.interfaces.IOnMenuEntryClickListener;

/**
 * An entry of the menu: its title, icon and text colour, and the screen class it opens with its
 * arguments.
 */
public abstract class AMenuItem extends BaseObservable {

    public final ObservableBoolean mSelected = new ObservableBoolean(false);
    public final ObservableInt mIcon;

    private final String mTitle;
    private final String mTextColorString;
    private final Class<?> mLinkedClass;
    private final Bundle mBundle;
    private IOnMenuEntryClickListener mClickListener;

    protected AMenuItem(String title, int icon, String textColorString, Class<?> linkedClass, Bundle bundle) {
        mTitle = title;
        mIcon = new ObservableInt(icon);
        mTextColorString = textColorString;
        mLinkedClass = linkedClass;
        mBundle = bundle;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTextColorString() {
        return mTextColorString;
    }

    public Class<?> getLinkedClass() {
        return mLinkedClass;
    }

    /**
     * Tells entries apart in tracking: the linked screen and the title.
     */
    public String getPseudoId() {
        return (mLinkedClass == null ? "" : mLinkedClass.getSimpleName()) + "/" + mTitle;
    }

    /**
     * A copy of the arguments the linked screen is opened with.
     */
    public Bundle createBundleForNavigation() {
        return mBundle == null ? new Bundle() : new Bundle(mBundle);
    }

    public void setOnMenuEntryClickListener(IOnMenuEntryClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void onItemClicked() {
        if (mClickListener != null) {
            mClickListener.onMenuEntryClick(this, false, true);
        }
    }
}
