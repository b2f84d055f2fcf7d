/*
 * Sets up the app's single activity. It initializes the audio comment player, deep link handling,
 * crash reporting consent, the URI-to-screen routes of the navigation host and the rate dialog
 * check. It then observes the action teaser and opens it as a dialog whenever one is loaded.
 * Dependencies come from an injected delegate, which is created in onCreate before the setup steps
 * that read it and is also used by every lifecycle callback. Login state from the auth manager
 * adds or removes an account deletion entry in settings, and confirming that entry deletes the
 * current user. Every Rx subscription is gathered in one composite and disposed in onDestroy.
 */
package de.velralin.androidapp.ui.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.audiocomments.recorder.ui.utils.trackModalDialogs
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.enums.MenuTarget
import de.cyvevia.framework.logic.ILinkLogic
import de.cyvevia.framework.mediacontent.ui.actionteaser.ActionTeaserViewModel
import de.cyvevia.framework.mediacontent.ui.parcelablesmodels.LinkDocumentModel
import de.cyvevia.framework.modules.ASettingsModule
import de.cyvevia.framework.modules.INavigationModule
import de.cyvevia.framework.modules.ISettingsModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.navigation.NavControllerScreenNavigator
import de.cyvevia.framework.navigation.NavigationDestinations
import de.cyvevia.framework.navigation.buildUriHandler
import de.cyvevia.framework.navigation.registerScreenNavigator
import de.cyvevia.framework.persistence.ASettingsObject
import de.cyvevia.framework.presenter.model.LinkSettingsItemPresenter
import de.cyvevia.framework.presenter.model.SettingsItemPresenter
import de.cyvevia.framework.storeDialog.checkShowRateDialog
import de.cyvevia.framework.tracking.TrackingEventType
import de.cyvevia.framework.util.AppCenterHelper
import de.cyvevia.framework.util.handleDeepLinking
import de.velralin.androidapp.R
import de.velralin.androidapp.ui.fragments.MyCommentsFragmentWithToolbarArgs
import de.velralin.androidapp.ui.fragments.NavigationBottomFragmentDirections
import de.velralin.androidapp.ui.fragments.WebViewFragmentWithToolbarArgs
import de.velralin.androidapp.ui.utils.setStatusBarColor
import de.velralin.androidapp.ui.utils.setStatusBarFlags
import de.velralin.androidapp.ui.utils.setupAudioPlayerView

import com.gojuno.koptional.None
import com.gojuno.koptional.Some

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * This is the same key used both to add and to remove the account deletion setting, so the two
 * calls must keep matching.
 */
