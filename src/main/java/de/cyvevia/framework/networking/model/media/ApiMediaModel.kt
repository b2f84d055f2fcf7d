/*
 * Gson targets for a media item and its nested content, streams and broadcast time, each
 * implementing a framework media interface. The getters mostly pass fields through. A few
 * substitute values for parts not held here: zero duration, an empty document list, no tracking
 * pixel and no downloads.
 */
package de.cyvevia.framework.networking.model.media

import de.cyvevia.framework.models.media.IMediaBroadcast
import de.cyvevia.framework.models.media.IMediaContent
import de.cyvevia.framework.models.media.IMediaDownloads
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.IMediaStreams
import de.cyvevia.framework.models.media.IMediaTrackingPixel

/**
 * A media item as the content API (appcontent/avplayer/{id}) sends it; Gson fills the fields by
 * their names.
 */
class ApiMediaModel(
    private val sophoraId: String?,
    private val htmlUrl: String?,
    private val type: String?,
    private val mediaContent: ApiMediaContent?
) : IMediaModel {

    override fun getSophoraId() = sophoraId

    override fun getHtmlUrl() = htmlUrl

    override fun getType() = type

    override fun getMediaContent() = mediaContent
}

/**
 * This class has no no-argument constructor, so Gson builds it without running the constructor.
 * Any key missing from the JSON leaves its field null, hence the nullable types and the fallbacks
 * below.
 */
class ApiMediaContent(
    private val title: String?,
    private val topLine: String?,
    private val shortTitle: String?,
    private val text: String?,
    private val duration: Int?,
    private val mediaImage: ApiMediaImage?,
    private val mediaStreams: ApiMediaStreams?,
    private val mediaBroadcast: ApiMediaBroadcast?,
    private val avDocuments: List<ApiMediaModel>?,
    private val mediaLocation: String?
) : IMediaContent {

    override fun getTitle() = title

    override fun getTopLine() = topLine

    override fun getShortTitle() = shortTitle

    override fun getText() = text

    /**
     * A missing duration reads as 0, so callers cannot tell an unknown length from a zero one.
     */
    override fun getDuration() = duration ?: 0

    override fun getMediaImage() = mediaImage

    override fun getMediaStreams() = mediaStreams

    override fun getMediaBroadcast() = mediaBroadcast

    /**
     * This model never holds a tracking pixel, so this is always null.
     */
    override fun getMediaTracking(): IMediaTrackingPixel? = null

    /**
     * avDocuments nests further ApiMediaModel items; null becomes an empty list.
     */
    override fun getAvDocuments(): List<IMediaModel> = avDocuments ?: emptyList()

    override fun getMediaLocation() = mediaLocation
}

class ApiMediaStreams(
    private val lowQualityUrl: String?,
    private val highQualityUrl: String?,
    private val adaptiveStreamingUrl: String?
) : IMediaStreams {

    override fun getLowQualityUrl() = lowQualityUrl

    override fun getHighQualityUrl() = highQualityUrl

    override fun getAdaptiveStreamingUrl() = adaptiveStreamingUrl

    /**
     * Downloads are not part of this model, so the list is always empty.
     */
    override fun getDownloads(): List<IMediaDownloads> = emptyList()
}

class ApiMediaBroadcast(private val avBroadcastingTime: String?) : IMediaBroadcast {

    override fun getAVBroadcastingTime() = avBroadcastingTime
}
