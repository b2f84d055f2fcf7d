package de.cyvevia.framework.common.internal.utils

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat

/** Visible if view's visibility == VISIBLE and !visible if visibility != VISIBLE */
internal var View.isVisible: Boolean
    get() {
        return visibility == View.VISIBLE
    }
    set(value) {
        // Hiding uses GONE, so the view also gives up its layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

@JvmName("setVisibleOrGone")
internal fun View.setVisible(value: Boolean) {
    isVisible = value
}

/**
 * Visits only one level of children. A receiver that is not a ViewGroup does nothing.
 */
internal inline fun View.forEachDirectChild(body: (View) -> Unit) {
    if (this !is ViewGroup) return

    val viewGroup = this

    for (i in 0 until viewGroup.childCount) {
        val child = viewGroup.getChildAt(i)
        body(child)
    }
}

/** Applies [body] to all children of this view recursively. */
internal fun View.forEachChild(body: (View) -> Unit) {
    if (this !is ViewGroup) return

    val viewGroup = this

    for (i in 0 until viewGroup.childCount) {
        val child = viewGroup.getChildAt(i)
        body(child)
        if (child is ViewGroup) {
            // Pre-order: body sees each parent before that parent's descendants.
            child.forEachChild(body)
        }
    }
}

/** Run [body] at first time the view is focused by AccessibilityService, TalkBack. */
internal fun View.doOnFirstAccessibilityFocus(body: () -> Unit) {
    // Kept so it can be put back after the first focus event.
    val originalAccessibilityDelegate = ViewCompat.getAccessibilityDelegate(this)

    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onRequestSendAccessibilityEvent(
                host: ViewGroup,
                child: View,
                event: AccessibilityEvent?
            ): Boolean {
                if (event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    // The previous delegate is restored before anything else, so body runs at most
                    // once.
                    ViewCompat.setAccessibilityDelegate(
                        this@doOnFirstAccessibilityFocus,
                        originalAccessibilityDelegate
                    )

                    // Run the body deferred via the view's message queue.
                    post { body() }

                    // Forwards the event to the previous delegate. With no previous delegate this
                    // returns false, and the event is not sent.
                    return originalAccessibilityDelegate?.onRequestSendAccessibilityEvent(
                        host,
                        child,
                        event
                    ) ?: false
                }

                return super.onRequestSendAccessibilityEvent(host, child, event)
            }
        }
    )
}

/**
 * Sets the child as default a11y focus when a11y focus is first set on current view.
 */
fun View.setAccessibilityDefaultFocusedChild(child: View) {
    doOnFirstAccessibilityFocus {
        child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
