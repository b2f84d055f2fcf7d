package de.cyvevia.framework.model;

import android.os.Bundle;

import androidx.databinding.ObservableInt;

/**
 * A menu entry that opens a screen.
 */
public class ChildMenuItem extends AMenuItem {
    // the child row's binding reads the icon under this name
    public final ObservableInt icon = mIcon;

    public ChildMenuItem(String title, int icon, String textColorString, Class<?> linkedClass, Bundle bundle) {
        super(title, icon, textColorString, linkedClass, bundle);
    }
}
