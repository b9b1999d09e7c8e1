/*
 * A stateless RxJava mapping function that turns each rxpermissions Permission into the app's
 * PermissionResult through toPermissionResult; because it is an object, one shared instance serves
 * every stream that maps with it.
 */
package ua.com.lanbetec.presentation.screens.main

import com.tbruyelle.rxpermissions3.Permission
import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.presentation.screens.main.enitity.PermissionResult
import ua.com.lanbetec.presentation.screens.main.enitity.toPermissionResult

internal object MainActivityPermissionResultMapper : Function<Permission, PermissionResult> {

    override fun apply(permission: Permission): PermissionResult = permission.toPermissionResult()

}
