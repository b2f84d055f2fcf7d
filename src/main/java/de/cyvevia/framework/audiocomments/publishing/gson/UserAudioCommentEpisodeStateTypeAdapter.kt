/*
 * Lets GenericTypeAdapter tag each episode state with its runtime class name, so Published or
 * Archived is read back as that class.
 */
package de.cyvevia.framework.audiocomments.publishing.gson

import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment

class UserAudioCommentEpisodeStateTypeAdapter : GenericTypeAdapter<UserAudioComment.UserAudioCommentEpisodeState>() {

  override fun getClassName(src: UserAudioComment.UserAudioCommentEpisodeState): String {
    return src.javaClass.name
  }
}
