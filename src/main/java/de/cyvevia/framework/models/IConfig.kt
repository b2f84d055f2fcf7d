package de.cyvevia.framework.models

/**
 * The app's config from the config server.
 */
interface IConfig {
    val dynamicMenuEntries: List<IDynamicMenuEntry>

    /**
     * The bottom tabs; [dynamicMenuEntries] are the drawer's entries.
     */
    val bottomNavigationEntries: List<IDynamicMenuEntry>
    val streams: List<IStream>?
    val whiteList: IUrlException?
    val blackList: IUrlException?
    /**
     * Names of the tracking services to use ("ivw", "ati", "adjust"); null means all.
     */
    val trackingProviders: List<String>?
    val atiConfig: IAtiConfig?
    val contact: IContact?

    fun showPlayerOnStartup(): Boolean
}
