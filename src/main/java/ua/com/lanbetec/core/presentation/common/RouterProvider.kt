/*
 * Exposes the AppRouter that components call to move between screens.
 */
package ua.com.lanbetec.core.presentation.common

import ua.com.lanbetec.core.navigation.AppRouter

interface RouterProvider {

    val router: AppRouter

}
