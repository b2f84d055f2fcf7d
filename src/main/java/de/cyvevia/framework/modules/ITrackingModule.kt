package de.cyvevia.framework.modules

import de.cyvevia.framework.tracking.TrackingEventType
import de.cyvevia.framework.tracking.TrackingInfo

interface ITrackingModule {
    fun onActivityStart()
    fun onActivityResume()
    fun onActivityPause()
    fun onActivityStop()

    /**
     * Builds the trackers anew from the current config.
     */
    fun updateTrackerList()

    fun trackAction(info: TrackingInfo?, type: TrackingEventType)

    /**
     * Tracks [action] with [payload] as its named values.
     */
    fun trackAction(action: TrackingEventType, payload: Map<String, String?>? = null) =
        trackAction(TrackingInfo(null, payload), action)
}
