/*
 * Restyles the share and cast buttons in each PlayerFragment view that the activity's fragment
 * manager creates. One lifecycle callback, registered on the activity, checks every newly created
 * fragment view. For player views it swaps in app-specific icons and moves the share button within
 * its parent. Null-safe lookups skip any button that a layout lacks.
 */
package de.velralin.androidapp.ui.utils

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.mediarouter.app.MediaRouteButton

import de.cyvevia.framework.ui.fragments.PlayerFragment
import de.velralin.androidapp.R

/**
 * Adapts the share and chromecast buttons of the audio player view.
 */
fun FragmentActivity.setupAudioPlayerView() {
    // Passing false registers the callback non-recursively, so a PlayerFragment nested as a child
    // of another fragment is not restyled.
    supportFragmentManager.registerFragmentLifecycleCallbacks(
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                if (f is PlayerFragment) {

                    val shareButton = v.findViewById<ImageView>(R.id.shareButton)
                    shareButton?.run {
                        setImageResource(R.drawable.ic_sputnik_share)

                        // move to the front of its parent
                        (parent as ViewGroup).run {
                            removeView(shareButton)
                            // Adding the button back after removing it places it at the last child
                            // index, which draws it above its siblings.
                            addView(shareButton)
                        }
                    }

                    val mediaRouteButton = v.findViewById<MediaRouteButton>(R.id.chromecastButton)
                    mediaRouteButton?.run {
                        setRemoteIndicatorDrawable(
                            ContextCompat.getDrawable(this@setupAudioPlayerView, R.drawable.ic_sputnik_chromecast)
                        )
                    }
                }

                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
            }
        },
        false
    )
}
