/*
 * Sealed root of the row types shown in the comment feed.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.comments

sealed class CommentFeedItemModel
