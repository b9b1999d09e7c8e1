/*
 * Argument-free navigation key other features use to open the user profile.
 */
package ua.com.lanbetec.feature.userprofile.api

import ua.com.lanbetec.core.navigation.AppScreen

object UserProfileScreen : AppScreen.FragmentScreen.FeatureScreen()
