/*
 * Singleton feature-screen key that the feature module maps to NotificationHistoryFragment.
 */
package com.example.feature_notification_history_api

import ua.com.lanbetec.core.navigation.AppScreen

object NotificationHistoryScreen: AppScreen.FragmentScreen.FeatureScreen()
