/*
 * Activity extensions that lay the window out behind the status bar, ask for light status bar
 * icons on API 23 and above, set the status bar colour and read the status bar height.
 */
package de.velralin.androidapp.ui.utils

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import de.velralin.androidapp.R

fun Activity.setStatusBarFlags(setLightStatusBar: Boolean) {
    when {
        setLightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            // The assignment replaces all existing flags, so passing false also clears a light
            // status bar set earlier. Below API 23 the light flag is never set.
            window.decorView.systemUiVisibility =
                (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        else -> {
            window.decorView.systemUiVisibility =
                (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }
}

fun Activity.setStatusBarColor() {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        }
        else -> {
            window.statusBarColor = ContextCompat.getColor(this, R.color.greyishBrownTwo)
        }
    }
}

fun Activity.getStatusBarHeight(): Int {
    val rectangle = Rect()
    window.decorView.getWindowVisibleDisplayFrame(rectangle)
    // The top of the visible display frame is the space the status bar takes.
    return rectangle.top
}
