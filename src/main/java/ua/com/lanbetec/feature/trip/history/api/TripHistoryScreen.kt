/*
 * Declares the trip history feature screen as one navigation destination object.
 */
package ua.com.lanbetec.feature.trip.history.api

import ua.com.lanbetec.core.navigation.AppScreen

object TripHistoryScreen : AppScreen.FragmentScreen.FeatureScreen()
