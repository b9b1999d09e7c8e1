package ua.com.lanbetec.core.presentation.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass
import org.koin.androidx.scope.activityScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * The activity's ViewModel from its Koin scope; see [getScopeViewModel].
 */
inline fun <reified VM : ViewModel> ComponentActivity.activityScopeViewModel(
    noinline parameters: ParametersDefinition? = null
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    getScopeViewModel(activityScope().getValue(this, this::javaClass), VM::class, parameters)
}

/**
 * Kept in this owner's ViewModelStore. A new one is resolved from [scope] with the given parameters
 * followed by its SavedStateHandle, so definitions take the handle as their last parameter.
 */
@PublishedApi
internal fun <VM : ViewModel, O> O.getScopeViewModel(
    scope: Scope,
    clazz: KClass<VM>,
    parameters: ParametersDefinition?
): VM where O : ViewModelStoreOwner, O : SavedStateRegistryOwner {
    val factory = object : AbstractSavedStateViewModelFactory(this@getScopeViewModel, null) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            modelClass.cast(scope.get(clazz, null) { (parameters?.invoke() ?: parametersOf()).add(handle) })!!
    }
    return ViewModelProvider(this, factory)[clazz.java]
}
