/*
 * Shows phone-number sign-in with an SMS code step as a bottom sheet that back presses and outside
 * taps cannot close. Dependencies are injected in onCreate before the view model is first read,
 * because its factory passes them on. onViewCreated binds the view model's main control to the
 * layout, sends tracking events tagged with the episode info as the control's state changes, and
 * closes the sheet once the state reaches Finished or Verified. Sizing of the shown sheet is
 * handed to PhoneAuthShowListener.
 */
package de.cyvevia.framework.auth.ui

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.ViewAuthMainBinding
import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.audiocomments.recorder.ui.utils.trackUserRegistration
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.ui.binders.bind
import de.cyvevia.framework.auth.ui.controls.AuthMainControl
import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.common.internal.bindings.binders.setBindings
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.modules.IDataModule
import de.cyvevia.framework.modules.ITrackingModule

/**
 * Argument key under which callers put a parcelable EpisodeInfo used in the tracking events.
 */
const val EPISODE_INFO = "episode.info"

class PhoneAuthDialogFragment : BottomSheetDialogFragment() {

    @MVPInject
    lateinit var authManager: IAuthManager

    @MVPInject
    lateinit var dataModule: IDataModule

    @MVPInject
    lateinit var trackingModule: ITrackingModule

    /**
     * Optional handler for config link taps; when it is null, the link is opened with an
     * ACTION_VIEW intent instead.
     */
    var onConfigLinkClicked: ((configLinkModel: AuthPhoneInputControl.ConfigLinkModel) -> Unit)? = null

    /**
     * Keeps three empty strings when no episode info argument is given, and tracking still runs
     * with these values.
     */
    private var episodeInfo = AudioPlayerHelper.EpisodeInfo("", "", "")

    /**
     * The factory reads authManager and dataModule, so vm must not be accessed before injection in
     * onCreate; the SavedStateHandle is passed through to the control.
     */
    private val vm: PhoneAuthViewModel by viewModels {
        object : AbstractSavedStateViewModelFactory(this@PhoneAuthDialogFragment, null) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                return PhoneAuthViewModel(authManager, dataModule.configLogic, handle) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated reads vm and trackingModule.
        MVPInjector.inject(requireContext(), this)
        // A missing arguments bundle or missing key leaves the default episodeInfo in place.
        arguments?.getParcelable<AudioPlayerHelper.EpisodeInfo>(EPISODE_INFO)?.let { this.episodeInfo = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With this set, the sheet closes only through the dismiss calls in the state binding
        // below.
        isCancelable = false
        val binding = ViewAuthMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-attaches to the root view created in onCreateView; the non-null assertion relies on
        // that view coming from the binding's own layout.
        val binding = DataBindingUtil.bind<ViewAuthMainBinding>(view)!!
        val context = context
        if (context != null && context.isScreenReaderOn()) {
            // the hint is cleared so screen readers announce the content description instead
            val resources = this.context?.resources
            binding.phoneInputView.phoneInput.apply {
                hint = ""
                contentDescription = resources?.getString(R.string.content_description_telefonnummer_edittxt)
            }
            binding.otpValidationView.smsCodeInput.contentDescription = resources?.getString(R.string.content_description_code_edittxt)
        }
        view.setBindings {

            bind(vm.authMainControl, binding) {
                val onConfigLinkClicked = onConfigLinkClicked
                if (onConfigLinkClicked != null) {
                    onConfigLinkClicked(it)
                } else {
                    // The new-task flag lets the intent start even when the context is not an
                    // activity.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.link))
                    intent.apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    this@PhoneAuthDialogFragment.context?.startActivity(intent)
                }
            }

            // Entering PhoneNotSpecified or OneTimePasswordNotVerified sends a registration
            // tracking event for that step, while Finished and Verified close the sheet;
            // dismissAllowingStateLoss avoids an exception if the state arrives after the
            // fragment's state was saved.
            bind(vm.authMainControl.state) {
                when (it) {
                    AuthMainControl.AuthMainControlState.PhoneNotSpecified -> {
                        trackUserRegistration(trackingModule, "nummer_senden", "Nummer senden ", episodeInfo)
                    }
                    is AuthMainControl.AuthMainControlState.OneTimePasswordNotVerified -> {
                        trackUserRegistration(trackingModule, "bestaetigen", "Bestaetigen", episodeInfo)
                    }
                    AuthMainControl.AuthMainControlState.Finished -> {
                        dismissAllowingStateLoss()
                    }
                    AuthMainControl.AuthMainControlState.Verified -> {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
        // The dialog already exists at this point because it is created before the view.
        dialog?.setOnShowListener(PhoneAuthShowListener)
    }

    /**
     * Returns true only when accessibility is enabled and at least one enabled service gives
     * spoken feedback; with accessibility off, it returns false without querying the list.
     */
    private fun Context.isScreenReaderOn(): Boolean {
        val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val services = if (manager.isEnabled) {
            manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
        } else {
            return false
        }
        return !services.isEmpty()
    }
}
