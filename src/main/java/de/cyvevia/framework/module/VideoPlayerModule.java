package de.cyvevia.framework.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.renvivex.mvplib.annotations.MVPInject;
import de.cyvevia.framework.models.media.IMediaContent;
import de.cyvevia.framework.models.media.IMediaTrackingPixel;
import de.cyvevia.framework.models.media.MediaScheme;
import de.cyvevia.framework.models.tracking.MediaTrackingPixelModel;
import de.cyvevia.framework.modules.ITrackingModule;
import de.cyvevia.framework.modules.IVideoPlayerModule;
import de.cyvevia.framework.modules.models.IVideoPlayerProperties;
import de.cyvevia.framework.observer.IConsumer;
import de.cyvevia.framework.observer.VideoEventObserver;
import de.cyvevia.framework.tracking.TrackingEventType;
import de.cyvevia.framework.tracking.TrackingInfo;
import de.cyvevia.framework.ui.AVideoViewContainerFactory;
import de.cyvevia.framework.ui.VideoViewContainerFactory;
import de.cyvevia.framework.ui.activities.VideoPlayerActivity;
import de.cyvevia.framework.ui.views.AVideoContainerView;
import de.cyvevia.framework.ui.views.VideoContainerView;
import de.cyvevia.framework.ui.views.presenter.VideoContainerViewPresenter;
import de.cyvevia.framework.ui.views.presenter.VideoContainerViewPresenterFactory;
import de.cyvevia.framework.ui.views.presenter.model.VideoPresenterProperties;
import de.cyvevia.framework.util.IVideoEventListener;
import de.cyvevia.framework.util.SimpleActivityLifecycleCallbacks;
import de.cyvevia.framework.utils.PlayerUuidModelVideo;
import de.cyvevia.framework.utils.RichMediaPlayerHelper;
import de.cyvevia.framework.utils.RichMediaVideoTrackingHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * videoplayermodule is a responsible module to manage video coming from the mediacontent
 * module for teh fullscreen and the embedded player.
 */
public class VideoPlayerModule implements IVideoPlayerModule {

    @MVPInject
    private VideoEventObserver mVideoEventObserver;

    @MVPInject
    private ITrackingModule mTrackingModule;

    AVideoContainerView mVideoContainerView = null;

    private AVideoViewContainerFactory mAVideoViewContainerFactory = null;
    private boolean mIsInFullScreen = false;

    /**
     * constructor of viedoplayer modul
     */
    public VideoPlayerModule() {
        // Use the videocontainer factory to create a videocontainerviews
        mAVideoViewContainerFactory = new VideoViewContainerFactory();
        // initialize video player uuids
        RichMediaPlayerHelper.initUuids();
    }

    /**
     * public consturcor of videoplaye module
     *
     * @param videoContainerView       abstract impleemtation of a videocontiener view
     * @param videoViewContainerFactory abstract videocontainerfactory
     */
    public VideoPlayerModule(final AVideoContainerView videoContainerView, final AVideoViewContainerFactory
            videoViewContainerFactory) {
        // use predefined videocontainerview
        mVideoContainerView = videoContainerView;
        // use predefined videocontainerview factory
        mAVideoViewContainerFactory = videoViewContainerFactory;
        // initialize video player uuids
        RichMediaPlayerHelper.initUuids();
    }

