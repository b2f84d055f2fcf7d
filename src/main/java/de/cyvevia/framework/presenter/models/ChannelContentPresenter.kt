package de.cyvevia.framework.presenter.models

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import de.cyvevia.framework.modules.models.PlayingStates
import de.cyvevia.framework.utils.ObservableSpannableString
import de.renvivex.mvplib.util.ObservableString

/**
 * What a channel content row shows: title, interpret, track time, and whether it is the playing one.
 */
class ChannelContentPresenter : BaseObservable() {

    val mTitleStringBuilder = ObservableSpannableString()

    val mInterpretStringBuilder = ObservableSpannableString()

    val mTrackTime = ObservableString()

    @JvmField
    val mIsCurrentlyPlaying = ObservableBoolean()

    @JvmField
    val mCurrentState = ObservableField<PlayingStates>()
}
