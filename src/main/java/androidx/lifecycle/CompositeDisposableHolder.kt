package androidx.lifecycle

import io.reactivex.disposables.CompositeDisposable
import java.io.Closeable

/**
 * Class containing CompositeDisposable implementing Closeable interface to clear Disposable on onCleared.
 */
class CompositeDisposableHolder : Closeable {
    /**
     * Tag values that implement Closeable are closed by the ViewModel when it is cleared, which
     * triggers close() here.
     */
    val compositeDisposable = CompositeDisposable()

    override fun close() {
        // clear() keeps the composite usable, so disposables added after close() are still
        // accepted.
        compositeDisposable.clear()
    }
}
