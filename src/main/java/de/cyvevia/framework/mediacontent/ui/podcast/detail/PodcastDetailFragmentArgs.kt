/*
 * Holds the detail screen's two optional navigation arguments, the podcast id and the container
 * id, both defaulting to null. It converts them to and from a Bundle under keys named like the
 * properties.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class PodcastDetailFragmentArgs(
    val podcastSophoraId: String? = null,
    val containerSophId: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Null values are stored as well, so a Bundle from toBundle always contains both keys.
        result.putString("podcastSophoraId", this.podcastSophoraId)
        result.putString("containerSophId", this.containerSophId)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
        fun fromBundle(bundle: Bundle): PodcastDetailFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(PodcastDetailFragmentArgs::class.java.classLoader)
            // A missing key and a key stored with null both give null, the same as the constructor
            // default.
            val __podcastSophoraId : String?
            if (bundle.containsKey("podcastSophoraId")) {
                __podcastSophoraId = bundle.getString("podcastSophoraId")
            } else {
                __podcastSophoraId = null
            }
            val __containerSophId : String?
            if (bundle.containsKey("containerSophId")) {
                __containerSophId = bundle.getString("containerSophId")
            } else {
                __containerSophId = null
            }
            return PodcastDetailFragmentArgs(podcastSophoraId = __podcastSophoraId,
                    containerSophId = __containerSophId)
        }

    }
}
