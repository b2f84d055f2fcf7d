/*
 * Builds the radio feed rows from the config's stream list and starts playback when a stream is
 * clicked. Dependencies are injected in init, so dataModule is set before the fragment builds its
 * adapter or calls loadRadioStreams.
 */
package de.cyvevia.framework.mediacontent.ui.radio

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.mediacontent.ui.util.isAccessibilityOn
import de.cyvevia.framework.models.IStream
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.IDataModule

class RadioFeedViewModel(var context: Context) : ViewModel() {

    val radioStreams = MutableLiveData<List<RadioFeedItemModel>>()

    @MVPInject
    lateinit var dataModule: IDataModule

    @MVPInject
    private lateinit var audioPlayer: IAudioPlayerModule

    init {
        MVPInjector.inject(context, this)
    }

    /**
     * Default streams go to the front: with accessibility off, the label is inserted at 0 first,
     * then the featured row ahead of it, so [A, D default, B] gives [featured D, label, A, B]; a
     * missing config or stream list posts an empty list.
     */
    fun loadRadioStreams() {
        val allStreams = mutableListOf<RadioFeedItemModel>()
        dataModule.configLogic.getConfig(false)?.streams?.let { streamList ->
            for (stream in streamList) {
                if (stream?.isDefault == true) {
                    if (!context.isAccessibilityOn()) {
                        allStreams.add(0, RadioStreamLabelItemModel)
                    }
                    allStreams.add(0, RadioFeaturedStreamItemModel(stream))
                } else {
                    allStreams.add(RadioStreamItemModel(stream))
                }
            }
        }
        radioStreams.value = allStreams
    }

    fun onStreamClicked(stream: IStream) {
        audioPlayer.play(MediaScheme(MediaScheme.CONTENT_MODE_STREAM, stream.id), true, null)
    }
}
