/*
 * Row for an ordinary, non-default stream in the radio feed.
 */
package de.cyvevia.framework.mediacontent.ui.radio

import de.cyvevia.framework.models.IStream

class RadioStreamItemModel(stream: IStream) : RadioFeedItemModel(stream)
