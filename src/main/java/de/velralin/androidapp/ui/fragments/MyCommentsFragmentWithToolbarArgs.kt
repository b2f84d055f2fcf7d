/*
 * Carries the series id for the my-comments screen and converts it to and from a Bundle under the
 * key bundle.arg.seriesId.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyCommentsFragmentWithToolbarArgs(
    val bundleArgSeriesId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("bundle.arg.seriesId", this.bundleArgSeriesId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyCommentsFragmentWithToolbarArgs {
            // Setting the class loader makes values read from the bundle resolve against this
            // class's loader.
            bundle.classLoader = MyCommentsFragmentWithToolbarArgs::class.java.classLoader
            val __bundleArgSeriesId: String?
            if (bundle.containsKey("bundle.arg.seriesId")) {
                __bundleArgSeriesId = bundle.getString("bundle.arg.seriesId")
                if (__bundleArgSeriesId == null) {
                    throw IllegalArgumentException("Argument \"bundle.arg.seriesId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bundle.arg.seriesId\" is missing and does not have an android:defaultValue")
            }
            return MyCommentsFragmentWithToolbarArgs(__bundleArgSeriesId)
        }
    }
}
