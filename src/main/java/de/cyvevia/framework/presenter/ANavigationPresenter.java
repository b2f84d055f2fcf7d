package de.cyvevia.framework.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.annimon.stream.function.Consumer;

import de.renvivex.mvplib.injection.MVPInjector;
import de.renvivex.mvplib.presenter.MVPPresenter;
import de.renvivex.mvplib.util.ObservableString;
import de.cyvevia.framework.enums.MenuTarget;
import de.cyvevia.framework.interfaces.IOnMenuEntryClickListener;
import de.cyvevia.framework.interfaces.IOnMenuInteractionListener;
import de.cyvevia.framework.model.AMenuItem;
import de.cyvevia.framework.model.ChildMenuItem;
import de.cyvevia.framework.models.IDynamicMenuEntry;
import de.cyvevia.framework.modules.INavigationModule;
import de.cyvevia.framework.modules.ITrackingModule;
import de.cyvevia.framework.tracking.TrackingEventType;
import de.cyvevia.framework.tracking.TrackingInfo;
import de.cyvevia.framework.ui.fragments.ATopLevelFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of a screen with a menu: builds the menu entries, keeps the selected one, the toolbar
 * title and whether back navigation is possible, and tracks the menu's use.
 */
public abstract class ANavigationPresenter extends MVPPresenter {

    /**
     * The menu entries: those createMenuItems returns, then the fixed ones it hands to its consumer.
     */
    public final List<AMenuItem> mMenuItems = new ArrayList<>();
    public final ObservableBoolean mNavigateBackEnabled = new ObservableBoolean(false);
    public final ObservableString mToolbarTitle = new ObservableString();

    private final IOnMenuEntryClickListener mMenuEntryClickListener;
    private IOnMenuInteractionListener mMenuInteractionListener;
    private AMenuItem mSelectedMenuItem;

    public ANavigationPresenter(IOnMenuEntryClickListener menuEntryClickListener) {
        mMenuEntryClickListener = menuEntryClickListener;
        List<AMenuItem> fixedMenuItems = new ArrayList<>();
        mMenuItems.addAll(createMenuItems(fixedMenuItems::add));
        mMenuItems.addAll(fixedMenuItems);
        for (AMenuItem menuItem : mMenuItems) {
            menuItem.setOnMenuEntryClickListener((item, isCurrentlyPlaying, closeMenu) -> {
                selectMenuItem(item);
                mMenuEntryClickListener.onMenuEntryClick(item, isCurrentlyPlaying, closeMenu);
            });
        }
    }

    protected abstract List<? extends AMenuItem> createMenuItems(Consumer<AMenuItem> fixedMenuItemConsumer);

    /**
     * Shows the first screen when there is no start fragment.
     */
    public abstract void startAfterInit();

    /**
     * The screen shown first, or null to let {@link #startAfterInit()} start.
     */
    public abstract ATopLevelFragment getStartFragment();

    protected abstract Class<?> getClassForMenuTarget(MenuTarget menuTarget);

    protected abstract Bundle getBundleForMenuEntry(MenuTarget menuTarget, IDynamicMenuEntry menuEntry);

    /**
     * A menu entry for a config entry: the screen and arguments its target names.
     */
    protected ChildMenuItem createMenuItem(IDynamicMenuEntry menuEntry, int icon, String textColorString) {
        MenuTarget menuTarget = MenuTarget.valueOf(menuEntry.getTarget());
        return new ChildMenuItem(menuEntry.getTitle(), icon, textColorString,
            getClassForMenuTarget(menuTarget), getBundleForMenuEntry(menuTarget, menuEntry));
    }

    public void setMenuInteractionListener(IOnMenuInteractionListener menuInteractionListener) {
        mMenuInteractionListener = menuInteractionListener;
    }

    /**
     * A link the app was started or resumed with opens its screen.
     */
    public void handleDeepLink(Intent intent) {
        if (intent != null && intent.getData() != null) {
            MVPInjector.get(INavigationModule.class).navigateTo(intent.getData());
        }
    }

    public AMenuItem getSelectedMenuItem() {
        return mSelectedMenuItem;
    }

    public void selectFirstMenuItem() {
        selectMenuItem(mMenuItems.isEmpty() ? null : mMenuItems.get(0));
    }

    private void selectMenuItem(AMenuItem menuItem) {
        if (mSelectedMenuItem != null) {
            mSelectedMenuItem.mSelected.set(false);
        }
        mSelectedMenuItem = menuItem;
        if (menuItem != null) {
            menuItem.mSelected.set(true);
        }
    }

    public void setNavigateBackEnabled(boolean navigateBackEnabled) {
        mNavigateBackEnabled.set(navigateBackEnabled);
    }

    public void setToolbarTitle(String title) {
        mToolbarTitle.set(title);
    }

    /**
     * A back navigation that changed the screen is a screen call of the selected entry.
     */
    public void trackMenuBackNavigation(boolean wasBack) {
        if (wasBack) {
            track(".menu.back", TrackingEventType.SCREEN_CALL);
        }
    }

    public void trackOnMenuClose(boolean byMenuEntry, boolean triggeredByAccount) {
        track(triggeredByAccount ? ".menu.close.account" : ".menu.close", TrackingEventType.SCREEN_CALL);
    }

    /**
     * @param title    the entry's title, null for the menu itself
     * @param pseudoId the entry's pseudo id
     * @param bundle   the entry's navigation arguments, added as named values
     */
    public TrackingInfo createMenuTrackingInfo(String title, String pseudoId, Bundle bundle) {
        Map<String, String> extras = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                extras.put(key, value == null ? null : value.toString());
            }
        }
        extras.put(".menu.title", title);
        extras.put(".menu.id", pseudoId);
        return new TrackingInfo(null, extras);
    }

    private void track(String action, TrackingEventType type) {
        AMenuItem item = mSelectedMenuItem;
        Map<String, String> extras = new HashMap<>(createMenuTrackingInfo(
            item == null ? null : item.getTitle(), item == null ? null : item.getPseudoId(), null).getExtras());
        extras.put(".menu.action", action);
        MVPInjector.get(ITrackingModule.class).trackAction(new TrackingInfo(null, extras), type);
    }
}
