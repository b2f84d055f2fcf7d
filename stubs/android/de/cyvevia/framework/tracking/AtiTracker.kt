// Stand-in for the AT Internet tracker, whose SDK Maven Central does not serve: it records what it
// is given (see RecordingTracker).
package de.cyvevia.framework.tracking

import de.cyvevia.framework.models.IConfig

class AtiTracker(val config: IConfig, val version: String, val siteId: Int) : RecordingTracker()
