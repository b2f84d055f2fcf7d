package de.cyvevia.framework.tracking

/**
 * One tracking service. The tracking module hands it the activity's lifecycle and each action.
 */
interface ITracker {
    fun onActivityStart() {}
    fun onActivityResume() {}
    fun onActivityPause() {}
    fun onActivityStop() {}
    fun trackAction(info: TrackingInfo?, type: TrackingEventType)
}
