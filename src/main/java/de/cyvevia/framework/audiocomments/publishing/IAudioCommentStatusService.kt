/*
 * Declares the call that fetches a user's audio comments with their current publish status.
 */
package de.cyvevia.framework.audiocomments.publishing

import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment
import io.reactivex.Single

interface IAudioCommentStatusService {
    fun getCommentsForUser(tenantId: String, userId: String): Single<List<UserAudioComment>>
}
