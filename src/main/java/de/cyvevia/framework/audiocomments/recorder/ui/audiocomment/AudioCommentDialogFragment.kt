/*
 * Shows a non-cancelable bottom sheet in which the user records and sends an audio comment for a
 * series and episode. The series and episode ids travel in the fragment arguments and are read
 * once by the view-model factory. In onViewCreated, the injected modules must be set before the
 * view model is first touched. After that, the control is bound to the comment view and its state
 * changes are watched. The Recording and Playing states send tracking events, and the Finished
 * state closes the sheet.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.databinding.FragmentAudioCommentDialogBinding
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.AudioCommentControl.AudioCommentControlState
import de.cyvevia.framework.common.internal.bindings.binders.setBindings
import de.cyvevia.framework.common.internal.bindings.delegates.PermissionResultsNotifier
import de.cyvevia.framework.common.internal.bindings.delegates.PermissionsResultsDelegate
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.audiocomments.recorder.ui.utils.trackRecording
import de.cyvevia.framework.modules.ITrackingModule

import io.reactivex.Observable

class AudioCommentDialogFragment : BottomSheetDialogFragment(), PermissionResultsNotifier {

    @MVPInject
    private lateinit var audioCommentsModule: IAudioCommentsModule

    @MVPInject
    private lateinit var trackingModule: ITrackingModule

    private val permissionsResultsDelegate = PermissionsResultsDelegate()

    override val permissionResults: Observable<PermissionResultsNotifier.PermissionResult> =
        permissionsResultsDelegate.permissionResults

    /**
     * Created lazily on first access, so it relies on injection having already run. A missing
     * argument becomes an empty string rather than null. If a retained view model already exists,
     * the factory is skipped and the arguments are not read again.
     */
    internal val vm: AudioCommentViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                println("comment dialog series id: ${arguments?.getString(ARG_SERIES_ID, "")}")
                println("comment dialog episode id: ${arguments?.getString(ARG_EPISODE_ID, "")}")

                return AudioCommentViewModel(
                    arguments?.getString(ARG_SERIES_ID, "") ?: "",
                    arguments?.getString(ARG_EPISODE_ID, "") ?: "",
                    audioCommentsModule,
                    trackingModule
                ) as T
            }
        }
    }
    private lateinit var viewBinding: FragmentAudioCommentDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentAudioCommentDialogBinding.inflate(inflater, container, false)
        // With cancel disabled, back presses and outside taps are ignored, so the Finished state
        // is the only path shown that closes the sheet.
        isCancelable = false
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before anything reads vm, or the factory would hit uninitialized lateinit
        // modules and throw.
        MVPInjector.inject(requireContext(), this)

        view.setBindings {
            // Passes the fragment itself as the third argument; the fragment implements
            // PermissionResultsNotifier.
            bind(vm.audioCommentControl, viewBinding.commentView, this@AudioCommentDialogFragment)
            bind(vm.audioCommentControl.state) {
                when (it) {
                    AudioCommentControlState.Recording -> trackRecording(trackingModule, "aufnahme", "Aufnahme", vm.audioCommentControl.seriesId, vm.audioCommentControl.episodeId)
                    AudioCommentControlState.Playing -> trackRecording(trackingModule, "senden", "Senden", vm.audioCommentControl.seriesId, vm.audioCommentControl.episodeId)
                    // Allowing state loss prevents an IllegalStateException if Finished arrives
                    // after the fragment's state has been saved.
                    AudioCommentControlState.Finished -> dismissAllowingStateLoss()
                    else -> {}
                }
            }
        }

        // Called only after both bindings exist, so the view and the state observer are in place
        // for whatever the control emits next.
        vm.audioCommentControl.onViewBound()

        // Let the bottom sheet open at full screen height
        dialog?.setOnShowListener {
            val sheetDialog = it as BottomSheetDialog
            val bottomSheet = sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Using the full display height as the peek height means the first visible
                // position already covers the screen.
                behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            }

        }
    }

    /**
     * Hands the result to the delegate, which republishes it on permissionResults for whoever
     * subscribed through the notifier.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionsResultsDelegate.handlePermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        private val TAG = this.toString()

        private const val ARG_SERIES_ID = "seriesId"
        private const val ARG_EPISODE_ID = "episodeId"

        @JvmStatic
        fun createInstance(seriesId: String, episodeId: String): AudioCommentDialogFragment {
            println("create instance $seriesId $episodeId")
            return AudioCommentDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SERIES_ID, seriesId)
                    putString(ARG_EPISODE_ID, episodeId)
                }
            }
        }
    }

}
