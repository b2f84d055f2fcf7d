/*
 * Loads action teasers and publishes the first one only if its timestamp is newer than the read
 * time the article logic has stored for its uuid. The teaser is marked as read before it is
 * emitted, so loading it again emits nothing. The article logic comes from a nested delegate that
 * is injected when the view model is built.
 */
package de.cyvevia.framework.mediacontent.ui.actionteaser

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.logic.IArticleLogic
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.ActionTeaserConfig
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.IActionTeaser
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.ILinkDocument
import de.cyvevia.framework.mediacontent.domain.usecases.ActionTeaserUseCase

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

class ActionTeaserViewModel(
    private val actionTeaserUseCase: ActionTeaserUseCase,
    private val actionTeaserConfig: ActionTeaserConfig,
    private val context: Context
) : ViewModel() {

    /**
     * Carries a one-shot event: a teaser is set and then reset to null straight away, so observers
     * must ignore null.
     */
    val actionTeaser = MutableLiveData<ILinkDocument?>()

    private val disposeBag = CompositeDisposable()

    private val injectionDelegate = InjectionDelegate(context)

    fun load() {
        disposeBag.add(
            actionTeaserUseCase.getActionTeasers(actionTeaserConfig.path).subscribe({
                onActionTeasersLoaded(it)
            }, {
                // Errors are only printed, and actionTeaser keeps its previous value.
                println(it)
            })
        )
    }

    private fun onActionTeasersLoaded(actionTeasers: IActionTeaser) {
        val firstActionTeaser = actionTeasers.linkDocumentsList?.firstOrNull()

        // Only emit the teaser if it is newer than the last time it was read
        firstActionTeaser?.uuid?.let { uuid ->
            val lastReadTime: Date? = injectionDelegate.articleLogic.getLastReadTime(uuid)
            val timestamp: Date? = firstActionTeaser.timeStamp
            timestamp?.let {
                // A null lastReadTime means the teaser was never read, so it is shown. An equal
                // timestamp fails before() and stays hidden.
                if (lastReadTime == null || lastReadTime.before(timestamp)) {
                    saveTeaserAsShown(uuid, timestamp)
                    actionTeaser.value = firstActionTeaser
                    // Resetting at once keeps observers that attach later from getting the same
                    // teaser again.
                    actionTeaser.value = null
                }
            }
        }


    }

    private fun saveTeaserAsShown(uuid: String, timestamp: Date) {
        injectionDelegate.articleLogic.markAsRead(uuid, timestamp)
    }


    override fun onCleared() {
        super.onCleared()
        // Disposes the running subscription so that no result arrives after the view model is
        // gone.
        disposeBag.clear()
    }


    private class InjectionDelegate(context: Context) {
        @MVPInject
        lateinit var articleLogic: IArticleLogic
            private set

        init {
            // Fills articleLogic. Because it is lateinit, reading it before injection would throw.
            MVPInjector.inject(context, this)
        }
    }
}
