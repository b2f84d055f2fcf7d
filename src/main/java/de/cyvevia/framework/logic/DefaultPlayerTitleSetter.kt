package de.cyvevia.framework.logic

import de.cyvevia.framework.models.media.IMediaContent
import de.cyvevia.framework.presenter.models.AudioPresenterModel

/**
 * Fills the player's title lines for an on-demand item; apps override it to choose other fields.
 */
open class DefaultPlayerTitleSetter {

    open fun setPodCastAudioTitles(mediaContent: IMediaContent?, audioPresenterModel: AudioPresenterModel) {
        mediaContent?.let {
            audioPresenterModel.mTitle.set(it.title)
            audioPresenterModel.mSubtitle.set(it.topLine)
        }
    }
}
