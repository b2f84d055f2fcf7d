/*
 * Builds a podcast media scheme from the container and sophora ids and plays it with empty extras.
 */
package de.cyvevia.framework.mediacontent.util

import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.IAudioPlayerModule

fun IAudioPlayerModule.play(containerId: String, sophoraId: String, startedByUser: Boolean) {
    play(MediaScheme("/$sophoraId?containerType=podcast&container=$containerId"), startedByUser, mutableMapOf())
}
