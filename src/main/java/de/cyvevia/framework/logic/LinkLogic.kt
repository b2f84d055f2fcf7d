/*
 * Routes links to the injected navigation module. Links with the framework scheme and a weather
 * path go to openWeatherLink. http and https links go to openWebLink with an internal-or-external
 * flag. tel links go to openPhoneLink. The flag comes from the link's API type or, failing that,
 * from the white and black lists in the config, which are read once at construction. linkPatterns
 * gives each handled scheme its recognising regex.
 */
package de.cyvevia.framework.logic

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.Patterns
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.core.R
import de.cyvevia.framework.models.IUrlException
import de.cyvevia.framework.models.article.ILink
import de.cyvevia.framework.modules.ANavigationModule
import de.cyvevia.framework.modules.IDataModule
import java.util.regex.Pattern

class LinkLogic(context: Context?) : ILinkLogic {
    companion object {
        private val TAG = LinkLogic::class.java.name
        const val SCHEME_FRAMEWORK = "mdrframework"
        const val SCHEME_HTTP = "http"
        const val SCHEME_HTTPS = "https"
        const val SCHEME_TEL = "tel"
        const val PATH_WEATHER = "weather"
        const val TYPE_INTERNAL = "internal"
        const val TYPE_EXTERNAL = "external"
        /**
         * Only the start is anchored and find() is used, so "weatherx" still matches on its
         * "weather" prefix, with group 2 absent.
         */
        val PATTERN_WEATHER: Pattern = Pattern.compile("^$PATH_WEATHER(/locations/(.+))?")
    }
    @MVPInject
    private lateinit var mDataModule: IDataModule

    @MVPInject
    private lateinit var mNavigationModule: ANavigationModule<*>

    /**
     * Both lists are taken from the config once at construction; null means that list does not
     * exist.
     */
    private val mWhiteList: IUrlException?
    private val mBlackList: IUrlException?
    override var linkPatterns: List<Pair<String, Pattern>>

    init {
        if (context != null)
            MVPInjector.inject(context, this)

        // This must follow injection because mDataModule is only set by the injector; a null
        // config throws here.
        val config = mDataModule.getConfigLogic().getConfig(false)!!
        mWhiteList = config.whiteList
        mBlackList = config.blackList

        // context is asserted non-null here, so a null context fails construction.
        val webLinkRegex = context!!.getString(R.string.web_link_regex)
        val phoneLinkRegex = context.getString(R.string.phone_link_regex)

        // an empty regex resource falls back to the platform patterns
        linkPatterns = listOf(
                Pair(
                        SCHEME_HTTP,
                        if (TextUtils.isEmpty(webLinkRegex)) Patterns.WEB_URL else Pattern.compile(webLinkRegex)
                ),
                Pair(
                        SCHEME_HTTPS,
                        if (TextUtils.isEmpty(webLinkRegex)) Patterns.WEB_URL else Pattern.compile(webLinkRegex)
                ),
                Pair(
                        SCHEME_TEL,
                        if (TextUtils.isEmpty(phoneLinkRegex)) Patterns.PHONE else Pattern.compile(phoneLinkRegex)
                )
        )
    }

    /**
     * An explicit API type decides alone; otherwise && binds tighter than ||. An exact whitelist
     * URL counts as internal unless the blacklist URLs contain it, even if it matches a blacklist
     * regex. A URL found only via a whitelist regex is external if any blacklist regex also
     * matches it.
     */
    private fun isInternal(url: String, apiLinkType: String): Boolean {
        return when {
            apiLinkType == TYPE_INTERNAL -> true
            apiLinkType == TYPE_EXTERNAL -> false
            else -> {
                mWhiteList != null && mWhiteList.urls.contains(url)
                        && (mBlackList == null || !mBlackList.urls.contains(url))
                        || checkWhiteList(url) && checkBlackList(url)
            }
        }
    }

    /**
     * matches() needs the whole URL to fit a regex; no whitelist gives false. Each call compiles
     * the regexes again.
     */
    private fun checkWhiteList(url: String) = mWhiteList?.regularExpressions?.any { url.matches(it.toRegex()) } ?: false
    /**
     * No blacklist gives true, so only the whitelist decides.
     */
    private fun checkBlackList(url: String) = mBlackList?.regularExpressions?.all { !url.matches(it.toRegex()) } ?: true

    override fun openLink(context: Context?, link: String?, apiLinkType: String) {
        link?.let { openLink(context, link, isInternal(it, apiLinkType)) }
    }

    /**
     * Only http, https and tel are acted on; other or missing schemes do nothing, and parse
     * exceptions are only logged.
     */
    override fun openLink(context: Context?, link: String?, isInternal: Boolean) {
        try {
            val uri = Uri.parse(link)
            if (uri != null && uri.scheme != null) {
                when (uri.scheme) {
                    SCHEME_HTTP, SCHEME_HTTPS -> mNavigationModule.openWebLink(context, uri, isInternal)
                    SCHEME_TEL -> mNavigationModule.openPhoneLink(context, uri)
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "could not parse link uri", e)
        }
    }

    /**
     * A framework URL is tried first, and the plain url is the fallback when that fails or yields
     * no route.
     */
    override fun openLink(context: Context?, link: ILink?) {
        link?.let {
            val url = link.url
            val frameworkUrl = link.frameworkUrl

            frameworkUrl?.let {
                // On a parse failure, return@let leaves only the frameworkUrl block, so the url
                // fallback below still runs.
                val frameworkUri: Uri = try {Uri.parse(link.frameworkUrl)} catch (e: Exception) {
                    Log.e(TAG, "could not parse framework URL", e)
                    null
                } ?: return@let

                val pattern = when (frameworkUri.scheme) {
                    SCHEME_FRAMEWORK -> {
                        val frameworkPath = "${frameworkUri.authority}${frameworkUri.path}"

                        when {
                            // Paths other than weather give no pattern, which falls through to the
                            // url fallback.
                            frameworkPath.startsWith(PATH_WEATHER) -> PATTERN_WEATHER
                            else -> null
                        }
                    }
                    else -> null
                }

                pattern?.let {
                    val matcher = pattern.matcher("${frameworkUri.authority}${frameworkUri.path}")

                    if (matcher.find()) {
                        // groupCount reports the pattern's groups, not matched ones. Group 2 is
                        // "123" for "weather/locations/123" and null for a bare "weather".
                        if (matcher.groupCount() == 2) {
                            Log.d(TAG, "openLink: 1")
                            mNavigationModule.openWeatherLink(context, matcher.group(2))
                        } else {
                            Log.d(TAG, "openLink: 2")
                            mNavigationModule.openWeatherLink(context, "")

                        }
                        // This non-local return leaves openLink, so the plain url is not opened as
                        // well.
                        return
                    }
                }
            }

            if (url != null) {
                // A missing type becomes "", which leaves the decision to the lists.
                openLink(context, url, isInternal(url, link.type ?: ""))
                return
            }

            Log.w(TAG, "cannot handle link $link")
        }
    }

}
