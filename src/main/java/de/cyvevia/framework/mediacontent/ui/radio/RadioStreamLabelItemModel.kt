/*
 * Single shared label row, placed right after a featured stream.
 */
package de.cyvevia.framework.mediacontent.ui.radio

object RadioStreamLabelItemModel : RadioFeedItemModel(null)
