package de.cyvevia.framework.logic;

import java.util.List;

import de.cyvevia.framework.models.media.IMediaModel;
import de.cyvevia.framework.models.media.ITrackInfo;
import de.cyvevia.framework.models.media.IVoteResult;

/**
 * Resolves content ids to media models. The calls block: run them off the main thread.
 */
public interface IMediaLogic {

    IVoteResult postVote(String contentId, ITrackInfo trackInfo, boolean upVote);

    String getLastSuccessfullyVotedUpTitleId();

    String getLastSuccessfullyVotedDownTitleId();

    IMediaModel getAudioModel(String contentId);

    List<IMediaModel> getAudioModels(String contentId);

    IMediaModel getVideoModel(String contentId);

    List<ITrackInfo> getTrackInformation(String contentId);
}
