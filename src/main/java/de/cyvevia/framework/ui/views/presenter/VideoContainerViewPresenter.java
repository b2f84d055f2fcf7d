package de.cyvevia.framework.ui.views.presenter;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import de.cyvevia.framework.models.media.IMediaContent;
import de.cyvevia.framework.models.media.IMediaStreams;
import de.cyvevia.framework.ui.views.presenter.model.VideoPresenterProperties;

import java.util.Map;

/**
 * The presenter of a video view: its properties, the media it shows and where it shows it.
 */
public class VideoContainerViewPresenter extends BaseObservable {

    private final VideoPresenterProperties mProperties;
    private Map<String, String> mExtraTrackingParams;
    private Integer mCard;
    private String mSource;

    public VideoContainerViewPresenter(VideoPresenterProperties properties) {
        mProperties = properties;
    }

    public VideoPresenterProperties getProperties() {
        return mProperties;
    }

    public Map<String, String> getExtraTrackingParams() {
        return mExtraTrackingParams;
    }

    public void setExtraTrackingParams(Map<String, String> extraTrackingParams) {
        mExtraTrackingParams = extraTrackingParams;
    }

    /**
     * @param card the position of the card the player sits in
     */
    public void setCard(Integer card) {
        mCard = card;
    }

    /**
     * Takes the video URL of the content: the adaptive stream, else the high, else the low quality
     * file.
     *
     * @return true if the URL is new and has to be loaded, false if the player has it already
     */
    public boolean applyMediaContent(IMediaContent mediaContent, String source) {
        mSource = source;
        IMediaStreams streams = mediaContent.getMediaStreams();
        String videoUrl = null;
        if (streams != null) {
            videoUrl = !TextUtils.isEmpty(streams.getAdaptiveStreamingUrl()) ? streams.getAdaptiveStreamingUrl()
                    : !TextUtils.isEmpty(streams.getHighQualityUrl()) ? streams.getHighQualityUrl() : streams.getLowQualityUrl();
        }
        if (TextUtils.isEmpty(videoUrl) || videoUrl.equals(mProperties.getVideoUrl())) {
            return false;
        }
        mProperties.setVideoUrl(videoUrl);
        return true;
    }
}
