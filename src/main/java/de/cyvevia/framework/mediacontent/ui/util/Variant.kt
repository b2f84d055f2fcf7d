/*
 * Aspect choices that ImageView.image maps to a matching image URL.
 */
package de.cyvevia.framework.mediacontent.ui.util

enum class Variant {
    v16x9, v1x1, v1xN
}
