package de.cyvevia.framework.navigation

/**
 * The framework screens that the drawer menu opens, by their app URI.
 */
sealed class NavigationDestinations(val destinationUri: String) {
    object Info : NavigationDestinations("/info")
    object Contact : NavigationDestinations("/contact")
    object Settings : NavigationDestinations("/settings")
    object MyComments : NavigationDestinations("/myComments")
}
