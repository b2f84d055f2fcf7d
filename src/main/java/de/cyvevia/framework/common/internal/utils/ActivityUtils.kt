/*
 * Walks a Context's chain of base contexts through ContextWrapper layers until an
 * AppCompatActivity is found, and returns null once a non-wrapper context is reached.
 */
package de.cyvevia.framework.common.internal.utils

import android.content.Context
import android.content.ContextWrapper

import androidx.appcompat.app.AppCompatActivity

internal fun Context.getActivityFromContext(): AppCompatActivity? {
    if (this is ContextWrapper) {
        return if (this is AppCompatActivity) {
            this
        } else {
            baseContext.getActivityFromContext()
        }
    }

    return null
}
