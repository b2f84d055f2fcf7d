/*
 * Turns media metadata into share texts for the Android share chooser. Each share entry point
 * checks its required ids, fills placeholders in a caller-supplied prefix through an overridable
 * buildSharingText method, and appends a link from buildSharingUrl. The result goes through
 * shareSimpleText to openShareMenu, and most entry points show showFailedToast when required data
 * is missing.
 */
package de.cyvevia.framework.modules

import android.content.Context
import android.content.Intent
import android.widget.Toast

import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.sharing.R

import java.util.HashMap

abstract class ASharingModule(protected val context: Context) : ISharingModule {

    /**
     * The EMPTY variants include the word after the placeholder, so that word is removed together
     * with a missing value.
     */
    companion object {
        const val DEFAULT_TYPE = "text/plain"
        const val TITLE_LIVESTREAM = "{Title}"
        const val TITLE_EMPTY = "{Title} auf"
        const val INTERPRET_LIVESTREAM = "{Interpret}"
        const val INTERPRET_EMPTY = "{Interpret} mit"
        const val AUDIO_TITLE = "{Audio Title}"
        const val PODCAST_NAME = "{Podcastname}"
        const val EPISODE_TITLE = "{Titel der Folge}"
        const val WEB_VIEW_TITLE = "{WebViewTitle}"
    }

    override fun shareSimpleText(subject: String, text: String) {
        val map: MutableMap<String, String> = HashMap()
        map[Intent.EXTRA_SUBJECT] = subject
        map[Intent.EXTRA_TEXT] = text
        openShareMenu(Intent.ACTION_SEND, map)
    }

    override fun openShareMenu(action: String, intentExtras: Map<String, String>) {
        openShareMenu(action, intentExtras, DEFAULT_TYPE)
    }

    /**
     * Wraps the intent in a chooser titled from resources. It is started from the application
     * context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for startActivity.
     */
    override fun openShareMenu(action: String, intentExtras: Map<String, String>, type: String) {
        val share = Intent()
        share.action = action
        for ((key, value) in intentExtras) {
            share.putExtra(key, value)
        }
        share.type = type
        val shareIntent = Intent.createChooser(share, context.resources.getText(R.string.share_to))
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val appContext = context.applicationContext
        appContext.startActivity(shareIntent)
    }

    /**
     * Only a null sophoraId fails here; null or empty interpret and title are handled by
     * buildSharingTextForLivestream.
     */
    override fun shareLivestream(subject: String, prefix: String, interpret: String?, title: String?, sophoraId: String?) {
        if (sophoraId == null) {
            showFailedToast()
            return
        }
        shareSimpleText(subject, buildSharingTextForLivestream(prefix, interpret, title, sophoraId))
    }

    override fun shareOnDemandAudio(subject: String, prefix: String, mediaModel: IMediaModel?) {
        if (mediaModel == null) {
            showFailedToast()
            return
        }

        val sophoraId = mediaModel.sophoraId
        // A null sophoraId shares nothing and shows no toast, unlike a null mediaModel.
        if (sophoraId != null) {
            shareSimpleText(subject, buildSharingTextOnDemand(prefix, mediaModel.mediaContent.title, sophoraId))
        }
    }

    override fun sharePodcast(subject: String, prefix: String, mediaModel: IMediaModel?) {
        if (mediaModel == null) {
            return
        }

        val sophoraId = mediaModel.sophoraId
        if (sophoraId != null) {
            val mediaContent = mediaModel.mediaContent
            val topLine = mediaContent.topLine
            // A present topLine is put in front: topLine "News" and title "Ep 1" give "News , Ep
            // 1".
            val podcastTitle = "${if (topLine == null) "" else "$topLine , "}${mediaContent.title}"
            shareSimpleText(subject, buildSharingTextForPodcast(prefix, podcastTitle, sophoraId))
        }
    }

