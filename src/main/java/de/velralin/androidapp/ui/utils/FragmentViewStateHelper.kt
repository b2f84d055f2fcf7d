/*
 * Appends a StateHolderView child, built with a producer of Parcelable view state and a consumer
 * that receives it.
 */
package de.velralin.androidapp.ui.utils

import android.os.Parcelable
import android.view.ViewGroup

fun <T : Parcelable> ViewGroup.addViewStateDelegate(
    viewStateProducer: () -> T,
    viewStateConsumer: (T) -> Unit
) {
    addView(
        StateHolderView(
            context,
            viewStateProducer,
            viewStateConsumer
        )
    )
}
