/*
 * Keeps the AudioCommentControl across configuration changes and gives it this ViewModel's
 * compositeDisposable, so the control's subscriptions are collected in the ViewModel's container.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.compositeDisposable

import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.modules.ITrackingModule

class AudioCommentViewModel(
    seriesId: String,
    episodeId: String,
    audioCommentsModule: IAudioCommentsModule,
    trackingModule: ITrackingModule
) : ViewModel() {

    val audioCommentControl = AudioCommentControl(seriesId, episodeId, audioCommentsModule, trackingModule, this.compositeDisposable)

}
