package de.cyvevia.framework.enums

/**
 * What a menu entry of the config opens. The config names the target by [value], which is the
 * constant's name, so `valueOf(target)` finds it.
 */
enum class MenuTarget {
    WEB_VIEW,
    INFO,
    CONTACT,
    SETTINGS,
    MY_COMMENTS,
    PRIVACY,
    TERMS_AND_NETIQUETTE,
    CUSTOM101,
    CUSTOM102,
    CUSTOM103;

    val value: String
        get() = name
}
