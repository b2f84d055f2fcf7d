/*
 * Helpers that report audio-comment and screen events to an ITrackingModule. Each one builds a
 * fixed-key payload map and makes a single trackAction call with its own TrackingEventType. They
 * share no state and need no call order, because the caller passes in the module every time.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.tracking.TrackingEventType

/**
 * Takes the series and episode ids from the EpisodeInfo. trackRecording sends the same four keys
 * but receives the ids directly.
 */
fun trackUserRegistration(
    trackingModule: ITrackingModule,
    name: String,
    x4: String,
    episodeInfo: AudioPlayerHelper.EpisodeInfo
) {
    trackingModule.trackAction(
        action = TrackingEventType.AUDIO_COMMENT_REGISTRATION,
        payload = mapOf(
            "acomment.name" to name,
            "acomment.x4" to x4,
            "acomment.registration.series" to episodeInfo.seriesId,
            "acomment.registration.episode" to episodeInfo.episodeId
        )
    )
}

fun trackRecording(
    trackingModule: ITrackingModule,
    name: String,
    x4: String,
    seriesId: String,
    episodeId: String
) {
    trackingModule.trackAction(
        action = TrackingEventType.AUDIO_COMMENT_RECORD,
        payload = mapOf(
            "acomment.name" to name,
            "acomment.x4" to x4,
            "acomment.registration.series" to seriesId,
            "acomment.registration.episode" to episodeId
        )
    )
}

/**
 * Sends the detailed placement instead of name and x4, under a key outside the acomment namespace.
 */
fun trackRecordSending(
    trackingModule: ITrackingModule,
    detailedPlacement: String,
    seriesId: String,
    episodeId: String
) {
    trackingModule.trackAction(
        action = TrackingEventType.AUDIO_COMMENT_SEND,
        payload = mapOf(
            "tracking.comment.dp" to detailedPlacement,
            "acomment.registration.series" to seriesId,
            "acomment.registration.episode" to episodeId
        )
    )
}

fun trackFeedCall(
    trackingModule: ITrackingModule,
    name: String,
    x4: String
) {
    // Here x4 is sent under the .title key, not .x4.
    trackingModule.trackAction(
        action = TrackingEventType.FEED_CALL,
        payload = mapOf(
            ".name" to name,
            ".title" to x4
        )
    )
}

fun trackModalDialogs(
    trackingModule: ITrackingModule,
    name: String,
    subname: String? = null,
    x6: String? = null
) {
    // When subname or x6 are omitted, their keys are still sent with null values, so the payload
    // always has three entries.
    trackingModule.trackAction(
        action = TrackingEventType.SCREEN_CALL,
        payload = mapOf(
            ".screen.name" to name,
            ".screen.name.x6" to x6,
            ".screen.subname" to subname
        )
    )
}
