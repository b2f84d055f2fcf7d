/*
 * Marks a stream as the featured row, drawn with the featured layout.
 */
package de.cyvevia.framework.mediacontent.ui.radio

import de.cyvevia.framework.models.IStream

class RadioFeaturedStreamItemModel(stream: IStream) : RadioFeedItemModel(stream)
