/*
 * Builds the NavDirections for three navigation actions out of one screen. Each private data class
 * pairs a fixed action ID from R.id with a Bundle of its arguments. The companion functions are
 * the only way to create these objects, because the outer constructor and the nested classes are
 * private. A NavController reads getActionId and getArguments when it navigates with one of them.
 */
package de.velralin.androidapp.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import de.velralin.androidapp.R

/**
 * The private constructor means this class is never instantiated, and only its companion object is
 * used.
 */
class SputnikWebViewFragmentDirections private constructor() {
    /**
     * Being a data class gives value equality over both fields, and the Bundle keys below are the
     * argument names.
     */
    private data class ActionFragmentActionToFragmentActionLev2(
        val bundleArgUrl: String = "https://www.station.example/home/station-home100.html",
        val linkUntilSwitch: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_fragment_action_to_fragment_action_lev_2

        /**
         * A new Bundle is built on every call, and with the defaults linkUntilSwitch is stored as
         * 0.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("bundle.arg.url", this.bundleArgUrl)
            result.putInt("linkUntilSwitch", this.linkUntilSwitch)
            return result
        }
    }

    /**
     * The URL is nullable here, and putString stores a passed null under the key as it is.
     */
    private data class ActionFragmentActionToActionTeaserContentFragment(
        val bundleArgUrl: String? = "https://www.broadcaster.example/home/index.html"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_fragment_action_to_actionTeaserContentFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("bundle.arg.url", this.bundleArgUrl)
            return result
        }
    }

    /**
     * When no error message is given, the fixed default text is what gets put in the Bundle.
     */
    private data class ActionFragmentActionToSharingErrorFragment(
        val errorMessage: String = "Inhalt kann nicht geladen werden"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_fragment_action_to_sharingErrorFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("errorMessage", this.errorMessage)
            return result
        }
    }

    companion object {
        /**
         * These defaults repeat those of the data class, so both places must be changed together
         * to stay consistent.
         */
        fun actionFragmentActionToFragmentActionLev2(
            bundleArgUrl: String = "https://www.station.example/home/station-home100.html",
            linkUntilSwitch: Int = 0
        ): NavDirections = ActionFragmentActionToFragmentActionLev2(bundleArgUrl, linkUntilSwitch)

        fun actionFragmentActionToActionTeaserContentFragment(bundleArgUrl: String? =
                "https://www.broadcaster.example/home/index.html"): NavDirections =
                ActionFragmentActionToActionTeaserContentFragment(bundleArgUrl)

        fun actionFragmentActionToSharingErrorFragment(errorMessage: String =
                "Inhalt kann nicht geladen werden"): NavDirections =
                ActionFragmentActionToSharingErrorFragment(errorMessage)
    }
}
