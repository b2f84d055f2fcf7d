package androidx.lifecycle

import io.reactivex.disposables.CompositeDisposable

/**
 * Key for getTag in ViewModel.
 */
private const val KEY = "androidx.lifecycle.ViewModelCompositeDisposable.KEY"

/**
 * Extension property for ViewModel creating a single [CompositeDisposable] and setting it to ViewModel's tag if it doesn't exist.
 * CompositeDisposable is cleared on ViewModel's onCleared.
 */
val ViewModel.compositeDisposable: CompositeDisposable
    get() {
        // getTag and setTagIfAbsent are package-private in ViewModel, so this file lives in
        // androidx.lifecycle to reach them.
        val holderDisposable = getTag<CompositeDisposableHolder>(KEY)
            ?: setTagIfAbsent(KEY, CompositeDisposableHolder())
        // setTagIfAbsent returns the holder already stored if another call set it first, so every
        // caller shares one composite.
        return holderDisposable!!.compositeDisposable
    }
