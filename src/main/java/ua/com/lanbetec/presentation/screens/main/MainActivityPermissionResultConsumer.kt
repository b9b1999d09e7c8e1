/*
 * Adapts a Kotlin callback to an RxJava Consumer, so each PermissionResult emitted by a subscribed
 * stream reaches the callback unchanged.
 */
package ua.com.lanbetec.presentation.screens.main

import io.reactivex.rxjava3.functions.Consumer
import ua.com.lanbetec.presentation.screens.main.enitity.PermissionResult

internal class MainActivityPermissionResultConsumer(
    private val callback: (PermissionResult) -> Unit,
) : Consumer<PermissionResult> {

    override fun accept(value: PermissionResult) = callback(value)

}
