/*
 * Media content whose constructor values are handed straight back through IMediaContent. Unlike
 * ApiMediaContent, duration and the document list are non-null here and need no fallback. The
 * tracking pixel is whatever the caller supplied, rather than always null.
 */
package de.cyvevia.framework.parcerableModels.media.video

import de.cyvevia.framework.models.media.IMediaBroadcast
import de.cyvevia.framework.models.media.IMediaContent
import de.cyvevia.framework.models.media.IMediaImageModel
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.IMediaStreams
import de.cyvevia.framework.models.media.IMediaTrackingPixel

/**
 * The content of a media item built in the app (e.g. for an audio comment).
 */
class MediaContentModel(
    private val mediaStreams: IMediaStreams?,
    private val playlistInfo: PlaylistInfoModel?,
    private val title: String?,
    private val topLine: String?,
    private val shortTitle: String?,
    private val text: String?,
    private val copyright: String?,
    private val broadcastType: String?,
    private val duration: Int,
    private val avDocuments: List<IMediaModel>,
    private val mediaImage: IMediaImageModel?,
    private val mediaBroadcast: IMediaBroadcast?,
    private val mediaTracking: IMediaTrackingPixel?,
    private val subTitles: List<MediaSubTitle>,
    private val mediaLocation: String?
) : IMediaContent {

    override fun getTitle() = title

    override fun getTopLine() = topLine

    override fun getShortTitle() = shortTitle

    override fun getText() = text

    /**
     * Returned as given; there is no null-to-zero step here, because the caller must pass a value.
     */
    override fun getDuration() = duration

    override fun getMediaImage() = mediaImage

    override fun getMediaStreams() = mediaStreams

    override fun getMediaBroadcast() = mediaBroadcast

    override fun getMediaTracking() = mediaTracking

    /**
     * The list object is returned as given, not copied, so later changes the caller makes to it
     * show through.
     */
    override fun getAvDocuments() = avDocuments

    override fun getMediaLocation() = mediaLocation
}
