/*
 * Runs the episodes list of one series against the local Backend server and checks that it shows
 * two titles in order. Tapping the second row reports that episode once to the listener. A tap on
 * a row that a later submitList removed reports nothing. Each polling loop combines real sleeps,
 * which let background work progress, with main-looper idling, which delivers the results to the
 * views.
 */
package de.cyvevia.framework.audiocomments.podcast

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity
import de.cyvevia.framework.audiocomments.podcast.ui.episodes.EpisodesListFragment
import de.velralin.androidapp.app.ServerAddresses
import de.velralin.androidapp.app.startAppInitializers
import de.velralin.stubs.backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The episodes list of a series, loaded by the app's audio-comments module from the backend
 * stand-in; a tap reports the episode.
 */
@RunWith(RobolectricTestRunner::class)
class EpisodesListFragmentTest {
    /**
     * Builds an EXACTLY measure spec, so the list can be measured and laid out at a fixed
     * 1080x1920 size inside the polling loop.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @After
    fun tearDown() {
        // Stops the server and drops the address override, so the next test does not point at a
        // stopped server.
        Backend.stop()
        System.clearProperty(ServerAddresses.OVERRIDE)
    }

    @Test
    fun listsTheEpisodesOfTheSeries() {
        Backend.start(0)
        // The override is set before the initializers and the fragment run, so they read the
        // Backend's address.
        System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        // the app's audio-comments module starts WorkManager: start the manifest's androidx.startup provider
        startAppInitializers()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EpisodesListFragment.createInstance("97772611-d7a0-45c8-af61-4a601f9a03e7")
        // Collects every reported episode, so the later click on the removed row can be checked by
        // the list size staying at one.
        val selected = mutableListOf<PodcastSeriesEntity.Episode>()
        fragment.episodeSelectedListener = object : EpisodesListFragment.OnEpisodeSelectedListener {
            override fun onEpisodeSelected(episode: PodcastSeriesEntity.Episode) { selected += episode }
        }
        // commitNow attaches the fragment synchronously, so requireView below finds its view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Polls for up to 100 rounds of 50 ms, about 5 s. Each round idles the main looper and
        // lays the list out, so loaded items become child rows. The loop stops once two rows
        // exist. If the rows never appear, the titles assertion fails.
        for (i in 0 until 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(exactly(1080), exactly(1920))
            list.layout(0, 0, 1080, 1920)
            if (list.childCount == 2) break
        }
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(listOf("Should the town build a new bridge?", "Your favourite winter walk"), titles)

        list.getChildAt(1).performClick()
        // single() fails if the click reported zero episodes or more than one.
        assertEquals("a1e5c7f0-2222-4c2b-9d3e-000000000002", selected.single().id)

        // A tap on an episode while it is being removed from the list is ignored.
        val removed = list.getChildAt(0)
        // Submitting a list that holds only the tapped episode drops the first row. The adapter
        // count is then polled, because the new list does not take effect at once; the held view
        // of the removed row is kept for the click below.
        val adapter = list.adapter as EpisodesListFragment.EpisodesListAdapter
        adapter.submitList(selected.toList())
        for (i in 0 until 100) {
            if (adapter.itemCount == 1) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        removed.performClick()
        assertEquals(1, selected.size)
    }
}
