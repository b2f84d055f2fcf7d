/*
 * Carries any Parcelable through the framework's saving of view state. On save it asks the
 * producer for the current state and wraps it with the superclass state. On restore it unwraps
 * that state and hands it to the consumer. The view takes part only while it is attached to a
 * hierarchy.
 */
package de.velralin.androidapp.ui.utils

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import de.velralin.androidapp.R

class StateHolderView<T : Parcelable>(
    context: Context,
    private val viewStateProducer: () -> T,
    private val viewStateConsumer: (T) -> Unit
) : View(context) {
    init {
        // View state is saved and restored only for views with an id, and it is keyed by that id.
        id = R.id.state_holder_view
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState(), viewStateProducer())
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)

        if (state is SavedState) {
            // The cast holds because the stored value came from viewStateProducer, which returns
            // T.
            @Suppress("UNCHECKED_CAST")
            viewStateConsumer(state.viewState as T)
        }
    }

    private class SavedState : BaseSavedState {
        val viewState: Parcelable

        constructor(
            superState: Parcelable?,
            viewState: Parcelable
        ) : super(superState) {
            this.viewState = viewState
        }

        private constructor(input: Parcel) : super(input) {
            // Reads in the order writeToParcel writes: superclass state first, then the view
            // state. A missing value throws.
            viewState = input.readParcelable(javaClass.classLoader)!!
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(viewState, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState? {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
