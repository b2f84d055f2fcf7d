/*
 * Forwards activity lifecycle calls and tracked actions to each tracker in a list. The list is
 * built by the subclass's createTracker from the config that the data module's config logic
 * returns. The list is built on first access or when updateTrackerList is called, and it is
 * replaced whole each time. Calls go to the trackers in list order.
 */
package de.cyvevia.framework.modules

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.models.IConfig
import de.cyvevia.framework.tracking.ITracker
import de.cyvevia.framework.tracking.TrackingEventType
import de.cyvevia.framework.tracking.TrackingInfo

/**
 * Passes the activity's lifecycle and every action to the trackers that [createTracker] builds
 * from the stored config. The trackers are built on first use.
 */
abstract class ATrackingModule : ITrackingModule {

    @MVPInject
    private lateinit var mDataModule: IDataModule

    private var mTrackers: List<ITracker>? = null

    /**
     * The first read builds the list through updateTrackerList, which always assigns mTrackers, so
     * the !! cannot fail afterwards.
     */
    private val trackers: List<ITracker>
        get() = mTrackers ?: run { updateTrackerList(); mTrackers!! }

    protected abstract fun createTracker(config: IConfig?): Collection<@JvmWildcard ITracker>

    abstract fun useLiveEndpoint(): Boolean

    override fun updateTrackerList() {
        // Injects the data module on first use when nothing has injected it yet, since a lateinit
        // read before that would throw.
        if (!::mDataModule.isInitialized) {
            MVPInjector.inject(null, this)
        }
        // Copied into a new list; a call to updateTrackerList after a config change rebuilds it
        // from that config.
        mTrackers = ArrayList(createTracker(mDataModule.getConfigLogic().getConfig(false)))
    }

    override fun onActivityStart() = trackers.forEach { it.onActivityStart() }

    override fun onActivityResume() = trackers.forEach { it.onActivityResume() }

    override fun onActivityPause() = trackers.forEach { it.onActivityPause() }

    override fun onActivityStop() = trackers.forEach { it.onActivityStop() }

    override fun trackAction(info: TrackingInfo?, type: TrackingEventType) =
        trackers.forEach { it.trackAction(info, type) }
}
