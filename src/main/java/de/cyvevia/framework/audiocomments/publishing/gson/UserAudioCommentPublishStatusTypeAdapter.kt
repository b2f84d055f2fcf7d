/*
 * Lets GenericTypeAdapter tag each publish status with its runtime class name, so Approved,
 * Rejected or Deleted is read back as that class.
 */
package de.cyvevia.framework.audiocomments.publishing.gson

import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment

class UserAudioCommentPublishStatusTypeAdapter : GenericTypeAdapter<UserAudioComment.UserAudioCommentPublishStatus>() {

  override fun getClassName(src: UserAudioComment.UserAudioCommentPublishStatus): String {
    return src.javaClass.name
  }
}
