package de.cyvevia.framework.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Collections;

/**
 * Builds the media source of a video URL, with a WebVTT subtitle track when a subtitle URL is
 * given. The source type follows the URL (progressive files; HLS and DASH where their ExoPlayer
 * modules are present).
 */
public class MediaSourceCreator {

    private final DefaultMediaSourceFactory mMediaSourceFactory;

    public MediaSourceCreator(Context context) {
        mMediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSourceFactory(context));
    }

    public MediaSource buildMediaSource(Context context, Uri videoUri, Uri subTitleUri) {
        MediaItem.Builder item = new MediaItem.Builder().setUri(videoUri);
        if (subTitleUri != null) {
            item.setSubtitles(Collections.singletonList(
                    new MediaItem.Subtitle(subTitleUri, MimeTypes.TEXT_VTT, null, C.SELECTION_FLAG_DEFAULT)));
        }
        return mMediaSourceFactory.createMediaSource(item.build());
    }
}
