/*
 * Screen setup contract that also shows errors and progress; only onSetupView must be implemented.
 */
package ua.com.lanbetec.core.presentation.common

import android.os.Bundle

interface PresentationComponent : ShowErrorInteractor, ShowProgressInteractor {

    fun onSetupParams(savedInstanceState: Bundle?) {
    }

    fun onSetupView(savedInstanceState: Bundle?)

}
