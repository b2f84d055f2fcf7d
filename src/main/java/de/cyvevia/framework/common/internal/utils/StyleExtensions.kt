/*
 * Resolves a theme attribute against the Context's theme and returns the raw data field of the
 * resolved TypedValue.
 */
package de.cyvevia.framework.common.internal.utils

import android.content.Context
import android.util.TypedValue

import androidx.annotation.AttrRes

fun Context.getAttributeValue(@AttrRes attr: Int, resolveRefs: Boolean = true): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, resolveRefs)
    return typedValue.data
}
