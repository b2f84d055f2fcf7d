package de.cyvevia.framework.model;

import android.os.Bundle;

/**
 * A menu entry that opens a screen.
 */
public class ChildMenuItem extends AMenuItem {
    public ChildMenuItem(String title, int icon, String textColorString, Class<?> linkedClass, Bundle bundle) {
        super(title, icon, textColorString, linkedClass, bundle);
    }
}
