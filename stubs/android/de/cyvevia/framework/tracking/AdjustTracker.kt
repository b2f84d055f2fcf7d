// Stand-in for the Adjust tracker, whose SDK this build does not have: it records what it is
// given (see RecordingTracker).
package de.cyvevia.framework.tracking

class AdjustTracker : RecordingTracker()
