package de.cyvevia.framework.models

/**
 * Urls that are excepted from the default link handling: exact urls and patterns.
 */
interface IUrlException {
    val urls: List<String>
    val regularExpressions: List<String>?
}
