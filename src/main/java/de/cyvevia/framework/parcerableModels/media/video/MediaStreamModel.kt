/*
 * Holder of stream URLs and downloads, filled directly or copied from another IMediaStreams.
 */
package de.cyvevia.framework.parcerableModels.media.video

import de.cyvevia.framework.models.media.IMediaDownloads
import de.cyvevia.framework.models.media.IMediaStreams

/**
 * A copy of the stream URLs of a media item.
 */
class MediaStreamModel(
    private val lowQualityUrl: String?,
    private val highQualityUrl: String?,
    private val adaptiveStreamingUrl: String?,
    private val downloads: List<IMediaDownloads>
) : IMediaStreams {

    /**
     * Copies the three URLs and keeps the same downloads list object that the source returns.
     */
    constructor(streams: IMediaStreams) : this(
        streams.lowQualityUrl, streams.highQualityUrl, streams.adaptiveStreamingUrl, streams.downloads
    )

    override fun getLowQualityUrl() = lowQualityUrl

    override fun getHighQualityUrl() = highQualityUrl

    override fun getAdaptiveStreamingUrl() = adaptiveStreamingUrl

    override fun getDownloads() = downloads
}
