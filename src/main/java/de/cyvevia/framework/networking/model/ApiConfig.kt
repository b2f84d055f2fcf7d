/*
 * Gson-filled config model that exposes the server config through IConfig. Gson writes the private
 * fields by their serialized names, the menu getters drop null entries, and removeInvalidObjects
 * prunes entries the app cannot use. DbConfigRepository also stores and restores this class with
 * Gson, so these field names are the stored format too.
 */
package de.cyvevia.framework.networking.model

import com.google.gson.annotations.SerializedName

import de.cyvevia.framework.models.IAtiConfig
import de.cyvevia.framework.models.IConfig
import de.cyvevia.framework.models.IContact
import de.cyvevia.framework.models.IDynamicMenuEntry
import de.cyvevia.framework.models.IStream
import de.cyvevia.framework.models.IUrlException

/**
 * The config as the config server sends it (JSON, read by Gson):
 * `{"dynamicMenuEntries": [{"target": "WEB_VIEW", "title": "..", "url": ".."}],
 *   "bottomNavigationEntries": [{"target": "CUSTOM101", "title": "..", "url": ".."}],
 *   "streams": [{"id": "..", "title": "..", "isDefault": true}],
 *   "whiteList": {"urls": [..], "regularExpressions": [..]}, "blackList": {..},
 *   "trackingProviders": ["ivw", "ati", "adjust"], "atiConfig": {"log": ".."},
 *   "contact": {"emailEditors": "..", "emailSupport": "..", "numberWhatsApp": ".."},
 *   "showPlayerOnStartup": false}`
 */
class ApiConfig : IConfig {

    /**
     * Elements are nullable because a JSON array may hold null entries; dynamicMenuEntries drops
     * them.
     */
    @SerializedName("dynamicMenuEntries")
    private var menuEntries: List<ApiDynamicMenuEntry?>? = null
    @SerializedName("bottomNavigationEntries")
    private var tabEntries: List<ApiDynamicMenuEntry?>? = null
    /**
     * The setters are private, so only Gson's reflection and removeInvalidObjects change these.
     */
    override var streams: List<ApiStream>? = null
        private set
    override var whiteList: ApiUrlException? = null
        private set
    override var blackList: ApiUrlException? = null
        private set
    override var trackingProviders: List<String>? = null
        private set
    override var atiConfig: ApiAtiConfig? = null
        private set
    override var contact: ApiContact? = null
        private set
    /**
     * The field initializer runs through the no-argument constructor, so a missing key leaves this
     * false.
     */
    private var showPlayerOnStartup: Boolean = false

    /**
     * A null list gives an empty list; for example, [entryA, null, entryB] gives [entryA, entryB].
     */
    override val dynamicMenuEntries: List<IDynamicMenuEntry>
        get() = menuEntries?.filterNotNull() ?: emptyList()

    override val bottomNavigationEntries: List<IDynamicMenuEntry>
        get() = tabEntries?.filterNotNull() ?: emptyList()

    override fun showPlayerOnStartup(): Boolean = showPlayerOnStartup

    /**
     * Drops menu entries without target, title or url, and streams without id.
     */
    fun removeInvalidObjects() {
        // These checks catch nulls that Gson can write through reflection despite the non-null
        // types; a null element already fails the first check and is dropped.
        menuEntries = menuEntries?.filter {
            it?.target != null && it.title != null && it.url != null
        }
        // Streams keep their order, and a list in which no stream has an id becomes empty, not
        // null.
        streams = streams?.filter { it.id != null }
    }

    /**
     * Every parameter has a default, so there is a no-argument constructor and an absent key
     * leaves an empty string.
     */
    class ApiDynamicMenuEntry(
        override val target: String = "",
        override val title: String = "",
        override val url: String = ""
    ) : IDynamicMenuEntry

    class ApiStream(
        override val id: String = "",
        override val title: String? = null,
        override val isDefault: Boolean = false
    ) : IStream

    /**
     * urls defaults to an empty list but regularExpressions to null, so callers must handle the
     * two differently.
     */
    class ApiUrlException(
        override val urls: List<String> = emptyList(),
        override val regularExpressions: List<String>? = null
    ) : IUrlException

    class ApiAtiConfig(override val log: String? = null) : IAtiConfig

    class ApiContact(
        override val emailEditors: String? = null,
        override val emailSupport: String? = null,
        override val numberWhatsApp: String? = null
    ) : IContact
}
