/*
 * Converts the integer linkUntilSwitch navigation argument to and from a Bundle, using 1 when the
 * key is missing.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class SputnikWebViewFragmentArgs(val linkUntilSwitch: Int = 1) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("linkUntilSwitch", this.linkUntilSwitch)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SputnikWebViewFragmentArgs {
            bundle.classLoader = SputnikWebViewFragmentArgs::class.java.classLoader
            val __linkUntilSwitch : Int
            // Bundle.getInt returns 0 for a missing key, so containsKey is checked to apply the
            // default of 1 instead.
            __linkUntilSwitch = if (bundle.containsKey("linkUntilSwitch")) {
                bundle.getInt("linkUntilSwitch")
            } else {
                1
            }
            return SputnikWebViewFragmentArgs(__linkUntilSwitch)
        }
    }
}
