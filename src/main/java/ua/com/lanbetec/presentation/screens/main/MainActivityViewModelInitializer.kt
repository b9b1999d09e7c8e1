/*
 * Builds MainViewModel only when invoked: it first reads the activity's Koin scope, then asks that
 * scope for the view model, handing it an optional parameters supplier.
 */
package ua.com.lanbetec.presentation.screens.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersHolder

// Resolves MainViewModel from the activity scope, owned by the activity itself.
class MainActivityViewModelInitializer(
	private val activity: ComponentActivity,
	private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    /**
     * Silences deprecation warnings from the Koin calls in this method.
     */
    @Suppress("DEPRECATION")
    override fun invoke(): ViewModel {
        // activityScope returns a lazy delegate; calling getValue directly reads its value outside
        // a by declaration, so both arguments only fill the signature.
        val scope = activity.activityScope().getValue(activity, activity::javaClass)
        return scope.getViewModel(
            qualifier = null,
            owner = MainActivityViewModelOwnerProvider(activity),
            clazz = MainViewModel::class,
            parameters = parameters,
        )
    }

}
