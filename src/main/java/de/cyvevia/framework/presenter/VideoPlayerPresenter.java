package de.cyvevia.framework.presenter;

import androidx.databinding.BaseObservable;

import de.cyvevia.framework.logic.IMediaLogic;
import de.cyvevia.framework.models.media.IMediaContent;
import de.cyvevia.framework.ui.views.presenter.VideoContainerViewPresenter;
import de.cyvevia.framework.ui.views.presenter.model.VideoPresenterProperties;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The fullscreen video player: resolves the video's content id and hands its URL to the player
 * view's presenter.
 */
public class VideoPlayerPresenter extends BaseObservable {

    public final VideoContainerViewPresenter mContainerViewPresenter;

    private Disposable mLoading;

    public VideoPlayerPresenter(VideoPresenterProperties properties, Map<String, String> extraTrackingParams) {
        mContainerViewPresenter = new VideoContainerViewPresenter(properties);
        mContainerViewPresenter.setExtraTrackingParams(extraTrackingParams);
    }

    /**
     * Loads the video's content off the main thread; a failure is logged and leaves the player
     * empty.
     */
    public void loadMedia(IMediaLogic mediaLogic, String source) {
        String contentId = mContainerViewPresenter.getProperties().getSophoraId();
        mLoading = Single.fromCallable(() -> mediaLogic.getVideoModel(contentId).getMediaContent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((IMediaContent content) -> mContainerViewPresenter.applyMediaContent(content, source),
                        Throwable::printStackTrace);
    }

    public void onDestroy() {
        if (mLoading != null) {
            mLoading.dispose();
        }
    }
}
