/*
 * Holds a menu entry's child entries and whether they are shown. A click on an entry that has at
 * least one child flips the expanded flag and notifies data binding. A click on an entry without
 * children is passed to the base class's click listener.
 */
package de.cyvevia.framework.model;

import android.content.Context;
import android.os.Bundle;

import androidx.databinding.Bindable;

import de.cyvevia.framework.core.BR;

import java.util.List;

/**
 * A menu entry with child entries; a click on an entry with children expands or collapses them.
 */
public class GroupedMenuItem extends AMenuItem {

    private final List<ChildMenuItem> mChildren;
    private boolean mExtended;

    public GroupedMenuItem(String title, int icon, String textColorString, Class<?> linkedClass, Bundle bundle,
                           List<ChildMenuItem> children) {
        super(title, icon, textColorString, linkedClass, bundle);
        mChildren = children;
    }

    public List<ChildMenuItem> getChildren() {
        return mChildren;
    }

    @Bindable
    public boolean isExtended() {
        return mExtended;
    }

    /**
     * The context is not read, so callers such as onItemClicked pass null; a null or empty child
     * list hides the arrow.
     */
    public boolean isArrowIndicatorVisible(Context context) {
        return mChildren != null && !mChildren.isEmpty();
    }

    @Override
    public void onItemClicked() {
        if (isArrowIndicatorVisible(null)) {
            mExtended = !mExtended;
            // Changes the bound property, so layouts bound to isExtended show or hide the
            // children.
            notifyPropertyChanged(BR.extended);
        } else {
            super.onItemClicked();
        }
    }
}
