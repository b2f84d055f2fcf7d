package de.cyvevia.framework.utils

import android.os.Handler
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.TransferListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The quality choice of the video player, as LocalPlayerDelegate's track selector makes it
 * through the factory, with a bandwidth meter whose estimate the test sets.
 */
@RunWith(RobolectricTestRunner::class)
class AdaptiveVideoTrackSelectionTest {
    private class FakeMeter(var estimate: Long) : BandwidthMeter {
        override fun getBitrateEstimate() = estimate
        override fun getTransferListener(): TransferListener? = null
        override fun addEventListener(handler: Handler, listener: BandwidthMeter.EventListener) = Unit
        override fun removeEventListener(listener: BandwidthMeter.EventListener) = Unit
    }

    private fun video(bitrate: Int, height: Int) =
        Format.Builder().setSampleMimeType("video/avc").setAverageBitrate(bitrate).setPeakBitrate(bitrate)
            .setWidth(height * 16 / 9).setHeight(height).build()

    // sorted by decreasing bitrate: index 0 = 2 Mbit/s ... index 3 = 300 kbit/s
    private val group = TrackGroup(video(300_000, 270), video(2_000_000, 1080), video(700_000, 540), video(1_000_000, 720))
    private val meter = FakeMeter(-1)
    private val factory = AdaptiveVideoTrackSelection.AdaptiveTrackSelectionFactory(meter)

    private fun select() = factory.createTrackSelections(
        arrayOf(ExoTrackSelection.Definition(group, 0, 1, 2, 3)), meter, MediaSource.MediaPeriodId(Any()), Timeline.EMPTY)[0]

    private fun ExoTrackSelection.update(bufferedSeconds: Long) =
        updateSelectedTrack(0, bufferedSeconds * 1_000_000, C.TIME_UNSET, emptyList(), emptyArray())

    @Test
    fun picksTheBestTrackWithinThreeQuartersOfTheEstimateAndSwitchesOnlyWithEnoughBuffer() {
        factory.setCapBitrate(false)
        val selection = select()
        // no estimate yet: 800 kbit/s
        assertEquals(700_000, selection.selectedFormat.bitrate)
        assertEquals(C.SELECTION_REASON_INITIAL, selection.selectionReason)

        // 3 Mbit/s allow 2.25: up only with at least 10 s buffered
        meter.estimate = 3_000_000
        selection.update(bufferedSeconds = 9)
        assertEquals(700_000, selection.selectedFormat.bitrate)
        selection.update(bufferedSeconds = 10)
        assertEquals(2_000_000, selection.selectedFormat.bitrate)
        assertEquals(C.SELECTION_REASON_ADAPTIVE, selection.selectionReason)

        // 1.2 Mbit/s allow 900 kbit/s: down only with less than 25 s buffered
        meter.estimate = 1_200_000
        selection.update(bufferedSeconds = 25)
        assertEquals(2_000_000, selection.selectedFormat.bitrate)
        selection.update(bufferedSeconds = 24)
        assertEquals(700_000, selection.selectedFormat.bitrate)

        // below every track: the lowest
        meter.estimate = 100_000
        selection.update(bufferedSeconds = 0)
        assertEquals(300_000, selection.selectedFormat.bitrate)
    }

    @Test
    fun cappedSelectionTakesTheLowestTrackFromTheFirstUpdate() {
        // the factory caps by default; the constructor's first choice still follows the estimate
        meter.estimate = 3_000_000
        val selection = select()
        assertEquals(2_000_000, selection.selectedFormat.bitrate)
        selection.update(bufferedSeconds = 0)
        assertEquals(300_000, selection.selectedFormat.bitrate)
    }
}
