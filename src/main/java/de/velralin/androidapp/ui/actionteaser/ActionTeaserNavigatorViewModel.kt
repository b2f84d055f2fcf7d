/*
 * Routes action teaser link clicks either to in-app screens or to the generic link handler. Links
 * that carry a framework URL go to a podcast detail screen when they have the expected podcast
 * shape. Links whose URL starts with the app link prefix go to the audio comments or radio screen,
 * and they can start specific audio comments or a stream taken from the last path segment. All
 * other links are passed to the link logic. The injected modules are filled when the object is
 * constructed, so they are ready before any click.
 */
package de.velralin.androidapp.ui.actionteaser

import android.content.Context
import android.net.Uri
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.logic.ILinkLogic
import de.cyvevia.framework.mediacontent.ui.actionteaser.AActionTeaserNavigatorViewModel
import de.cyvevia.framework.models.article.ILink
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.INavigationModule

class ActionTeaserNavigatorViewModel(val context: Context) : AActionTeaserNavigatorViewModel() {

    @MVPInject
    private lateinit var audioCommentModule: IAudioCommentsModule

    @MVPInject
    private lateinit var audioPlayerModule: IAudioPlayerModule

    @MVPInject
    private lateinit var linkLogic: ILinkLogic

    @MVPInject
    private lateinit var navigationModule: INavigationModule

    /**
     * This fills the four lateinit fields; without it the first click would throw
     * UninitializedPropertyAccessException.
     */
    init {
        MVPInjector.inject(context, this)
    }

    companion object {

        private const val AUDIO_COMMENT_TEASER = "audioComment"
        private const val AUDIO_LIVESTREAM_TEASER = "audioLivestream"

        private const val EXTERNAL_LINK_TYPE = "external"

        /**
         * These are indexes into the framework URL after it is split on "/". For "/x/Podcast/123"
         * the split gives ["", "x", "Podcast", "123"], so there are 4 segments, index 2 is the tab
         * and index 3 is the argument.
         */
        private const val MDR_LINK_SEGMENT_NUMBER = 4
        private const val MDR_LINK_TAB_POSITION = 2
        private const val MDR_LINK_ARG_POSITION = 3
        private const val MDR_LINK_PODCAST = "Podcast"

        private const val APP_LINK_PREFIX = "https://app.example/radio"
    }

    override fun onActionTeaserClick(link: ILink?) {
        if (link?.frameworkUrl != null) {
            val argList = link.frameworkUrl?.split("/")
            // Example: "/x/Podcast/123" navigates to "/podcast/detail/123". Any other segment
            // count or tab name falls back to the link logic.
            if (argList?.size == MDR_LINK_SEGMENT_NUMBER && argList[MDR_LINK_TAB_POSITION] == MDR_LINK_PODCAST)
                navigationModule.navigateTo(Uri.parse("/podcast/detail/${argList[MDR_LINK_ARG_POSITION]}"))
            else linkLogic.openLink(context, link)
        } else {
            // A null link or URL makes this check null rather than false, so it skips this early
            // return. The later null-safe checks are then all false, and it ends at the final
            // openLink call.
            if (link?.url?.startsWith(APP_LINK_PREFIX) == false) {
                linkLogic.openLink(context, link)
                return
            }
            val argList = link?.url?.split("/")
            // The last path segment is the optional argument. When the teaser keyword itself is
            // last, it equals the keyword and only navigation happens.
            val arg = argList?.last()
            if (argList?.contains(AUDIO_COMMENT_TEASER) == true) {
                navigationModule.navigateTo(Uri.parse("/comments"))
                if (arg != AUDIO_COMMENT_TEASER && !arg.isNullOrEmpty()) {
                    // Example: the argument "ep1_7" splits into ["ep1", "7"] and starts comments
                    // for page "ep1" at cell "7". The argument "ep1" starts the page topic only.
                    // Three or more parts navigate to the comments screen and start nothing.
                    val indexes = arg.split("_")
                    if (indexes.isNotEmpty() && indexes.first().isNotEmpty()) {
                        if(indexes.size == 1) { //load specific page topic
                            AudioPlayerHelper.startAudioComments(
                                "<audio-comments-app-id>",
                                indexes[0]
                            )
                        } else if(indexes.size == 2) { //load specific page, cell number
                            AudioPlayerHelper.startAudioComments(
                                "<audio-comments-app-id>",
                                indexes[0],
                                indexes[1]
                            )
                        }
                    }
                }
            } else if (argList?.contains(AUDIO_LIVESTREAM_TEASER) == true) {
                navigationModule.navigateTo(Uri.parse("/radio"))
                if (arg != AUDIO_LIVESTREAM_TEASER && !arg.isNullOrEmpty()) {
                    // The last segment is used directly as the stream identifier, for example
                    // "/audioLivestream/abc" plays stream "abc".
                    audioPlayerModule.play(MediaScheme(MediaScheme.CONTENT_MODE_STREAM, arg), true, null)
                }
            } else {
                linkLogic.openLink(context, link)
            }
        }
    }
}
