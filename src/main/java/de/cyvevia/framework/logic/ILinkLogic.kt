package de.cyvevia.framework.logic

import android.content.Context
import android.util.Pair

import de.cyvevia.framework.models.article.ILink

import java.util.regex.Pattern

interface ILinkLogic {
    /**
     * Scheme and the pattern that finds links of that scheme in a text.
     */
    var linkPatterns: List<Pair<String, Pattern>>

    fun openLink(context: Context?, link: String?, apiLinkType: String)

    fun openLink(context: Context?, link: String?, isInternal: Boolean)

    fun openLink(context: Context?, link: ILink?)
}
