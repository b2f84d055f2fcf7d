package de.cyvevia.framework.utils;

import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Picks the highest bitrate track that fits the bandwidth estimate, with hysteresis on the
 * buffered duration. With capping on, it always picks the lowest bitrate track instead.
 */
public class AdaptiveVideoTrackSelection extends BaseTrackSelection {

    public static final class AdaptiveTrackSelectionFactory
            implements ExoTrackSelection.Factory {

        private final BandwidthMeter mBandwidthMeter;
        private boolean mIsCapBitrate = true;

        public AdaptiveTrackSelectionFactory(BandwidthMeter bandwidthMeter) {
            mBandwidthMeter = bandwidthMeter;
        }

        public void setCapBitrate(boolean isCapBitrate) {
            mIsCapBitrate = isCapBitrate;
        }

        @Override
        public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions, BandwidthMeter bandwidthMeter,
                                                         MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
            return TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions,
                    definition -> createTrackSelection(definition.group, bandwidthMeter, definition.tracks));
        }

        public ExoTrackSelection createTrackSelection(TrackGroup group, BandwidthMeter bandwidthMeter,
                                                   int... tracks) {
            // The meter given to the factory is used, and the bandwidthMeter argument is ignored.
            AdaptiveVideoTrackSelection adaptiveTrackSelection = new AdaptiveVideoTrackSelection(group, tracks, mBandwidthMeter);
            // Capping is set after construction, so the constructor's initial choice is still
            // bandwidth based. The cap takes effect from the next updateSelectedTrack.
            adaptiveTrackSelection.setCapBitrate(mIsCapBitrate);
            return adaptiveTrackSelection;
        }
    }

    /**
     * Default initial bitrate estimate in bits per second.
     */
    private static final int DEFAULT_MAX_INITIAL_BITRATE = 800000;

    /**
     * The fraction of the available bandwidth that the selection should consider available for use.
     */
    private static final float DEFAULT_BANDWIDTH_FRACTION = 0.75f;

    /**
     * The minimum duration of buffered data required to switch to a higher quality format.
     */
    private static final int DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS = 10000;

    /**
     * A switch to a lower quality format is only made while the buffered data is shorter than this
     * duration.
     */
    private static final int DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS = 25000;

    /**
     * When switching to a lower quality, where possible the duration of buffered data will be retained
     * such that it is at least equal to this value.
     */
    private static final int DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS = 25000;
    private static final int MAX_CHUNK_HEIGHT = 720;
    private static final int MAX_CHUNK_WIDTH = 1280;


    private final BandwidthMeter mBandwidthMeter;
    private final float mBandwidthFraction;
    private final int mMaxInitialBitrate;

    private final long mMinDurationForQualityIncreaseUs;
    private final long mMaxDurationForQualityDecreaseUs;
    private final long mMinDurationToRetainAfterDiscardUs;
    private int mSelectedIndex;
    private int mReason;

    private int mHashCode = 0;
    private boolean mIsCapBitrate = false;

    /**
     * @param group     The {@link TrackGroup}.
     * @param tracks    The indices of the selected tracks within the {@link TrackGroup}. Must not be
     *                  empty. May be in any order.
     * @param bandwidthMeter Provides an estimate of the currently available bandwidth.
     */
    public AdaptiveVideoTrackSelection(TrackGroup group, int[] tracks,
                                  BandwidthMeter bandwidthMeter) {
        super(group, tracks);
        mBandwidthMeter = bandwidthMeter;
        mMaxInitialBitrate = DEFAULT_MAX_INITIAL_BITRATE;
        // The constant is read as seconds: 10000 s gives 10,000,000, the same figure as 10 s in
        // microseconds, the unit of these fields. 25000 likewise gives 25 s.
        mMinDurationForQualityIncreaseUs = TimeUnit.SECONDS.toMillis(DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS);
        mMaxDurationForQualityDecreaseUs = TimeUnit.SECONDS.toMillis(DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS);
        mMinDurationToRetainAfterDiscardUs = mMaxDurationForQualityDecreaseUs;
        mBandwidthFraction = DEFAULT_BANDWIDTH_FRACTION;
        mSelectedIndex = determineIdealSelectedIndex(Long.MIN_VALUE);
        mReason = C.SELECTION_REASON_INITIAL;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to the same instance, so two selections over the same tracks never compare
        // equal.
        return this == obj && super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Cached lazily, with 0 meaning not yet computed, so a super hash of 0 is recomputed on
        // every call.
        if (mHashCode == 0) {
            mHashCode = super.hashCode();
        }
        return mHashCode;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
                                    List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
        long nowMs = SystemClock.elapsedRealtime();

        // Stash the current selection, then make a new one.
        int currentSelectedIndex = mSelectedIndex;
        mSelectedIndex = determineIdealSelectedIndex(nowMs);
        if (mSelectedIndex == currentSelectedIndex) {
            return;
        }

        // A blacklisted current track is always left, whatever the buffer holds.
        if (!isBlacklisted(currentSelectedIndex, nowMs)) {
            // Revert back to the current selection if conditions are not suitable for switching.
            Format currentFormat = getFormat(currentSelectedIndex);
            Format selectedFormat = getFormat(mSelectedIndex);
            // Hysteresis: move up only with at least 10 s buffered, and move down only with less
            // than 25 s buffered.
            if ((selectedFormat.bitrate > currentFormat.bitrate
                    && bufferedDurationUs < mMinDurationForQualityIncreaseUs)
                    || (selectedFormat.bitrate < currentFormat.bitrate
                    && bufferedDurationUs >= mMaxDurationForQualityDecreaseUs)) {

                // Revert to the current selection.
                mSelectedIndex = currentSelectedIndex;
            }
        }

        // The reason changes only when the index actually changed.
        if (mSelectedIndex != currentSelectedIndex) {
            mReason = C.SELECTION_REASON_ADAPTIVE;
        }
    }

    @Override
    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return mReason;
    }

    @Override
    public int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
        // Returns how many queued chunks to keep. An empty queue keeps none.
        if (queue.isEmpty()) {
            return 0;
        }

        int queueSize = queue.size();
        long bufferedDurationUs = queue.get(queueSize - 1).endTimeUs - playbackPositionUs;
        // With less than 25 s buffered past the playback position, nothing is discarded.
        if (bufferedDurationUs < mMinDurationToRetainAfterDiscardUs) {
            return queueSize;
        }

        int idealSelectedIndex = determineIdealSelectedIndex(SystemClock.elapsedRealtime());
        Format idealFormat = getFormat(idealSelectedIndex);

        // If the chunks contain video, discard from the first SD chunk beyond
        // mMinDurationToRetainAfterDiscardUs whose resolution and bitrate are both lower than the ideal
        // track.
        for (int i = 0; i < queueSize; i++) {
            MediaChunk chunk = queue.get(i);
            Format format = chunk.trackFormat;
            long durationBeforeThisChunkUs = chunk.startTimeUs - playbackPositionUs;
            // A chunk counts as SD only if its width is known and below 1280 and its height is
            // known and below 720.
            boolean isSDChunk = format.width != Format.NO_VALUE && (format.width < MAX_CHUNK_WIDTH) &&
                    format.height != Format.NO_VALUE && (format.height < MAX_CHUNK_HEIGHT);

            // The first chunk starting at least 25 s ahead that is SD and below the ideal format
            // in both bitrate and height is discarded with all chunks after it. Index i is the
            // number of chunks kept.
            if (durationBeforeThisChunkUs >= mMinDurationToRetainAfterDiscardUs
                    && format.bitrate < idealFormat.bitrate
                    && isSDChunk
                    && format.height < idealFormat.height) {
                return i;
            }
        }

        return queueSize;
    }

    public void setCapBitrate(boolean isCapBitrate) {
        mIsCapBitrate = isCapBitrate;
    }

    @Override
    public Object getSelectionData() {
        return null;
    }

    /**
     * Computes the ideal selected index, skipping blacklisted tracks.
     *
     * @param nowMs The current time in the timebase of {@link SystemClock#elapsedRealtime()}, or
     *              {@link Long#MIN_VALUE} to ignore blacklisting.
     */
    private int determineIdealSelectedIndex(long nowMs) {
        // Capping overrides both the bandwidth estimate and blacklisting.
        if (mIsCapBitrate) {
            return getIndexOfSmallestFormat();
        }

        // Formats are sorted by decreasing bitrate, so the first track within budget is the best
        // fit. An estimate of 1,000,000 bps gives a budget of 750,000, so tracks of 2,000,000,
        // 1,000,000 and 600,000 give index 2. With no estimate the budget is 800,000.
        long bitrateEstimate = mBandwidthMeter.getBitrateEstimate();
        // -1 means no bitrate estimate is available yet.
        long effectiveBitrate = bitrateEstimate == -1L
                ? mMaxInitialBitrate : (long) (bitrateEstimate * mBandwidthFraction);
        int lowestBitrateNonBlacklistedIndex = 0;
        for (int i = 0; i < length; i++) {
            if (nowMs == Long.MIN_VALUE || !isBlacklisted(i, nowMs)) {
                Format format = getFormat(i);
                if (format.bitrate <= effectiveBitrate) {
                    return i;
                } else {
                    lowestBitrateNonBlacklistedIndex = i;
                }
            }
        }
        // If nothing fits, this is the last non-blacklisted track, the lowest bitrate one. It is 0
        // if every track is blacklisted.
        return lowestBitrateNonBlacklistedIndex;
    }

    private int getIndexOfSmallestFormat() {
        int lowestFormat = -1;

        for (int i = 0; i < length; i++) {
            Format format = getFormat(i);
            if (lowestFormat < 0 || format.bitrate < getFormat(lowestFormat).bitrate) {
                lowestFormat = i;
            }
        }

        // Ties keep the earlier index, and with no tracks the result is 0.
        return Math.max(0, lowestFormat);
    }
}
