/*
 * Carries the path string that MediaContentDi passes into the UI module's setup.
 */
package de.cyvevia.framework.mediacontent.domain.models.actionteaser

data class ActionTeaserConfig(val path: String)
