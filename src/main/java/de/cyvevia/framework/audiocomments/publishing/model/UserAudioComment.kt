/*
 * Models one audio comment inside the app: its recording details plus a publish status and an
 * episode state, each a sealed class whose cases the gson adapters tell apart by class name.
 */
package de.cyvevia.framework.audiocomments.publishing.model

import org.joda.time.DateTime

data class UserAudioComment(val id: String,
                            val episodeId: String,
                            val title: String,
                            val audioFilePath: String,
                            val durationInSeconds: Double,
                            val recordedAt: DateTime,
                            val status: UserAudioCommentPublishStatus,
                            val episodeState: UserAudioCommentEpisodeState) {

  sealed class UserAudioCommentPublishStatus {
    object Approved : UserAudioCommentPublishStatus()
    /**
     * Only Rejected carries data: the kind of rejection and an optional explanatory text.
     */
    data class Rejected constructor(val type: RejectionType, val reasonText: String?) : UserAudioCommentPublishStatus()
    object Deleted : UserAudioCommentPublishStatus()

    /**
     * None is one of the values, so a Rejected status can still name no specific reason.
     */
    enum class RejectionType {
      None,
      Inappropriate,
      CommentsClosed,
      Custom
    }
  }

  /**
   * Tracks the state of the comment's episode, kept apart from the comment's own publish status.
   */
  sealed class UserAudioCommentEpisodeState {
    object Published : UserAudioCommentEpisodeState()
    object Archived : UserAudioCommentEpisodeState()
  }
}
