/*
 * Connects an AudioCommentControl to its view binding and host fragment. The record-audio
 * permission control is bound to the fragment, which also reports permission results. The recorder
 * sub-control is bound to the recorder pane under the fragment's lifecycle, and the preview
 * sub-control to the preview pane. The control's state then decides which of the two panes is
 * shown.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment

import androidx.fragment.app.Fragment

import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentBinding
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.preview.bind as bindPreview
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.recorder.bind as bindRecorder
import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.delegates.PermissionResultsNotifier
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.common.internal.controls.permissions.bind
import de.cyvevia.framework.common.internal.utils.setVisible

fun <T> UiBinder.bind(
    control: AudioCommentControl,
    view: ViewAudioCommentBinding,
    fragment: T
) where T : Fragment, T : PermissionResultsNotifier {

  bind(control.recordAudioPermissionControl, fragment)

  // The recorder gets the fragment's lifecycle, while the preview binding gets none.
  bindRecorder(control.audioCommentRecorderControl, view.recorderView, fragment.lifecycle)

  bindPreview(control.audioCommentPreviewControl, view.previewView)

  // At most one pane is visible: Recording shows the recorder and Playing shows the preview.
  // Initializing, Finished and Error hide both panes.
  bind(control.state) { state ->

    view.recorderView.root.setVisible(state == AudioCommentControl.AudioCommentControlState.Recording)
    view.previewView.root.setVisible(state == AudioCommentControl.AudioCommentControlState.Playing)
  }
}
