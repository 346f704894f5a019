package com.renronor.epass.freeclient

/**
 * Screens that AppViewModel asks the UI to open once a lookup has ended.
 */
enum class NavigationDestination {
    RESULTS
}
