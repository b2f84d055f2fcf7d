/*
 * Sealed set of upload failure kinds, where only General holds the underlying Throwable.
 */
package de.cyvevia.framework.audiocomments.recorder.model

sealed class AudioUploadFailure {
    object Unauthorized: AudioUploadFailure()
    data class General(val throwable: Throwable): AudioUploadFailure()
    object Unknown: AudioUploadFailure()
}
