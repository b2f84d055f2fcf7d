/*
 * Base type for radio feed rows; the label row passes a null stream.
 */
package de.cyvevia.framework.mediacontent.ui.radio

import de.cyvevia.framework.models.IStream

sealed class RadioFeedItemModel(val stream: IStream?)
