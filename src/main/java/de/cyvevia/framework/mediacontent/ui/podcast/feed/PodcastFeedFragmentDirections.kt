/*
 * Builds the navigation action from the podcast feed to the podcast detail screen. The companion
 * factory wraps both optional ids in a private NavDirections data class, whose getArguments copies
 * them into a new Bundle under fixed keys for the destination to read.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.feed

import android.os.Bundle
import androidx.navigation.NavDirections
import de.cyvevia.framework.mediacontent.R

class PodcastFeedFragmentDirections private constructor() {
  companion object {
    fun actionPodcastFeedFragmentToPodcastDetailFragment(podcastSophoraId: String? = null,
        containerSophId: String? = null): NavDirections =
        ActionPodcastFeedFragmentToPodcastDetailFragment(podcastSophoraId, containerSophId)
  }

  private data class ActionPodcastFeedFragmentToPodcastDetailFragment(
    val podcastSophoraId: String? = null,
    val containerSophId: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_podcastFeedFragment_to_podcastDetailFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Null ids are still written, so both keys are always present.
      result.putString("podcastSophoraId", this.podcastSophoraId)
      result.putString("containerSophId", this.containerSophId)
      return result
    }
  }
}
