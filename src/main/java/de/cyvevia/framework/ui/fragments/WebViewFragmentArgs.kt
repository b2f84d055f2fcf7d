/*
 * Carries the web view fragment's single URL argument to and from a Bundle under the key
 * "bundle.arg.url". When that key is absent, it falls back to a fixed home page URL.
 */
package de.cyvevia.framework.ui.fragments

import android.os.Bundle

import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    val bundleArgUrl: String? = "https://www.broadcaster.example/home/index.html"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("bundle.arg.url", this.bundleArgUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __bundleArgUrl : String?
            if (bundle.containsKey("bundle.arg.url")) {
                __bundleArgUrl = bundle.getString("bundle.arg.url")
            } else {
                __bundleArgUrl = "https://www.broadcaster.example/home/index.html"
            }
            return WebViewFragmentArgs(__bundleArgUrl)
        }
    }
}
