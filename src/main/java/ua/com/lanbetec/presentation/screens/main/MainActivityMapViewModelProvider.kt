/*
 * Resolves MapViewModel from the Koin scope tied to the activity, using the activity as both the
 * ViewModel store owner and the saved-state owner. Optional parameters are forwarded to the view
 * model definition.
 */
package ua.com.lanbetec.presentation.screens.main

import androidx.activity.ComponentActivity
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MainActivityMapViewModelProvider(
  private val activity: ComponentActivity,
  private val parameters: (() -> ParametersHolder)?
) : () -> MapViewModel {

  override fun invoke(): MapViewModel {
    // The scope is taken from the activityScope delegate on each invoke.
    val scope = activity.activityScope().getValue(activity, activity::activityScopeInstance)
    return scope.getViewModel(
      qualifier = null,
      owner = { ViewModelOwner.from(activity, activity) },
      clazz = MapViewModel::class,
      parameters = parameters
    )
  }
}

// Property handed to the activity scope delegate when the scope is resolved.
private val ComponentActivity.activityScopeInstance: Scope
  get() = activityScope().getValue(this, this::activityScopeInstance)
