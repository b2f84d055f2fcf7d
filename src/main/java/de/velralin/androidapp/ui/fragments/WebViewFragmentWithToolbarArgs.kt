/*
 * A typed holder for two string navigation arguments, a URL and a title, that converts to and from
 * a Bundle under the keys "bundle.arg.url" and "bundle.arg.title".
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentWithToolbarArgs(
    val bundleArgUrl: String = "https://www.broadcaster.example/home/index.html",
    val bundleArgTitle: String
) : NavArgs {
    /**
     * Both keys are always written, so fromBundle(toBundle()) gives back an equal object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("bundle.arg.url", this.bundleArgUrl)
        result.putString("bundle.arg.title", this.bundleArgTitle)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentWithToolbarArgs {
            // Setting the class loader before any reads lets the Bundle unparcel its contents with
            // this app's classes.
            bundle.classLoader = WebViewFragmentWithToolbarArgs::class.java.classLoader
            val __bundleArgUrl : String?
            if (bundle.containsKey("bundle.arg.url")) {
                __bundleArgUrl = bundle.getString("bundle.arg.url")
                if (__bundleArgUrl == null) {
                    throw IllegalArgumentException("Argument \"bundle.arg.url\" is marked as non-null but was passed a null value.")
                }
            } else {
                __bundleArgUrl = "https://www.broadcaster.example/home/index.html"
            }
            // The title has no default, so both a missing key and a null value throw, and every
            // navigation here must supply a title.
            val __bundleArgTitle : String?
            if (bundle.containsKey("bundle.arg.title")) {
                __bundleArgTitle = bundle.getString("bundle.arg.title")
                if (__bundleArgTitle == null) {
                    throw IllegalArgumentException("Argument \"bundle.arg.title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bundle.arg.title\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentWithToolbarArgs(__bundleArgUrl, __bundleArgTitle)
        }
    }
}
