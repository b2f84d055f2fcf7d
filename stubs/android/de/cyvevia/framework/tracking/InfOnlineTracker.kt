// Stand-in for the INFOnline (IVW) tracker, whose SDK this build does not have: it records what
// it is given (see RecordingTracker).
package de.cyvevia.framework.tracking

class InfOnlineTracker(val offerId: String, val cpParam: String, val debug: Boolean) : RecordingTracker()