    /**
     * shows a videoplayer in fullscreen
     *
     * @param context            application context or activity context
     * @param mediaScheme        video media information
     * @param playerProperties   playeroptions
     * @param videoConsumer      callback listener need for the next player instance.
     * @param sophoraIdExtraData extra data for tracking
     */
    @Override
    public void play(Context context, final MediaScheme mediaScheme, final IVideoPlayerProperties playerProperties,
                     final IConsumer<IVideoPlayerProperties> videoConsumer, Map<String, String> sophoraIdExtraData) {

        VideoPresenterProperties properties = new VideoPresenterProperties(false);
        properties.setInFullScreen(true);
        properties.setAutoPlayEnabled(playerProperties.autoPlay());
        properties.setSophoraId(mediaScheme.getContentId());
        context.startActivity(VideoPlayerActivity.createIntent(context, mediaScheme, properties, sophoraIdExtraData));
        // Set once the activity is asked to start, not when it is shown; nothing here clears it
        // when the activity closes, only setIsInFullScreen().
        mIsInFullScreen = true;

        if (videoConsumer != null) {
            Application application = (Application) context.getApplicationContext();
            // Registered on the Application so the callback outlives the calling activity and can
            // catch the player activity's end.
            application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Fires on the first VideoPlayerActivity destroyed after this call, whoever
                    // started it.
                    if (activity instanceof VideoPlayerActivity) {
                        videoConsumer.accept(playerProperties);
                        // Unregistering after the first match means the consumer is called at most
                        // once per play() call.
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });

        }
        mVideoEventObserver.onVideoPlayEvent();
    }

    /**
     * shows a videoplayer embedded in an container
     *
     * @param container          place you want to insert the videoplayer reference.
     * @param imediaContent      mediacontent information
     * @param source             source of the place where the embedded player should be called, will appear in analytics as
     *                           well as inside the player activity.
     * @param playerProperties   playeroptions
     * @param sophoraIdExtraData extra data for tracking
     */
    @Override
    public void embedPlayer(final ViewGroup container, final IMediaContent imediaContent, final String source,
                            final IVideoPlayerProperties playerProperties, final Map<String, String>
                                    sophoraIdExtraData, final Integer position) {

        // Any missing argument makes the call a no-op: nothing is tracked and no player is created
        // or updated.
        if (container == null || imediaContent == null || source == null) {
            return;
        }

        // Runs before the reuse check, so every call records a load, including calls that reuse an
        // existing player view.
        this.trackVideoLoad(imediaContent.getMediaTracking(), source);

        // Initialize Video Player and VideoViewContainer
        VideoContainerViewPresenter videoPresenter = null;

        // create a new videocontainerview or reuse the existing one
        if (container.getChildCount() == 0) {
            // check if video reference exists
            if (mVideoContainerView == null) {
                // This instance only supplies its class to the factory below and is then replaced;
                // with the second constructor, the given view's class decides the type.
                mVideoContainerView = new VideoContainerView(container.getContext());
            }
            // create videocontainterview
            mVideoContainerView = mAVideoViewContainerFactory.createViewContainer(mVideoContainerView.getClass(), container.getContext());
            // The new view becomes child 0, which is what later calls on the same container look
            // for to reuse the player.
            container.addView(mVideoContainerView);
            // create Presenter with inline player options
            videoPresenter = VideoContainerViewPresenterFactory.create();
            videoPresenter.setExtraTrackingParams(sophoraIdExtraData);
            videoPresenter.getProperties().setInFullScreen(false);
            videoPresenter.getProperties().setInLinePlayer(true);

            mVideoContainerView.setPresenter(videoPresenter);
            // Both branches set the position, so a reused view is re-pointed at the card of the
            // current call.
            videoPresenter.setCard(position);
        } else {
            // check if videocontainerview is an instance of our videocontainerview and smartcast it
            View videoView = container.getChildAt(0);
            // If child 0 is another kind of view, the presenter stays null and nothing below is
            // applied, while mVideoContainerView keeps its earlier value.
            if (videoView instanceof AVideoContainerView) {
                mVideoContainerView = (AVideoContainerView) videoView;
                videoPresenter = mVideoContainerView.getPresenter();
                videoPresenter.setCard(position);

            }
        }

        // set videourl properly
        if (mVideoContainerView != null && videoPresenter != null) {
            // True loads the presenter's URL and applies the given properties; false leaves the
            // media in place, only re-applying the mute state and preparing with false.
            boolean isNewVideoUrl = videoPresenter.applyMediaContent(imediaContent, source);
            if (isNewVideoUrl) {
                mVideoContainerView.setVideoUrl(videoPresenter.getProperties().getVideoUrl());
                // handle embeddedplayer properties
                handleNewProperties(mVideoContainerView, playerProperties);
            } else {
                mVideoContainerView.onMute(videoPresenter.getProperties().getIsMuted());
                mVideoContainerView.onPreparePlay(false);
            }
        }
    }

    /**
     * shows a videoplayer embedded in an container
     *
     * @param container          place you want to insert the videoplayer reference.
     * @param imediaContent      mediacontent information
     * @param source             source of the place where the embedded player should be called, will appear in analytics as
     *                           well as inside the player activity.
     * @param playerProperties   playeroptions
     * @param sophoraIdExtraData extra data for tracking
     */
    @Override
    public void embedPlayer(final ViewGroup container, final IMediaContent imediaContent, final String source,
                            final IVideoPlayerProperties playerProperties, final Map<String, String>
                                    sophoraIdExtraData, final Integer position, IVideoEventListener videoEventListener) {

        embedPlayer(container, imediaContent, source, playerProperties, sophoraIdExtraData, position);
        // The listener goes to whichever view the module holds after the call above, which the
        // early return there leaves unchanged; before any view was made there is none to get it.
        if (mVideoContainerView != null) {
            mVideoContainerView.setVideoEventListener(videoEventListener);
        }

    }

    /***
     * pause all current media player instances
     */
    @Override
    public void pause() {
        // Pausing goes through the observer, so it reaches every subscribed player and not only
        // this module's view.
        mVideoEventObserver.onVideoPauseEvent();
    }

    /***
     * seeks the embedded player back to the start if one is active
     *
     * @param container is the specific container we have to reset
     */
    @Override
    public void resetEmbedVideoPosition(final ViewGroup container) {

        // A null or empty container holds no player, so there is nothing to seek.
        if (container == null || container.getChildCount() == 0) {
            return;
        }

        View videoView = container.getChildAt(0);
        // Only a child of the player type is seeked to 0; any other view is left alone.
        if (videoView instanceof AVideoContainerView) {
            ((AVideoContainerView) videoView).onSeek(0L, true);
        }

    }

    /***
     * ge the videoplayer status full - screen
     *
     * @return returns true if the videoplayer shown in fullscreen otherwise false
     */
    @Override
    public boolean getIsInFullScreen() {
        // Reflects the last play() or setIsInFullScreen() call, not whether the activity is still
        // showing.
        return mIsInFullScreen;
    }

    /***
     * set videoplayer status manually
     *
     * @param inFullScreenModus true if we are in - fullscreen otherwise false
     */
    @Override
    public void setIsInFullScreen(final boolean inFullScreenModus) {
        mIsInFullScreen = inFullScreenModus;
    }

    /***
     * track if user open another page and the player should be closed and tracked
     */
    @Override
    public void trackCloseAllCardVideos() {

        // loop through all uuids
        for (PlayerUuidModelVideo currentVideoItem : RichMediaPlayerHelper.getTrackingUsedUuids()) {

            // track all current cardsvideos disconnected
            mVideoContainerView.stopAllPlayers();
            // Runs once per used uuid and needs mVideoContainerView to be set whenever the list is
            // non-empty; indexOf gives the first equal entry's position, and every event carries
            // the current view's extra tracking params.
            RichMediaVideoTrackingHelper.trackRichMediaEvent(mTrackingModule, currentVideoItem.getUuid(), null,
                    RichMediaPlayerHelper.getTrackingUsedUuids().indexOf(currentVideoItem),
                    TrackingEventType.AV_PLAYER_REMOVE, null, mVideoContainerView.getPresenter()
                            .getExtraTrackingParams());
        }

        // finally reset video player properties
        RichMediaPlayerHelper.resetAllUuids();

    }

    /***
     * tracks the fired video event to identify it on the analytics system
     *
     * @param trackingPixel pixel set for a video tracking
     * @param source        source where the video could be opened
     */
    private void trackVideoLoad(IMediaTrackingPixel trackingPixel, String source) {
        final Map<String, String> extraData = new HashMap<>();
        // The caller's source is sent under the ".type" key of the load event.
        extraData.put(".type", source);

        mTrackingModule.trackAction(new TrackingInfo(new MediaTrackingPixelModel(trackingPixel), extraData), TrackingEventType
                .VIDEO_PLAYER_LOAD);

    }

    /***
     * makes sure that the - wanted videoproperties applied to the player
     *
     * @param videoContainerView container
     * @param videoProperties    videoplayer options
     */
    private static void handleNewProperties(final AVideoContainerView videoContainerView, final IVideoPlayerProperties videoProperties) {
        if (videoProperties != null) {
            // The view is muted unless the properties ask for sound; null properties keep the
            // view's current mute, aspect ratio and loop settings.
            videoContainerView.onMute(videoProperties.startVideoWithSound() == false);
            videoContainerView.getPresenter().getProperties().setAspectRatio(videoProperties.getAspectRatio());
            videoContainerView.getPresenter().getProperties().setVideoLoopEnabled(videoProperties.autoLoopEnabled());
        }
    }
}
