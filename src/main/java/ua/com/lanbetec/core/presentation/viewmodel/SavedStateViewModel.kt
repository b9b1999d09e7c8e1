/*
 * Keeps ViewModel properties in the SavedStateHandle through Kotlin property delegates, so that
 * their values can be restored after the ViewModel is recreated. Each factory in
 * SavedStateDelegate builds a SavedStateProperty. On first read, its lambda looks up a saved value
 * under a key made from the class and property names, and falls back to the given default. The
 * reactive wrappers (State, InputControl, RatingControl) then write each emitted view value back
 * into the handle. These subscriptions are disposed when the ViewModel is cleared.
 */
package ua.com.lanbetec.core.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.belrorix.reactiveviewmodel.core.property.State
import com.belrorix.reactiveviewmodel.widget.BaseVisualControl.Visibility
import com.belrorix.reactiveviewmodel.widget.InputControl
import com.belrorix.reactiveviewmodel.widget.RatingControl
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class SavedStateViewModel(protected val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    object SavedStateDelegate {

        /**
         * The contains check separates a stored null from a missing key, so a saved null comes
         * back as null instead of initialValue.
         */
        fun <T> value(
            initialValue: T? = null
        ): ReadWriteProperty<SavedStateViewModel, T?> =
            SavedStateProperty { _, stateHandle, key ->
                if (stateHandle.contains(key)) stateHandle.get<T>(key) else initialValue
            }

        /**
         * A missing key and a stored null both yield defaultValue, which keeps the property
         * non-null.
         */
        fun <T : Any> valueNonNull(
            defaultValue: T
        ): ReadWriteProperty<SavedStateViewModel, T> =
            SavedStateProperty { _, stateHandle, key ->
                stateHandle.get<T>(key) ?: defaultValue
            }

        fun <T : Any> state(
            initialValue: T? = null,
            debounceInterval: Long? = null
        ): ReadOnlyProperty<SavedStateViewModel, State<T>> =
            SavedStateProperty { vm, stateHandle, key ->
                vm.state<T>(
                    stateHandle.get<T>(key) ?: initialValue,
                    debounceInterval
                ).apply {
                    // Each emission overwrites the same key, so the next restore starts from the
                    // latest value. The subscription is disposed along with the ViewModel.
                    vm.disposeOnCleared(viewFlowable.subscribe { stateHandle[key] = it })
                }
            }

        fun inputControl(
            initialText: String = "",
            hideErrorOnUserInput: Boolean = true,
            formatter: ((String) -> String)? = null,
            initialEnabled: Boolean = true,
            initialVisibility: Visibility = Visibility.VISIBLE
        ): ReadOnlyProperty<SavedStateViewModel, InputControl> =
            SavedStateProperty { vm, stateHandle, key ->
                val valueKey = "$key.text"
                // Sub-keys are suffixes of the property key: for a key "Foo.email", the text is
                // stored under "Foo.email.text" and the enabled flag under "Foo.email.enabled".
                val errorKey = "$key.error"
                val enabledKey = "$key.enabled"
                val visibilityKey = "$key.visibility"
                com.belrorix.reactiveviewmodel.widget.inputControl(
                    stateHandle.get<String>(valueKey) ?: initialText,
                    hideErrorOnUserInput,
                    formatter,
                    stateHandle.get<Boolean>(enabledKey) ?: initialEnabled,
                    stateHandle.get<Visibility>(visibilityKey) ?: initialVisibility
                ).apply {
                    vm.disposeOnCleared(value.viewFlowable.subscribe { stateHandle[valueKey] = it })
                    vm.disposeOnCleared(error.viewFlowable.subscribe { stateHandle[errorKey] = it })
                    vm.disposeOnCleared(enabled.viewFlowable.subscribe { stateHandle[enabledKey] = it })
                    vm.disposeOnCleared(visibility.viewFlowable.subscribe { stateHandle[visibilityKey] = it })
                }
            }

        fun ratingControl(
            initialValue: Float = 0f,
            initialEnabled: Boolean = true,
            initialVisibility: Visibility = Visibility.VISIBLE
        ): ReadOnlyProperty<SavedStateViewModel, RatingControl> =
            SavedStateProperty { vm, stateHandle, key ->
                val ratingKey = "$key.rating"
                val enabledKey = "$key.enabled"
                val visibilityKey = "$key.visibility"
                com.belrorix.reactiveviewmodel.widget.ratingControl(
                    stateHandle.get<Float>(ratingKey) ?: initialValue,
                    stateHandle.get<Boolean>(enabledKey) ?: initialEnabled,
                    stateHandle.get<Visibility>(visibilityKey) ?: initialVisibility
                ).apply {
                    // Rating, enabled and visibility are each mirrored under their own sub-key,
                    // the same ones read above when the control is built.
                    vm.disposeOnCleared(value.viewFlowable.subscribe { stateHandle[ratingKey] = it })
                    vm.disposeOnCleared(enabled.viewFlowable.subscribe { stateHandle[enabledKey] = it })
                    vm.disposeOnCleared(visibility.viewFlowable.subscribe { stateHandle[visibilityKey] = it })
                }
            }

    }

    private class SavedStateProperty<T>(
        private val initValue: (vm: SavedStateViewModel, stateHandle: SavedStateHandle, key: String) -> T
    ) : ReadWriteProperty<SavedStateViewModel, T> {

        /**
         * A private sentinel is used instead of null, so a legitimately null T is still cached and
         * initValue is not run again.
         */
        private var value: Any? = NoneValue

        override fun getValue(thisRef: SavedStateViewModel, property: KProperty<*>): T {
            // The first read builds the value once per delegate instance. Later reads return that
            // cached object, so the write-back subscriptions are not duplicated.
            if (value === NoneValue) {
                value = initValue.invoke(thisRef, thisRef.savedStateHandle, getStateKey(thisRef, property))
            }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

        /**
         * Updates both the cached value and the handle, so a later getValue and a restored handle
         * agree.
         */
        override fun setValue(thisRef: SavedStateViewModel, property: KProperty<*>, value: T) {
            this.value = value
            thisRef.savedStateHandle[getStateKey(thisRef, property)] = value
        }

        /**
         * The key uses the runtime subclass's simple name, so renaming the class or the property
         * leaves earlier saved values under an old key that is no longer read.
         */
        private fun getStateKey(thisRef: SavedStateViewModel, property: KProperty<*>): String =
            "${thisRef::class.java.simpleName}.${property.name}"

        // Marks a value that has not been initialized yet
        private object NoneValue
    }
}
