/*
 * Wraps the teaser repository so loading runs on the IO scheduler and results arrive on the
 * Android main thread.
 */
package de.cyvevia.framework.mediacontent.domain.usecases

import de.cyvevia.framework.mediacontent.domain.models.actionteaser.IActionTeaser
import de.cyvevia.framework.mediacontent.domain.repository.IActionTeaserRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ActionTeaserUseCase(
    private val actionTeaserRepository: IActionTeaserRepository
) {

    fun getActionTeasers(path: String): Single<out IActionTeaser> {
        return actionTeaserRepository.getActionTeaser(path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
