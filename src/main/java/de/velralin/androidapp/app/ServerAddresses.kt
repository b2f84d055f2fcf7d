package de.velralin.androidapp.app

import java.net.URI

/**
 * Every server address the app talks to is read here. Each value is the shipped address; when the
 * Java system property [OVERRIDE] holds a base such as "http://127.0.0.1:8089", each address keeps
 * its path but goes to that host instead (the stand-ins in stubs/, see stubs/README.md).
 */
object ServerAddresses {
    const val OVERRIDE = "servers.base"

    /** Content API (podcasts, action teasers), used by RestClientProvider and DataModule. */
    val contentApiBaseUrl: String get() = read("https://api.example/api/v1/")

    /** Audio-comment API (series, episodes with comments, comment statuses). */
    val nikzApiBaseUrl: String get() = read("https://comments.example/api/")

    /** Login API; AuthApi's paths start with "/", so only scheme and host count. */
    val loginApiBaseUrl: String get() = read("https://login.example/api/v1/")

    /** Account verification API (HEAD of the user's comment statuses). */
    val publishApiBaseUrl: String get() = read("https://comments.example/api/")

    val deleteUserApiBaseUrl: String get() = read("https://deletion.example/")

    val deleteUserCommentApiBaseUrl: String get() = read("https://deletion.example/")

    /** The config URL, shipped as the string resource appconfig_url(_dev). */
    fun configUrl(shipped: String): String = read(shipped)

    private fun read(shipped: String): String {
        val base = System.getProperty(OVERRIDE) ?: return shipped
        val uri = URI(shipped)
        return base.trimEnd('/') + uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
