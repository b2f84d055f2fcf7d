/*
 * Contract for loading the action teaser for a path, emitted as one Single.
 */
package de.cyvevia.framework.mediacontent.data.sources

import de.cyvevia.framework.mediacontent.domain.models.actionteaser.IActionTeaser

import io.reactivex.Single

interface IActionTeaserDataSource {

    fun loadActionTeasers(path: String): Single<out IActionTeaser>
}
