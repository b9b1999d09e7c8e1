/*
 * Singleton screen identifier of the FeatureScreen type, with no members of its own.
 */
package ua.com.lanbetec.feature.trip.start.api

import ua.com.lanbetec.core.navigation.AppScreen

object TripStartScreen : AppScreen.FragmentScreen.FeatureScreen()
