/*
 * Enumerates the kinds of comment entries. Only UserComment carries data, a flag marking whether
 * the comment is local.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list

sealed class CommentType {
    object Intro: CommentType()
    object DefaultComment: CommentType()
    object EditorialComment: CommentType()
    data class UserComment(val isLocal: Boolean): CommentType()
    object Answer: CommentType()
    object Outro: CommentType()
}
