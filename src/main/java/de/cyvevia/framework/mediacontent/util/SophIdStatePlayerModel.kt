package de.cyvevia.framework.mediacontent.util

import de.cyvevia.framework.modules.models.PlayingStates

/**
 * A simple model holding the [sophoraId] and the [state] of a given teasable item.
 * */
class SophIdStatePlayerModel(val sophoraId: String?, val state: PlayingStates?)
