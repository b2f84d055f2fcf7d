/*
 * createIntent packs the content id, the auto-play flag and the tracking map as extras. onCreate
 * reads them back into fullscreen VideoPresenterProperties and builds a VideoPlayerPresenter from
 * them. That presenter, bound to the layout, loads the content with the injected media logic.
 * onDestroy disposes the load before stopping the players of the video container.
 */
package de.cyvevia.framework.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import de.renvivex.mvplib.annotations.MVPInject;
import de.renvivex.mvplib.injection.MVPInjector;
import de.cyvevia.framework.logic.IMediaLogic;
import de.cyvevia.framework.models.media.MediaScheme;
import de.cyvevia.framework.presenter.VideoPlayerPresenter;
import de.cyvevia.framework.ui.views.presenter.model.VideoPresenterProperties;
import de.cyvevia.framework.videoplayer.R;
import de.cyvevia.framework.videoplayer.databinding.ActivityVideoPlayerBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays one video in fullscreen.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private static final String EXTRA_CONTENT_ID = "video.contentId";
    private static final String EXTRA_AUTO_PLAY = "video.autoPlay";
    private static final String EXTRA_TRACKING = "video.tracking";
    private static final String SOURCE = "fullscreen";

    @MVPInject
    private IMediaLogic mMediaLogic;

    private ActivityVideoPlayerBinding mBinding;
    private VideoPlayerPresenter mPresenter;

    public static Intent createIntent(Context context, MediaScheme mediaScheme, VideoPresenterProperties properties,
                                      Map<String, String> sophoraIdExtraData) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // the module may be called with the application context
        if (!(context instanceof Activity)) {
            // startActivity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The content id travels as a plain string and becomes the sophora id that loadMedia
        // reads.
        intent.putExtra(EXTRA_CONTENT_ID, mediaScheme.getContentId());
        intent.putExtra(EXTRA_AUTO_PLAY, properties.isAutoPlayEnabled());
        if (sophoraIdExtraData != null) {
            // Copied into a HashMap because an extra must be Serializable and the Map interface is
            // not; with a null map the extra is left out, and the presenter gets null.
            intent.putExtra(EXTRA_TRACKING, new HashMap<>(sophoraIdExtraData));
        }
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before loadMedia, which uses mMediaLogic.
        MVPInjector.inject(this, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        VideoPresenterProperties properties = new VideoPresenterProperties(false);
        properties.setInFullScreen(true);
        // Without the extra, auto-play defaults to true.
        properties.setAutoPlayEnabled(getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, true));
        properties.setSophoraId(getIntent().getStringExtra(EXTRA_CONTENT_ID));
        mPresenter = new VideoPlayerPresenter(properties, (Map<String, String>) getIntent().getSerializableExtra(EXTRA_TRACKING));

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_player);
        // The presenter is bound before loading starts, so the view receives the media when it
        // arrives.
        mBinding.setPresenter(mPresenter);
        mPresenter.loadMedia(mMediaLogic, SOURCE);
    }

    @Override
    protected void onDestroy() {
        // Disposing first keeps a late result from reaching players that are being stopped.
        mPresenter.onDestroy();
        mBinding.videoContainer.stopAllPlayers();
        super.onDestroy();
    }
}
