package de.cyvevia.framework.logic

import android.content.Context
import de.cyvevia.framework.mediacontent.data.sources.network.IPodcastApi
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.ITrackInfo
import de.cyvevia.framework.models.media.IVoteResult
import de.cyvevia.framework.modules.ADataModule
import de.cyvevia.framework.modules.IDataModule
import de.cyvevia.framework.networking.ApiRepository
import de.renvivex.mvplib.annotations.MVPInject

/**
 * Loads media models from the content API (appcontent/avplayer/{id}): streams of the config,
 * podcasts and their episodes. The calls block; voting and track information are not offered by
 * this backend.
 */
class MediaLogic(private val context: Context) : IMediaLogic {

    /**
     * Injected by whoever creates this logic (see CommentMediaLogic).
     */
    @MVPInject
    private lateinit var dataModule: IDataModule

    private val api: IPodcastApi by lazy {
        ApiRepository.createRestClient(context, IPodcastApi::class.java, (dataModule as ADataModule).baseUrl)
    }

    override fun getAudioModel(contentId: String?): IMediaModel =
        api.loadPodcast(requireNotNull(contentId) { "no content id" }).blockingGet()

    override fun getAudioModels(contentId: String?): List<IMediaModel> =
        getAudioModel(contentId).mediaContent?.avDocuments ?: emptyList()

    override fun getVideoModel(contentId: String?): IMediaModel = getAudioModel(contentId)

    override fun postVote(contentId: String?, trackInfo: ITrackInfo?, upVote: Boolean): IVoteResult =
        throw UnsupportedOperationException("voting is not offered")

    override fun getLastSuccessfullyVotedUpTitleId(): String = ""

    override fun getLastSuccessfullyVotedDownTitleId(): String = ""

    override fun getTrackInformation(contentId: String?): List<ITrackInfo> = emptyList()
}
