/*
 * Sets up the navigation presenter with no menu at all and opens ContactFragment as the first
 * screen. Menu targets map to no class and no bundle. It passes the click listener to the base
 * class and keeps no state of its own.
 */
package de.velralin.androidapp.presenter;

import android.os.Bundle;

import com.annimon.stream.function.Consumer;

import de.cyvevia.framework.enums.MenuTarget;
import de.cyvevia.framework.interfaces.IOnMenuEntryClickListener;
import de.cyvevia.framework.model.AMenuItem;
import de.cyvevia.framework.models.IDynamicMenuEntry;
import de.cyvevia.framework.presenter.ANavigationPresenter;
import de.cyvevia.framework.presenter.events.IGroupedMenuItemEvent;
import de.cyvevia.framework.ui.fragments.ATopLevelFragment;
import de.velralin.androidapp.ui.fragments.contact.ContactFragment;

import java.util.ArrayList;
import java.util.List;

public class NavigationPresenter extends ANavigationPresenter implements IGroupedMenuItemEvent {

    public NavigationPresenter(IOnMenuEntryClickListener menuEntryClickListener) {
        super(menuEntryClickListener);
    }

    @Override
    protected List<? extends AMenuItem> createMenuItems(Consumer<AMenuItem> fixedMenuItemConsumer) {
        // Returns a new empty list and never calls fixedMenuItemConsumer, so no fixed items are
        // added either.
        return new ArrayList<>();
    }

    @Override
    public void startAfterInit() {

    }

    @Override
    public ATopLevelFragment getStartFragment() {
        // Each call creates a new ContactFragment rather than reusing one.
        return new ContactFragment();
    }

    @Override
    protected Class<?> getClassForMenuTarget(MenuTarget menuTarget) {
        // Returns null for every target, including null.
        return null;
    }

    @Override
    protected Bundle getBundleForMenuEntry(MenuTarget menuTarget, IDynamicMenuEntry menuEntry) {
        return null;
    }
}
