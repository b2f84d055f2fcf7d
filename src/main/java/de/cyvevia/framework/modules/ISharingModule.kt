package de.cyvevia.framework.modules

import de.cyvevia.framework.models.media.IMediaModel

/**
 * Shares texts and links of the app's content through the system's share sheet.
 */
interface ISharingModule {
    /**
     * The start of every shared link; the content type and id follow.
     */
    val baseUrlForNativeSharing: String

    fun shareSimpleText(subject: String, text: String)

    fun openShareMenu(action: String, intentExtras: Map<String, String>)

    fun openShareMenu(action: String, intentExtras: Map<String, String>, type: String)

    fun shareLivestream(subject: String, prefix: String, interpret: String?, title: String?, sophoraId: String?)

    fun shareOnDemandAudio(subject: String, prefix: String, mediaModel: IMediaModel?)

    fun sharePodcast(subject: String, prefix: String, mediaModel: IMediaModel?)

    fun shareAudioComment(subject: String, prefix: String, mediaModel: IMediaModel?, episodeId: String?, commentId: String?)

    fun shareWebViewContent(subject: String?, prefix: String, title: String, url: String?)

    fun shareVideo(subject: String?, prefix: String, title: String?, sophoraId: String?, type: String)
}