private const val SETTING_ACCOUNT_DELETION = "action.account.delete"

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate. The lifecycle callbacks below read it, so they depend on onCreate
     * having run first.
     */
    private lateinit var injectionDelegate: InjectionDelegate

    /**
     * The view model is created on first access, which is the load() call on the main thread, so
     * no locking is needed.
     */
    private val actionTeaserViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ActionTeaserViewModel>() }

    /**
     * Holds the deep link, token and account deletion subscriptions so that onDestroy can dispose
     * them together.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the NavHostFragment is looked up below, because first()
        // throws when the fragment manager holds no such fragment.
        setContentView(R.layout.activity_main)

        // With the background drawable removed, only the layout draws behind the content.
        window.setBackgroundDrawable(null)

        setStatusBarFlags(true)
        setStatusBarColor()

        // Player Initialisation
        AudioPlayerHelper.initAudioCommentPlayer(this, de.cyvevia.framework.core.R.id.playerAnchorLayout) { configLink ->
            // handles click only for Terms And Netiquette and Privacy links
            if (arrayListOf(MenuTarget.TERMS_AND_NETIQUETTE, MenuTarget.PRIVACY).contains(configLink.target)) {
                // Other link targets from the player are ignored here.
                startActivity(WebViewActivityWrapper.createIntent(this, configLink.link, configLink.title))
            }
        }

        // Handle deep links that opened the app for the first time, once the screens are set up
        compositeDisposable.add(
                intent.handleDeepLinking(
                        this,
                        ::navigateToWebSharingContent,
                        ::navigateToError,
                        null,
                        ::navigateToAudioComment
                ).subscribeOn(AndroidSchedulers.mainThread()).subscribe()
        )

        // This must come before initAppCentre, subscribeUserTokenChanges and the uses of the
        // modules below, because each of them reads the delegate's lateinit fields.
        injectionDelegate = InjectionDelegate(this)

        initAppCentre()

        subscribeUserTokenChanges()

        // Temp local variable used to have a shorter line length and better formatting
        val trackingModule = injectionDelegate.trackingModule
        // The navigation host is looked up among the fragments added by the layout, and its
        // controller backs every route listed below.
        val navigationModule = injectionDelegate.navigationModule

        // Uri handlers for the app's screens
        val navController = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController
        // Each handler maps a URI pattern to a destination id, optionally with an argument bundle.
        // In the web view pattern the two placeholders become the "url" and "title" entries, and
        // an empty string is used when one is missing.
        val uriToDestinations = listOf(
                buildUriHandler("/main", R.id.fragmentNavigationBottom, trackingModule),
                buildUriHandler("/webView/url=$/title=$", trackingModule) {
                    R.id.fragmentWebView to WebViewFragmentWithToolbarArgs(
                            bundleArgUrl = it["url"] ?: "",
                            bundleArgTitle = it["title"] ?: ""
                    ).toBundle()
                },
                buildUriHandler(
                        uri = NavigationDestinations.Info.destinationUri,
                        resId = R.id.fragmentAppInfo,
                        trackingModule = trackingModule
                ),
                buildUriHandler(
                        uri = NavigationDestinations.Contact.destinationUri,
                        resId = R.id.fragmentContact,
                        trackingModule = trackingModule
                ),
                buildUriHandler(
                        uri = NavigationDestinations.Settings.destinationUri,
                        resId = R.id.fragmentSettings,
                        trackingModule = trackingModule
                ),
                buildUriHandler(
                        uri = NavigationDestinations.MyComments.destinationUri,
                        trackingModule = trackingModule,
                        resIdProvider = {
                            R.id.fragmentMyComments to MyCommentsFragmentWithToolbarArgs(
                                    "97772611-d7a0-45c8-af61-4a601f9a03e7"
                            ).toBundle()
                        }
                )
        )

        // Registers the nav controller as screen navigator for the navigation module
        val navigator = NavControllerScreenNavigator(navController, uriToDestinations)
        // From here on, navigateTo calls on the navigation module resolve through the routes
        // above.
        navigationModule.registerScreenNavigator(navigator, this)

        setupAudioPlayerView()

        // Whether the rate dialog appears depends on state kept in the settings module.
        checkShowRateDialog(injectionDelegate.settingsModule, this)

        // Navigate to the action teaser once one is loaded
        actionTeaserViewModel.load()
        // A null emission is ignored. Each non-null teaser is tracked and then shown.
        actionTeaserViewModel.actionTeaser.observe(this, Observer {
            it?.let {
                // tracking for action teaser
                injectionDelegate.trackingModule.trackAction(
                        action = TrackingEventType.SCREEN_CALL,
                        payload = mapOf(
                                ".screen.name" to "Actionteaser",
                                ".screen.name.x6" to "Actionteaser".lowercase(Locale.getDefault()),
                                ".screen.subname" to it.uuid
                        )
                )
                // The navigation action belongs to the bottom navigation fragment, so the
                // Navigation library can resolve it only while that fragment is the current
                // destination.
                this.findNavController(R.id.container).navigate(
                        NavigationBottomFragmentDirections.actionFragmentNavigationBottomToActionTeaserDialog(
                                LinkDocumentModel(it)
                        )
                )
            }
        })
    }

    /**
     * A link that arrives while the activity is running goes through the same handlers as the
     * launch intent in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            compositeDisposable.add(
                it.handleDeepLinking(
                    this,
                    ::navigateToWebSharingContent,
                    ::navigateToError,
                    null,
                    ::navigateToAudioComment
                ).subscribe()
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Each visible lifecycle step is forwarded to the tracking module in the same order
        // Android calls it.
        injectionDelegate.trackingModule.onActivityStart()
    }


    override fun onResume() {
        super.onResume()
        injectionDelegate.trackingModule.onActivityResume()
    }

    override fun onPause() {
        super.onPause()
        injectionDelegate.trackingModule.onActivityPause()
    }

    override fun onStop() {
        super.onStop()
        injectionDelegate.trackingModule.onActivityStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing also cancels a pending account deletion, so its success toast is not shown
        // after the activity is gone.
        compositeDisposable.dispose()
    }

    /**
     * A null URL goes to the error route with the default sharing error text.
     */
    private fun navigateToWebSharingContent(url: String?) {
        if (url != null) {
            injectionDelegate.linkLogic.openLink(this, url, true)
        } else {
            navigateToError(getString(R.string.push_sharing_default_error))
        }
    }

    private fun navigateToError(errorMessage: String?) {
        // The message is placed into the path unchanged. A null message becomes the text "null"
        // through the string template.
        injectionDelegate.navigationModule.navigateTo(Uri.parse("/action/error/$errorMessage"))
    }

    private fun navigateToAudioComment(episodeId: String, commentId: String?) {
        // This uses the same identifier as the my comments route above.
        AudioPlayerHelper.startAudioComments("97772611-d7a0-45c8-af61-4a601f9a03e7", episodeId, commentId)
    }

    /**
     * Init App Centre for logging crashes
     */
    private fun initAppCentre() {
        // TODO add your own app centre key here
        val settingsModule = injectionDelegate.settingsModule
        // The dialog does not block. The isSendingCrashes check below therefore sees the value
        // from before the user answers, so a "yes" starts crash reporting only on a later launch.
        if (!settingsModule.isCrashDialogShown) {
            askForCrashReports(this, settingsModule)
        }
        if (settingsModule.isSendingCrashes) {
            AppCenterHelper.init(this, "<APP_CENTER_APP_SECRET>", false)
        }
    }

    private fun askForCrashReports(context: Context, settingsModule: ISettingsModule) {
        // Dismissing the dialog with back or an outside touch calls neither button, so no choice
        // is stored.
        AlertDialog.Builder(context)
            .setTitle(R.string.crash_dialog_title)
            .setMessage(R.string.crash_dialog_message)
            .setNegativeButton(R.string.crash_dialog_no) { _, _ -> settingsModule.enableSendingCrashes(false, context) }
            .setPositiveButton(R.string.crash_dialog_yes) { _, _ -> settingsModule.enableSendingCrashes(true, context) }
            .show()
    }

    private fun subscribeUserTokenChanges() {
        // map is used here only for its side effects; the value it returns is ignored.
        compositeDisposable.add(injectionDelegate.authManager.userTokens()
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Some means a user token exists, which adds the deletion entry. None removes it
                // again under the same key.
                when (it) {
                    is Some -> injectionDelegate.settingsModule.addExternalPublicSetting(object : ASettingsObject<Boolean>(
                            false, SETTING_ACCOUNT_DELETION) {
                        override fun createItemPresenter(): SettingsItemPresenter<Boolean> {
                            return LinkSettingsItemPresenter(
                                    getString(R.string.settings_delete_account_title),
                                    getString(R.string.settings_delete_account_description),
                                    View.OnClickListener { v ->
                                        trackModalDialogs(
                                                trackingModule = injectionDelegate.trackingModule,
                                                name = "Modaldialog",
                                                subname = "Konto Löschen",
                                                x6 = "modaldialogue"
                                        )
                                        // The confirmation dialog uses the clicked view's context,
                                        // so it appears over the screen that shows the settings.
                                        v.context.let {
                                            AlertDialog.Builder(it)
                                                    .setMessage(R.string.settings_delete_account_confirmation)
                                                    .setPositiveButton(R.string.dialog_positive) { _, _ -> deleteCurrentUser() }
                                                    .setNegativeButton(R.string.dialog_negative, null)
                                                    .show()
                                        }
                                    }
                            )
                        }
                    })
                    is None -> injectionDelegate.settingsModule.removePublicSetting(SETTING_ACCOUNT_DELETION)
                }
            }
            .subscribe()
        )
    }

    /**
     * The deletion runs on the io scheduler, and the success toast appears on the main thread once
     * it completes.
     */
    internal fun deleteCurrentUser() {
        compositeDisposable.add(injectionDelegate.audioCommentsModule.deleteCurrentUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                Toast.makeText(this, R.string.settings_delete_account_success, Toast.LENGTH_SHORT).show()
            })
        )
    }

    /**
     * Constructing this object is what fills its fields, because the injector runs in init.
     * Reading a field before that throws UninitializedPropertyAccessException.
     */
    private class InjectionDelegate(context: Context) {

        init {
            MVPInjector.inject(context, this)
        }

        @MVPInject
        lateinit var trackingModule: ITrackingModule

        @MVPInject
        lateinit var navigationModule: INavigationModule

        @MVPInject
        lateinit var settingsModule: ASettingsModule

        @MVPInject
        lateinit var audioCommentsModule: IAudioCommentsModule

        @MVPInject
        lateinit var linkLogic: ILinkLogic

        @MVPInject
        lateinit var authManager: IAuthManager
    }
}
