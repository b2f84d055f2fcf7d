/*
 * Every constructor ends in the four-argument one, which only stores the values. The path
 * constructor always uses on-demand mode and takes the id and the container from the path through
 * idOf and queryValue; the tracking model stays null. The two-argument constructor leaves the
 * container and the tracking model null.
 */
package de.cyvevia.framework.models.media;

/**
 * Names something the audio player can resolve and play: a content mode (1 stream, 2 on-demand
 * audio or podcast episode, 5 audio comment) and the id of the content. A path such as
 * "/&lt;id&gt;?containerType=podcast&amp;container=&lt;cid&gt;" is read as an on-demand item of
 * that container.
 */
public class MediaScheme {

    public static final int CONTENT_MODE_STREAM = 1;
    public static final int CONTENT_MODE_ON_DEMAND = 2;
    public static final int CONTENT_MODE_AUDIO_COMMENT = 5;

    private final int mContentMode;
    private final String mContentId;
    private final String mContainerId;
    private final CommentTrackingModel mCommentTrackingModel;

    public MediaScheme(String path) {
        // The path must not be null, since idOf calls indexOf on it.
        this(CONTENT_MODE_ON_DEMAND, idOf(path), queryValue(path, "container"), null);
    }

    public MediaScheme(int contentMode, String contentId) {
        this(contentMode, contentId, null, null);
    }

    public MediaScheme(int contentMode, String contentId, String containerId, CommentTrackingModel commentTrackingModel) {
        mContentMode = contentMode;
        mContentId = contentId;
        mContainerId = containerId;
        mCommentTrackingModel = commentTrackingModel;
    }

    private static String idOf(String path) {
        String id = path;
        // Example: "/abc?containerType=podcast&container=p1" is cut to "/abc" and then gives
        // "abc"; "abc" alone, with no "?" and no leading slash, stays "abc".
        int query = id.indexOf('?');
        if (query >= 0) {
            id = id.substring(0, query);
        }
        return id.startsWith("/") ? id.substring(1) : id;
    }

    private static String queryValue(String path, String key) {
        int query = path.indexOf('?');
        if (query < 0) {
            return null;
        }
        // Pairs are split on "&" and values are taken as written, with no percent-decoding; for
        // "container=p1" the key "container" gives "p1".
        for (String pair : path.substring(query + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs without "=" and pairs with an empty key; the first pair whose key
            // matches wins.
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    public int getContentMode() {
        return mContentMode;
    }

    public String getContentId() {
        return mContentId;
    }

    public String getContainerId() {
        return mContainerId;
    }

    public CommentTrackingModel getCommentTrackingModel() {
        return mCommentTrackingModel;
    }
}
