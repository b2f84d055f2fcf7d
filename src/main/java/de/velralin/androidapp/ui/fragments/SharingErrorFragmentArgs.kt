/*
 * Converts the single errorMessage navigation argument to and from a Bundle. toBundle stores it
 * under the key errorMessage, and fromBundle reads it back, using the same default text when the
 * key is missing.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class SharingErrorFragmentArgs(val errorMessage: String = "Inhalt kann nicht geladen werden") : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("errorMessage", this.errorMessage)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharingErrorFragmentArgs {
            bundle.classLoader = SharingErrorFragmentArgs::class.java.classLoader
            val __errorMessage : String
            if (bundle.containsKey("errorMessage")) {
                // A key that is present but holds null is rejected with an exception rather than
                // given the default, so only a missing key falls back.
                if (bundle.getString("errorMessage") != null) {
                __errorMessage = bundle.getString("errorMessage")!!
                } else {
                    throw IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a null value.")
                }
            } else {
                __errorMessage = "Inhalt kann nicht geladen werden"
            }
            return SharingErrorFragmentArgs(__errorMessage)
        }
    }
}
