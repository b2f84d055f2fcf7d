/*
 * Carries the display data for one comment row. Only status is a mutable State, so it can change
 * while the other fields stay fixed; data-class equality and copy cover all nine properties.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list

import de.cyvevia.framework.common.internal.bindings.State

data class AudioCommentItemViewModel(val type: CommentType,
                                     val commentId: String,
                                     val seriesId: String?,
                                     val episodeId: String?,
                                     val title: String,
                                     val subTitle: String,
                                     val uri: String,
                                     val duration: Long,
                                     val status: State<CommentStatus>)
