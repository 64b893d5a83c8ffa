package com.lorranix.omegatv.auth.ui.base

import androidx.navigation.NavDirections

/** What a view model asks its fragment's NavController to do. */
sealed class NavigationCommand {
    class Navigate(val navDirections: NavDirections) : NavigationCommand()
    object GoBackCommand : NavigationCommand()
}

typealias Navigate = NavigationCommand.Navigate
typealias GoBackCommand = NavigationCommand.GoBackCommand
