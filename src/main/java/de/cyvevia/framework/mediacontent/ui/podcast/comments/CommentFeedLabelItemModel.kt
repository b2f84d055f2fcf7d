/*
 * A heading row in the comment feed that holds only its text.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.comments

data class CommentFeedLabelItemModel(
  val label: String
) : CommentFeedItemModel()
