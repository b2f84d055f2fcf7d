/*
 * Abstract base activity that wires navigation, tracking, settings, push and audio modules into
 * one screen. createPresenter fills mModuleContainer before building the presenter, and onCreate
 * expects mPresenter to be set once super.onCreate returns. Three injection delegates obtain
 * optional modules; a failed injection leaves a field null, which is why most uses are
 * null-checked. Menu clicks, back presses and deep links go to the navigation module and the
 * presenter, and the back-enabled state is refreshed after each navigation. The bottom sheet
 * observer is registered only between onResume and onPause, and the noisy-audio receiver only
 * between onCreate and onDestroy.
 */
package de.cyvevia.framework.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.atinternet.tracker.Debugger;

import de.renvivex.mvplib.annotations.MVPInject;
import de.renvivex.mvplib.injection.MVPInjector;
import de.cyvevia.framework.core.R;
import de.cyvevia.framework.interfaces.IOnMenuEntryClickListener;
import de.cyvevia.framework.interfaces.IOnMenuInteractionListener;
import de.cyvevia.framework.model.AMenuItem;
import de.cyvevia.framework.modules.IAudioPlayerModule;
import de.cyvevia.framework.modules.IPushModule;
import de.cyvevia.framework.modules.ISettingsModule;
import de.cyvevia.framework.modules.ITrackingModule;
import de.cyvevia.framework.modules.ModuleContainer;
import de.cyvevia.framework.observer.BottomSheetCallbackHandler;
import de.cyvevia.framework.observer.IBottomSheetObserver;
import de.cyvevia.framework.presenter.ANavigationPresenter;
import de.cyvevia.framework.receiver.HeadphonesIntendReceiver;
import de.cyvevia.framework.tracking.TrackingEventType;
import de.cyvevia.framework.tracking.TrackingInfo;
import de.cyvevia.framework.ui.fragments.AAppBarFragment;
import de.cyvevia.framework.ui.fragments.ALowLevelFragment;
import de.cyvevia.framework.ui.fragments.ATopLevelFragment;
import de.cyvevia.framework.ui.fragments.AppInfoFragment;
import de.cyvevia.framework.ui.fragments.ContactFragment;
import de.cyvevia.framework.ui.fragments.SettingsFragment;
import de.cyvevia.framework.util.BottomSheetOffsetHandler;
import de.cyvevia.framework.util.INavigationHandler;

import kotlin.Unit;

public abstract class ACoreModuleActivity extends ABaseActivity<ANavigationPresenter> implements IOnMenuEntryClickListener, INavigationHandler, IOnMenuInteractionListener, IBottomSheetObserver, LifecycleObserver {
    private static final String TAG = ACoreModuleActivity.class.getSimpleName();
    /**
     * Pauses the audio module when the system reports audio becoming noisy, for example when
     * headphones are unplugged.
     */
    private HeadphonesIntendReceiver mHeadphonesIntendReceiver;

    /**
     * Filled by inject in createPresenter. Supplies the navigation module and the settings module
     * used throughout.
     */
    protected final ModuleContainer mModuleContainer = new ModuleContainer();

    private InjectionDelegate mInjectionDelegate = new InjectionDelegate();
    private AudioPlayerInjectionDelegate mAudioPlayerInjectionDelegate = new AudioPlayerInjectionDelegate();
    private PushModuleInjectionDelegate mPushModuleInjectionDelegate = new PushModuleInjectionDelegate();
    protected ViewDataBinding mBinding;
    /**
     * Holds this activity itself, so the same instance is passed to both register and unregister.
     */
    private IBottomSheetObserver mBottomSheetObserver = this;
    /**
     * Gate for menu clicks. It is cleared when a menu navigation starts and set again only by the
     * navigation module's completion callback.
     */
    private boolean mIsMenuItemClickable = true;
    /**
     * Protected so that subclasses can turn off the breaking-push check in updatePush.
     */
    protected boolean mShouldShowPushDialog = true;

