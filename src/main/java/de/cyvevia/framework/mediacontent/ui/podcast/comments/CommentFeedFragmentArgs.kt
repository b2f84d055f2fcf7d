/*
 * Converts the seriesId navigation argument between a Bundle and a typed object: toBundle writes
 * it under the "seriesId" key, and fromBundle reads it back or uses the same built-in id when the
 * key is absent.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.comments

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommentFeedFragmentArgs(
  val seriesId: String = "5665430a-d15a-4287-aa8e-b9908959a55d"
) : NavArgs {
  fun toBundle(): Bundle {
    val bundle = Bundle()
    bundle.putString("seriesId", this.seriesId)
    return bundle
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CommentFeedFragmentArgs {
      bundle.classLoader = CommentFeedFragmentArgs::class.java.classLoader
      val __seriesId : String
      // A key that is present but holds null throws IllegalArgumentException, while a missing key
      // yields the built-in id.
      if (bundle.containsKey("seriesId")) {
        __seriesId = bundle.getString("seriesId") ?:
            throw IllegalArgumentException("Argument \"seriesId\" is marked as non-null but was passed a null value.")
      } else {
        __seriesId = "5665430a-d15a-4287-aa8e-b9908959a55d"
      }
      return CommentFeedFragmentArgs(__seriesId)
    }
  }
}
