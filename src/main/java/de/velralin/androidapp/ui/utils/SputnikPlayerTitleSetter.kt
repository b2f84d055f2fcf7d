/*
 * For podcasts, the player shows the content's top line as its title and the short title as its
 * subtitle. With null content, the presenter model keeps its current values.
 */
package de.velralin.androidapp.ui.utils

import de.cyvevia.framework.logic.DefaultPlayerTitleSetter
import de.cyvevia.framework.models.media.IMediaContent
import de.cyvevia.framework.presenter.models.AudioPresenterModel

class SputnikPlayerTitleSetter : DefaultPlayerTitleSetter() {

    override fun setPodCastAudioTitles(
        mediaContent: IMediaContent?,
        audioPresenterModel: AudioPresenterModel
    ) {
        mediaContent?.let {
            audioPresenterModel.mTitle.set(it.topLine)
            audioPresenterModel.mSubtitle.set(it.shortTitle)
        }
    }
}
