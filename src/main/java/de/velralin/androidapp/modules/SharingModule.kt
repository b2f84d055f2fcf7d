/*
 * Builds and sends share texts for podcasts, livestreams, web views, on-demand audio and videos.
 * Each one ignores the caller's subject and uses one from the app's string resources instead.
 * Livestream and podcast texts are filled in from a prefix template and the item's id. The
 * livestream text also appends the stream title, taken from the config that is read through the
 * injected data module. A missing id or URL shows a failed toast for livestreams and web views,
 * while a podcast without a model or id is silently skipped.
 */
package de.velralin.androidapp.modules

import android.content.Context

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.modules.ASharingModule
import de.cyvevia.framework.modules.IDataModule
import de.velralin.androidapp.R

/**
 * If context is null, the !! throws NullPointerException before injection runs.
 */
class SharingModule(context: Context?) : ASharingModule(context!!) {

    @MVPInject
    private lateinit var dataModule: IDataModule

    init {
        MVPInjector.inject(context, this)
    }

    override val baseUrlForNativeSharing: String
        get() = "https://share.example/app/"

    override fun sharePodcast(subject: String, prefix: String, mediaModel: IMediaModel?) {
        // A null model or a null id ends the call with no share and no toast.
        if (mediaModel != null) {
            val sophoraId = mediaModel.sophoraId
            if (sophoraId != null) {
                val subjectForSharing = context.getString(R.string.sharing_podcast_subject)
                val stringForSharing =
                    buildSharingTextForPodcast(prefix, mediaModel.mediaContent!!.topLine, sophoraId)
                shareSimpleText(subjectForSharing, stringForSharing)
            }
        }
    }

    override fun shareOnDemandAudio(subject: String, prefix: String, mediaModel: IMediaModel?) {
        // The subject argument is dropped; the prefix and the model pass through to the base
        // behaviour unchanged.
        val subjectForSharing = context.getString(R.string.sharing_on_demand_subject)
        super.shareOnDemandAudio(subjectForSharing, prefix, mediaModel)
    }

    override fun shareLivestream(
        subject: String,
        prefix: String,
        interpret: String?,
        title: String?,
        sophoraId: String?
    ) {
        // The id is needed both for the stream title lookup and for the share URL.
        if (sophoraId != null) {
            val subjectForSharing = context.getString(R.string.sharing_audio_livestream_subject)
            val stringForSharing = buildSharingTextForLivestream(prefix, interpret, title, sophoraId)
            shareSimpleText(subjectForSharing, stringForSharing)
        } else {
            showFailedToast()
        }
    }

    override fun buildSharingTextForLivestream(
        prefix: String,
        interpret: String?,
        title: String?,
        sophoraId: String
    ): String {
        var stringForSharing: String
        // Example: the prefix "{Interpret} mit {Title} auf" with interpret "A" becomes "A mit
        // {Title} auf". With no interpret, the phrase "{Interpret} mit" becomes a single space.
        stringForSharing = if (interpret != null && interpret.isNotEmpty()) {
            prefix.replace("{Interpret}", interpret)
        } else {
            prefix.replace("{Interpret} mit", " ")
        }
        // Only the exact phrase "{Title} auf" is removed. A placeholder not followed by that word
        // stays in the text.
        stringForSharing = if (title != null && title.isNotEmpty()) {
            stringForSharing.replace("{Title}", title)
        } else {
            stringForSharing.replace("{Title} auf", " ")
        }
        // Append the title of the configured stream matching the given id
        val streamTitle = dataModule.configLogic.getConfig(false)?.streams?.firstOrNull { it.id == sophoraId }?.title
        // This is null when the config, its streams or a stream with a matching id is missing, and
        // then nothing is appended.
        if (streamTitle != null) {
            stringForSharing = "$stringForSharing $streamTitle"
        }
        // The share URL, built for type audioLivestream and the id, always ends the text and is
        // separated by a space.
        stringForSharing = "$stringForSharing ${buildSharingUrl("audioLivestream", sophoraId)}"
        return stringForSharing
    }

    override fun shareWebViewContent(subject: String?, prefix: String, title: String, url: String?) {
        var stringForSharing: String
        if (url != null) {
            stringForSharing = if (title.isNotEmpty()) {
                prefix.replace("{WebViewTitle}", title)
            } else {
                prefix.replace("{WebViewTitle}", "")
            }
            // Example: the prefix "Read {WebViewTitle}" with title "News" and url "u" gives "Read
            // News u".
            stringForSharing += " $url"
            val subjectForSharing = context.getString(R.string.sharing_web_view_subject)
            shareSimpleText(subjectForSharing, stringForSharing)
        } else {
            showFailedToast()
        }
    }

    override fun shareVideo(
        subject: String?,
        prefix: String,
        title: String?,
        sophoraId: String?,
        type: String
    ) {
        // As with on-demand audio, the given subject is replaced by the video subject resource
        // before delegating.
        val subjectForSharing = context.getString(R.string.sharing_on_video_subject)
        super.shareVideo(subjectForSharing, prefix, title, sophoraId, type)
    }

    companion object
}