    /**
     * Shares only when episodeId, commentId and mediaModel are all non-null, using the short
     * title; otherwise the failure toast is shown.
     */
    override fun shareAudioComment(subject: String, prefix: String, mediaModel: IMediaModel?, episodeId: String?, commentId: String?) {
        var success = false
        if (episodeId != null) {
            if (commentId != null && mediaModel != null) {
                val mediaContent = mediaModel.mediaContent
                shareSimpleText(subject, buildSharingTextForAudioComment(prefix, mediaContent.shortTitle, episodeId, commentId))
                success = true
            }
        }
        if (!success) {
            showFailedToast()
        }
    }

    /**
     * A present value replaces its bare placeholder, and a missing or empty one replaces the EMPTY
     * pattern with a space. For example, interpret "A" and an empty title turn "{Interpret}
     * {Title} auf now" into "A   now".
     */
    open fun buildSharingTextForLivestream(prefix: String, interpret: String?, title: String?, sophoraId: String): String {
        val interpretResolved = if (interpret != null && interpret.isNotEmpty()) {
            prefix.replace(INTERPRET_LIVESTREAM, interpret)
        } else {
            prefix.replace(INTERPRET_EMPTY, " ")
        }
        val interpretAndTitle = if (title != null && title.isNotEmpty()) {
            interpretResolved.replace(TITLE_LIVESTREAM, title)
        } else {
            interpretResolved.replace(TITLE_EMPTY, " ")
        }
        return "$interpretAndTitle ${buildSharingUrl("audioLivestream", sophoraId)}"
    }

    open fun buildSharingTextOnDemand(prefix: String, title: String?, sophoraId: String): String {
        // The title goes on its own line in place of AUDIO_TITLE, and the link follows on a new
        // line.
        return "${prefix.replace(AUDIO_TITLE, "\n" + (title ?: ""))}\n${buildSharingUrl("audio", sophoraId)}"
    }

    open fun buildSharingTextForPodcast(prefix: String, title: String?, sophoraId: String): String {
        return "${prefix.replace(PODCAST_NAME, title ?: "")} \n${buildSharingUrl("audio", sophoraId)}"
    }

    open fun buildSharingTextForAudioComment(prefix: String, title: String?, containerId: String, contentId: String): String {
        val prefixResolved = prefix.replace(EPISODE_TITLE, title ?: "")
        // The link id joins the ids with an underscore, so "e1" and "c9" give "e1_c9".
        return "$prefixResolved ${buildSharingUrl("audioComment", "${containerId}_${contentId}")}"
    }

    /**
     * No separator is added after baseUrlForNativeSharing, so base "B", type "audio" and id "42"
     * yield "Baudio/42".
     */
    protected fun buildSharingUrl(type: String, sophoraId: String): String {
        return "${baseUrlForNativeSharing}$type/$sophoraId"
    }

    /**
     * An empty title removes WEB_VIEW_TITLE from the prefix, and a null subject is sent as an
     * empty string.
     */
    override fun shareWebViewContent(subject: String?, prefix: String, title: String, url: String?) {
        if (url == null) {
            showFailedToast()
            return
        }
        val prefixResolved = if (title.isNotEmpty()) {
            prefix.replace(WEB_VIEW_TITLE, title)
        } else {
            prefix.replace(WEB_VIEW_TITLE, "")
        }
        val text = "$prefixResolved $url"
        shareSimpleText(subject ?: "", text)
    }

    override fun shareVideo(subject: String?, prefix: String, title: String?, sophoraId: String?, type: String) {
        if (sophoraId == null) {
            showFailedToast()
            return
        }
        // prefix is used as a String.format pattern with the title as its only argument, and a
        // null title formats as empty.
        val text = String.format(prefix, title ?: "")
        shareSimpleText(subject ?: "", "$text ${buildSharingUrl(type, sophoraId)}")
    }

    protected fun showFailedToast() {
        Toast.makeText(context, context.getString(R.string.sharing_no_content), Toast.LENGTH_LONG).show()
    }

}
