/*
 * Source of an action teaser for a given path, emitted as a single RxJava value.
 */
package de.cyvevia.framework.mediacontent.domain.repository

import de.cyvevia.framework.mediacontent.domain.models.actionteaser.IActionTeaser

import io.reactivex.Single

interface IActionTeaserRepository {
    fun getActionTeaser (path: String): Single<out IActionTeaser>
}
