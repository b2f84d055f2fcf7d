// Stand-in for the tracking SDKs behind the framework's trackers (INFOnline/IVW, AT Internet,
// Adjust), which this build does not have: each tracker records what it is given.
package de.cyvevia.framework.tracking

/**
 * A tracker that records the lifecycle calls and actions it gets, with its class name, in
 * [recorded].
 */
abstract class RecordingTracker : ITracker {
    override fun onActivityStart() = record("start", null)
    override fun onActivityResume() = record("resume", null)
    override fun onActivityPause() = record("pause", null)
    override fun onActivityStop() = record("stop", null)

    override fun trackAction(info: TrackingInfo?, type: TrackingEventType) = record(type.name, info)

    private fun record(call: String, info: TrackingInfo?) {
        synchronized(recorded) { recorded.add(Recorded(javaClass.simpleName, call, info)) }
    }

    class Recorded(val tracker: String, val call: String, val info: TrackingInfo?)

    companion object {
        @JvmField
        val recorded = mutableListOf<Recorded>()
    }
}
