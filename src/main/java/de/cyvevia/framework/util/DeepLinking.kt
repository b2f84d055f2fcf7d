package de.cyvevia.framework.util

import android.app.Activity
import android.content.Intent
import de.cyvevia.framework.core.R
import io.reactivex.Completable

private const val AUDIO_COMMENT_TYPE = "audioComment"
private const val PODCAST_TYPE = "podcast"

/**
 * Handles a shared link (https://<share host>/app/<type>/<id>) this intent opened the app with:
 * an audio comment ("<episode id>_<comment id>") goes to [onAudioComment], a podcast to
 * [onPodcast] when given, any other content to [onWebSharingContent] with the link; a link without
 * a type or an id after "/app/" to [onError]. Runs when subscribed; an intent without a link does
 * nothing.
 */
fun Intent.handleDeepLinking(
    activity: Activity,
    onWebSharingContent: (String?) -> Unit,
    onError: (String?) -> Unit,
    onPodcast: ((String) -> Unit)?,
    onAudioComment: (String, String?) -> Unit
): Completable = Completable.fromAction {
    val link = data?.takeIf { action == Intent.ACTION_VIEW } ?: return@fromAction
    val segments = link.pathSegments
    // segments[0] is "app": the manifest's filter lets no other link in
    val type = segments.getOrNull(1)
    val id = segments.getOrNull(2)
    when {
        type.isNullOrEmpty() || id.isNullOrEmpty() ->
            onError(activity.getString(R.string.push_sharing_default_error))
        type == AUDIO_COMMENT_TYPE -> id.split("_", limit = 2).let { onAudioComment(it[0], it.getOrNull(1)) }
        type == PODCAST_TYPE && onPodcast != null -> onPodcast(id)
        else -> onWebSharingContent(link.toString())
    }
}
