package ua.com.lanbetec.core.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.scope.fragmentScope
import org.koin.core.parameter.ParametersDefinition
import ua.com.lanbetec.core.presentation.viewmodel.getScopeViewModel

/**
 * The fragment's ViewModel from its Koin scope, with its SavedStateHandle as the last definition
 * parameter.
 */
inline fun <reified VM : ViewModel> Fragment.fragmentScopeViewModel(
    noinline parameters: ParametersDefinition? = null
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    getScopeViewModel(fragmentScope().getValue(this, this::javaClass), VM::class, parameters)
}
