/*
 * Hosts MyCommentsFragment in the toolbar wrapper, created with the series id from the navigation
 * arguments, and wires its callbacks to injected dependencies. onCreate fills the @MVPInject
 * fields, so they can only be read after it has run. onViewCreated then takes the child fragment,
 * routes its config-link clicks to navigateToConfigLink and pauses the audio player when an audio
 * comment starts playing. Only terms-and-netiquette and privacy links open a web view; other
 * targets are ignored.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.mycomments.MyCommentsFragment
import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.enums.MenuTarget
import de.cyvevia.framework.logic.IConfigLogic
import de.cyvevia.framework.logic.ILinkLogic
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.INavigationModule
import de.velralin.androidapp.R
import de.velralin.androidapp.ui.activities.WebViewActivityWrapper

/**
 * Toolbar wrapper class for MyCommentsFragment that needs to be injected with MVPLib because it
 * needs to access logic classes
 */
class MyCommentsFragmentWithToolbar : ToolbarWrapperFragment() {

    @MVPInject
    lateinit var linkLogic: ILinkLogic

    @MVPInject
    lateinit var navigationModule: INavigationModule

    @MVPInject
    lateinit var audioPlayerModule: IAudioPlayerModule

    @MVPInject
    lateinit var configLogic: IConfigLogic

    private val args: MyCommentsFragmentWithToolbarArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run before onViewCreated sets up the playback callback, because reading a
        // lateinit field before injection throws.
        MVPInjector.inject(context, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This assumes the content fragment is already the first entry in childFragmentManager;
        // the cast throws if the list is empty or starts with another type.
        val myComments = childFragmentManager.fragments[0] as MyCommentsFragment

        myComments.onConfigLinkClicked = this::navigateToConfigLink
        myComments.onAudioCommentPlaybackStarted = { audioPlayerModule.pause() }
        view.findViewById<View>(containerId).setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.setting_background)
        )
    }

    private fun navigateToConfigLink(configLink: AuthPhoneInputControl.ConfigLinkModel) {
        val menuList = arrayListOf(MenuTarget.TERMS_AND_NETIQUETTE, MenuTarget.PRIVACY)
        // For example, a link whose target is PRIVACY starts WebViewActivityWrapper with its link
        // and title, while any other target does nothing.
        if (menuList.contains(configLink.target)) {
            startActivity(
                WebViewActivityWrapper.createIntent(context, configLink.link, configLink.title)
            )
        }
    }

    override fun getTitle(): String = getString(R.string.my_comments_title)

    override fun getContentFragment() = MyCommentsFragment.createInstance(args.bundleArgSeriesId)
}
