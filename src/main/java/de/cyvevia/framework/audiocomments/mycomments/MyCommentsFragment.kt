/*
 * Shows the user's own audio comments for one series, switching between a loading view, a login
 * form and the comment list according to the view model's login state. Injection in onCreate has
 * to finish before the view model is first read, because the lazy factory reads the injected
 * fields and the series argument only when it builds the model. onViewCreated binds the view
 * model's state and commands to the layout, forwards the Playing state to an optional host
 * callback and shows a snackbar for a deleted account.
 */
package de.cyvevia.framework.audiocomments.mycomments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.FragmentMyCommentsBinding
import de.cyvevia.framework.audiocomments.mycomments.list.MyCommentAudioPlayerControl
import de.cyvevia.framework.audiocomments.mycomments.list.bindMyCommentsList
import de.cyvevia.framework.audiocomments.mycomments.login.bindMyLogin
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar
import de.cyvevia.framework.audiocomments.recorder.ui.utils.make
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.common.internal.bindings.binders.setBindings
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.common.internal.utils.setVisible
import de.cyvevia.framework.modules.IDataModule
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.ui.fragments.ATopLevelFragment

class MyCommentsFragment : ATopLevelFragment<MyCommentsPresenter>() {

    companion object {
        /**
         * Bundle key that createInstance writes and the view model factory reads back.
         */
        const val ARG_SERIES_ID = "seriesId"

        @JvmStatic
        fun createInstance(seriesId: String): MyCommentsFragment = MyCommentsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SERIES_ID, seriesId)
            }
        }
    }

    override fun getContentContainerId() = 0 // No Fragment container
    override fun canNavigateBack() = false

    @MVPInject
    lateinit var audioCommentsModule: IAudioCommentsModule

    @MVPInject
    lateinit var authManager: IAuthManager

    @MVPInject
    lateinit var dataModule: IDataModule

    @MVPInject
    lateinit var trackingModule: ITrackingModule

    /**
     * The factory runs on first access of vm, in onViewCreated, so the lateinit fields are already
     * set; missing arguments or a missing key give an empty series id.
     */
    private val vm: MyCommentsViewModel by viewModels {
        object : AbstractSavedStateViewModelFactory(this@MyCommentsFragment, null) {
            /**
             * The unchecked cast holds because this factory only backs the vm delegate, which
             * always requests MyCommentsViewModel.
             */
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                return MyCommentsViewModel(
                    authManager = authManager,
                    audioCommentsModule = audioCommentsModule,
                    trackingModule = trackingModule,
                    configLogic = dataModule.configLogic,
                    seriesId = arguments?.getString(ARG_SERIES_ID, "") ?: ""
                ) as T
            }
        }
    }

    /**
     * This callback WILL be called as soon as a comment start playing.
     */
    var onAudioCommentPlaybackStarted: (() -> Unit)? = null

    /**
     * Default handler opens the link in an external activity, needing the new-task flag; if the
     * fragment has no context, nothing happens. A replacement must be assigned before
     * onViewCreated, since bindMyLogin receives the value current at that moment.
     */
    var onConfigLinkClicked: (AuthPhoneInputControl.ConfigLinkModel) -> Unit = {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.link))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context?.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MVPInjector.inject(requireContext(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only inflates; onViewCreated recovers the same binding from the returned root.
        val binding = FragmentMyCommentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion relies on the view being the data-binding root inflated in
        // onCreateView.
        val binding = DataBindingUtil.bind<FragmentMyCommentsBinding>(view)!!
        binding.root.setBindings {
            // Exactly one of the three views is visible per state: Unknown shows loading,
            // Authorized the list, Unauthorized the login form.
            bind(vm.isLoggedIn) { loggedInState ->
                binding.loadingView.setVisible(loggedInState is LoginState.Unknown)
                binding.myCommentsList.root.setVisible(loggedInState is LoginState.Authorized)
                binding.myLogin.root.setVisible(loggedInState is LoginState.Unauthorized)
            }

            bindMyLogin(vm.myLoginControl, binding.myLogin, onConfigLinkClicked)
            bindMyCommentsList(vm.myCommentsListControl, binding.myCommentsList)
            // The callback fires on each Playing emission; every other state is ignored.
            bind(vm.myCommentsListControl.audioPlayerControl.state) { playbackState ->
                if (playbackState == MyCommentAudioPlayerControl.PlaybackState.Playing) {
                    onAudioCommentPlaybackStarted?.invoke()
                }
            }
            bind(vm.showUserDeletedToastCommand) {
                AudioCommentNotificationSnackbar.make(
                    view,
                    R.string.user_account_deleted_title,
                    R.string.user_account_deleted_info
                ).show()
            }
        }
    }

    /**
     * Built without a navigation handler.
     */
    override fun createPresenter() = MyCommentsPresenter(null)
}