    /**
     * Set in onStop and cleared in onStart, so a warm start is tracked once per return from the
     * stopped state.
     */
    private boolean mWasMovedToBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each delegate catches its own injection error, so a missing module leaves its field null
        // instead of aborting onCreate.
        mInjectionDelegate.inject(this);
        mAudioPlayerInjectionDelegate.inject(this);
        mPushModuleInjectionDelegate.inject(this);
        // The receiver takes a Kotlin function, hence the Unit return. Without an audio module the
        // callback does nothing.
        mHeadphonesIntendReceiver = new HeadphonesIntendReceiver(() -> {
            if (mAudioPlayerInjectionDelegate.mAudioPlayerModule != null) {
                mAudioPlayerInjectionDelegate.mAudioPlayerModule.pause();
            }
            return Unit.INSTANCE;
        });
        registerReceiver(mHeadphonesIntendReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        // The navigation module picks both the layout and the binding variable that receives the
        // presenter, so that id has to exist in the layout's bindings.
        int layoutId = mModuleContainer.getNavigationModule().getLayoutId();
        int presenterVariableId = mModuleContainer.getNavigationModule().getPresenterVariableId();
        mBinding = DataBindingUtil.setContentView(this, layoutId);
        mBinding.setVariable(presenterVariableId, mPresenter);
        mPresenter.setMenuInteractionListener(this);

        // Only on a fresh start. After recreation the navigation module restores its state from
        // the bundle below, so the start fragment is not pushed a second time.
        if (savedInstanceState == null) {
            // Set the start fragment for application
            ATopLevelFragment startFragment = mPresenter.getStartFragment();
            // navigate to the start fragment if there is one, otherwise let the presenter start
            if (startFragment != null) {
                mModuleContainer.getNavigationModule().navigateTo(this, startFragment, null, null);
            } else {
                mPresenter.startAfterInit();
            }
        }

        if (savedInstanceState != null) {
            mModuleContainer.getNavigationModule().onActivityCreated(this, savedInstanceState);
        }

        updatePush();
        // The crash report dialog appears on each creation until the settings module reports it as
        // shown. Without a settings module it never appears.
        if (mInjectionDelegate.mSettingsModule != null && !mInjectionDelegate.mSettingsModule.getIsCrashDialogShown()) {
            askForCrashReports(this);
        }

        // Observes the whole process lifecycle, not just this activity. The observer is removed
        // again in onDestroy.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an instance that is already running follow a new deep link without being recreated.
        mPresenter.handleDeepLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bottom sheet events are received only while the activity is in the foreground.
        mInjectionDelegate.registerObserver(mBottomSheetObserver);
        if (mPushModuleInjectionDelegate.mPushModule != null) {
            mPushModuleInjectionDelegate.mPushModule.checkShowBreakingPush(this, mInjectionDelegate.mSettingsModule);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // track APP_START_WARM only if the app was in background
        if (mInjectionDelegate.mTrackingModule != null && mWasMovedToBackground) {
            // Cleared before tracking, so a later onStart without an intervening onStop is not
            // counted again.
            mWasMovedToBackground = false;
            mInjectionDelegate.mTrackingModule.trackAction(null, TrackingEventType.APP_START_WARM);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mInjectionDelegate.unregisterObserver(mBottomSheetObserver);
        if (mPushModuleInjectionDelegate.mPushModule != null) {
            mPushModuleInjectionDelegate.mPushModule.onPause();
        }
    }

    @Override
    protected void onStop() {
        Debugger.remove();
        super.onStop();
        // Any stop marks the next onStart as a warm start, including a stop caused by another
        // activity covering this one.
        mWasMovedToBackground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInjectionDelegate.mTrackingModule != null) {
            mInjectionDelegate.mTrackingModule.trackAction(null, TrackingEventType.AV_STOP_AND_REMOVE_ALL_PLAYER);
        }
        // Pairs with the registration in onCreate; Android throws if the receiver is unregistered
        // twice.
        unregisterReceiver(mHeadphonesIntendReceiver);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    @Override
    public void onBackPressed() {
        // The back stack is tried first, and menu handling runs only when nothing can be popped.
        // For example, on the third menu item with an empty stack, back selects the first item and
        // starts it; on the first item, or with nothing selected, the activity finishes.
        if (!navigateBack()) {
            if (mPresenter.getSelectedMenuItem() != null) {
                // The isEmpty check keeps get(0) from running on an empty list; an empty menu
                // leads to finish.
                if (!mPresenter.mMenuItems.isEmpty() && !mPresenter.mMenuItems.get(0).equals(mPresenter.getSelectedMenuItem())) {
                    mPresenter.selectFirstMenuItem();
                    mPresenter.startAfterInit();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void attachFragmentToAppBar(AAppBarFragment fragment) {
        if (fragment != null) {
            // commitNow applies the replacement synchronously, so the fragment is attached when
            // the call returns. A null fragment leaves the current bar content in place.
            getSupportFragmentManager().beginTransaction().replace(R.id.specialBarLayoutContainer, fragment).commitNow();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mModuleContainer.getNavigationModule().onSaveInstanceState(this, outState);
    }

    @Override
    public ANavigationPresenter createPresenter() {
        // Injection has to come first because the navigation module is read from the container;
        // onCreate then relies on both being ready.
        mModuleContainer.inject(this);
        return mModuleContainer.getNavigationModule().getNewPresenter(this);
    }

    @Override
    public void onFragmentResumed(ATopLevelFragment fragment) {
        super.onFragmentResumed(fragment);
        // Each resumed top-level fragment overrides the back-enabled state with its own answer.
        mPresenter.setNavigateBackEnabled(fragment.canNavigateBack());

        // The title is not set by a fragment that is being removed, so a leaving fragment can't
        // overwrite it. A resource flag can also turn this off.
        if (!fragment.isRemoving() && getApplicationContext().getResources().getBoolean(R.bool.set_toolbar_title_on_resume)) {
            mPresenter.setToolbarTitle(fragment.getTitle());
        }
    }

    @Override
    public void onChildFragmentStackChanged() {
        super.onChildFragmentStackChanged();
        updateNavigateBackEnabled();
    }

    protected ViewDataBinding getBinding() {
        return mBinding;
    }

    protected void updatePush() {
        // Runs injection for the main delegate again, on the application context, before the push
        // calls read its settings module.
        mInjectionDelegate.inject(getApplicationContext());

        if (mPushModuleInjectionDelegate.mPushModule != null) {
            mPushModuleInjectionDelegate.mPushModule.updatePushRegistration(this, mInjectionDelegate.mSettingsModule);

            // hasPushed is read from the container's settings module, while the push calls receive
            // the delegate's.
            if (mModuleContainer.getSettingsModule().hasPushed() && this.mShouldShowPushDialog) {
                mPushModuleInjectionDelegate.mPushModule.checkShowBreakingPush(this, this.mInjectionDelegate.mSettingsModule);
            }
        }
    }

    //========== presenter navigation callbacks related tasks

    protected void updateNavigateBackEnabled() {
        // Recomputed from the navigation module after each navigation step in this class, so the
        // presenter's back state follows the real stack.
        boolean isBackPossible = mModuleContainer.getNavigationModule().canNavigateBack(this);
        mPresenter.setNavigateBackEnabled(isBackPossible);
    }

    private void setMenuItemsClickable() {
        mIsMenuItemClickable = true;
    }

    //========== User events on navigation view like Menu or app bar back
    @Override
    public void onMenuEntryClick(AMenuItem menuItem, boolean isCurrentlyPlaying, boolean closeMenu) {
        // block further clicks until the navigation has finished
        if (!isCurrentlyPlaying && mIsMenuItemClickable) {
            // Cleared before navigating and restored only when the navigation module invokes the
            // completion lambda below.
            mIsMenuItemClickable = false;
            mModuleContainer.getNavigationModule().navigateTo(this, menuItem, null, animation -> this.setMenuItemsClickable());

            updateNavigateBackEnabled();
        }

        // Tracking and closing run even when the click itself was ignored, for example while
        // playing or while a navigation is still pending.
        if (closeMenu) {
            trackOpenMenuItem(menuItem, isCurrentlyPlaying);
            // false keeps the close from being tracked separately, since trackOpenMenuItem has
            // already tracked the click.
            onCloseMenu(false);
        }
    }

    @Override
    public boolean navigateBack() {
        // The back state is refreshed and the attempt tracked whether or not a fragment was
        // popped.
        boolean wasBack = mModuleContainer.getNavigationModule().navigateBack(this);

        updateNavigateBackEnabled();
        mPresenter.trackMenuBackNavigation(wasBack);
        return wasBack;
    }

    @Override
    public void navigateTo(ALowLevelFragment fragment) {
        mModuleContainer.getNavigationModule().navigateTo(this, fragment);
        updateNavigateBackEnabled();
    }

    @Override
    public void onOpenMenu() {
        // Hides the keyboard first so it does not stay over the opening menu.
        hideKeyboard();
        mModuleContainer.getNavigationModule().openMenu(this);
    }

    @Override
    public void onMenuOpened() {
        trackOnMenuOpen();
    }

    /**
     * Close the menu.
     *
     * @param triggerAccountTracking Set <code>true</code> to track the closing of the menu.
     */
    @Override
    public void onCloseMenu(boolean triggerAccountTracking) {
        mModuleContainer.getNavigationModule().closeMenu(this);
        if (triggerAccountTracking) {
            // Fixed arguments: false for the first flag and true for the second.
            mPresenter.trackOnMenuClose(false, true);
        }
    }

    @Override
    public void onMenuExpand(@Nullable AMenuItem parentItem) {
        if (mInjectionDelegate.mTrackingModule == null) {
            return;
        }
        // Skipped without a tracking module. A null parent is resolved to the first menu item.
        mInjectionDelegate.mTrackingModule.trackAction(createMenuExpandCollapseTrackingInfo(parentItem),
            TrackingEventType.MENU_EXPAND_CHILDREN);
    }

    @Override
    public void onMenuCollapse(@Nullable AMenuItem parentItem) {
        if (mInjectionDelegate.mTrackingModule == null) {
            return;
        }
        mInjectionDelegate.mTrackingModule.trackAction(createMenuExpandCollapseTrackingInfo(parentItem),
            TrackingEventType.MENU_COLLAPSE_CHILDREN);
    }

    /**
     * Trigger UI updates based on sliding of the bottom sheet.
     */
    @Override
    public void onBottomSheetSlideOffsetChanged(float originOffset, float offsetDelta) {
        // The bottom margin of the navigation module's content container follows the sheet offset.
        BottomSheetOffsetHandler.setBottomMarginToContentContainer(findViewById(mModuleContainer.getNavigationModule().getContentContainerId()), originOffset, offsetDelta);
    }

    /**
     * This String overload is picked over Activity.setTitle(CharSequence) for String arguments,
     * and it sends the title to the presenter's toolbar.
     */
    public void setTitle(String title) {
        mPresenter.setToolbarTitle(title);
    }

    //========== Tracking calls
    private TrackingInfo createMenuExpandCollapseTrackingInfo(AMenuItem parentItem) {
        if (parentItem == null) {
            // A null parent stands for the top level and is tracked as the first menu item, so the
            // menu list must not be empty here.
            parentItem = mPresenter.mMenuItems.get(0);
        }

        return mPresenter.createMenuTrackingInfo(parentItem.getTitle(), parentItem.getPseudoId(), null);
    }

    private void trackOnMenuOpen() {
        if (mInjectionDelegate.mTrackingModule == null) {
            return;
        }
        final AMenuItem currentlySelectedDrawerItem = mPresenter.getSelectedMenuItem();

        // With no selected item, the menu open is tracked with a null id.
        String itemPseudoId = currentlySelectedDrawerItem == null ? null : currentlySelectedDrawerItem.getPseudoId();
        mInjectionDelegate.mTrackingModule.trackAction(mPresenter.createMenuTrackingInfo(null, itemPseudoId, null),
            TrackingEventType.MENU_CALL_START);
    }

    /**
     * Track the call of an menu entry.
     * NOTE: This gets called on click even if the entry was not clickable!
     *
     * @param menuItem          Clicked menu item.
     * @param isCurrentlyPlaying Whether the call is tracked as a live player call.
     */
    private void trackOpenMenuItem(AMenuItem menuItem, boolean isCurrentlyPlaying) {
        if (mInjectionDelegate.mTrackingModule == null) {
            return;
        }
        if (isCurrentlyPlaying) {
            // Live player calls carry the item's navigation bundle and skip the event choice by
            // fragment type below.
            mInjectionDelegate.mTrackingModule.trackAction(mPresenter.createMenuTrackingInfo(
                menuItem.getTitle(), menuItem.getPseudoId(), menuItem.createBundleForNavigation()), TrackingEventType.MENU_LIVE_PLAYER_CALL);
            return;
        }

        // Matches by simple class name only, so the item must have a linked class; any class with
        // the same simple name as one of these fragments gets that fragment's event.
        final String fragmentName = menuItem.getLinkedClass().getSimpleName();

        if (AppInfoFragment.class.getSimpleName().equals(fragmentName)) {
            mInjectionDelegate.mTrackingModule.trackAction(null, TrackingEventType.MENU_APP_INFORMATION_CALL);
        } else if (SettingsFragment.class.getSimpleName().equals(fragmentName)) {
            mInjectionDelegate.mTrackingModule.trackAction(null, TrackingEventType.MENU_SETTINGS_CALL);
        } else if (ContactFragment.class.getSimpleName().equals(fragmentName)) {
            mInjectionDelegate.mTrackingModule.trackAction(null, TrackingEventType.MENU_CONTACT_CALL);
        } else {
            // Every other linked fragment is tracked as a generic menu entry call.
            mInjectionDelegate.mTrackingModule.trackAction(null, TrackingEventType.MENU_ENTRY_CALL);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (imm != null && currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void askForCrashReports(Context context) {
        // Each button stores the user's choice through the settings module; dismissing the dialog
        // without a button stores nothing. The earlier check in onCreate ensures the settings
        // module exists.
        new AlertDialog.Builder(context)
            .setTitle(R.string.crash_dialog_title)
            .setMessage(R.string.crash_dialog_message)
            .setNegativeButton(R.string.crash_dialog_no, (dialog, which) -> mInjectionDelegate.mSettingsModule.enableSendingCrashes(false, context))
            .setPositiveButton(R.string.crash_dialog_yes, (dialog, which) -> mInjectionDelegate.mSettingsModule.enableSendingCrashes(true, context))
            .show();
    }

    /**
     * Kept apart from the other delegates, so a failure to inject the audio module does not affect
     * them.
     */
    private static class AudioPlayerInjectionDelegate {
        @MVPInject
        IAudioPlayerModule mAudioPlayerModule;

        private void inject(Context context) {
            try {
                MVPInjector.inject(context, this);
            } catch (RuntimeException e) {
                Log.e(TAG, "error injecting tracking module", e);
            }
        }
    }

    private static class PushModuleInjectionDelegate {

        @MVPInject
        private IPushModule mPushModule;

        private void inject(Context context) {
            try {
                MVPInjector.inject(context, this);
            } catch (RuntimeException exception) {
                Log.e(TAG, "error injecting tracking module", exception);
            }
        }
    }

    /**
     * Holds the tracking module, the settings module and the bottom sheet handler; it is injected
     * both in onCreate and in updatePush.
     */
    private static class InjectionDelegate {
        @MVPInject
        private ITrackingModule mTrackingModule;

        @MVPInject
        private ISettingsModule mSettingsModule;

        @MVPInject
        private BottomSheetCallbackHandler mBottomSheetCallbackHandler;

        private void inject(Context context) {
            try {
                MVPInjector.inject(context, this);
            } catch (RuntimeException e) {
                Log.e(TAG, "error injecting tracking module", e);
            }
        }

        private void registerObserver(IBottomSheetObserver observer) {
            // Without a handler, registration does nothing, so onResume and onPause still work.
            if (mBottomSheetCallbackHandler != null) {
                mBottomSheetCallbackHandler.registerEventObserver(observer);
            }
        }

        private void unregisterObserver(IBottomSheetObserver observer) {
            if (mBottomSheetCallbackHandler != null) {
                mBottomSheetCallbackHandler.unregisterEventObserver(observer);
            }
        }
    }
}
