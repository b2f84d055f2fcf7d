package de.cyvevia.framework.models

/**
 * A tab or drawer entry; [target] is the name of a [de.cyvevia.framework.enums.MenuTarget].
 */
interface IDynamicMenuEntry {
    val target: String
    val title: String
    val url: String
}
