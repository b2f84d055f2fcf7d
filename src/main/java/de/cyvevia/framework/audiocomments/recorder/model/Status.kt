/*
 * Sealed set of states for an audio comment. Failed is the only one that carries data, an
 * AudioUploadFailure.
 */
package de.cyvevia.framework.audiocomments.recorder.model

sealed class Status {
    object Created: Status()
    object Saved: Status()
    object Pending: Status()
    object Uploading: Status()
    object Uploaded: Status()
    data class Failed(val error: AudioUploadFailure): Status()
    object Deleted: Status()
    object UploadCanceled: Status()
}
