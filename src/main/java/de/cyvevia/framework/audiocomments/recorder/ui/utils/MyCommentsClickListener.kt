/*
 * Click handler that navigates to the "/myComments" route. It does nothing when
 * AudioPlayerHelper.navigationModule is not an ANavigationModule.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.net.Uri
import android.view.View

import de.cyvevia.framework.modules.ANavigationModule

object MyCommentsClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        (AudioPlayerHelper.navigationModule as? ANavigationModule<*>)?.navigateTo(
            Uri.parse("/myComments")
        )
    }
}
