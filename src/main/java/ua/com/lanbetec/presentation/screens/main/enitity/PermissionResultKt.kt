/*
 * Maps an RxPermissions answer to a PermissionResult. Granted wins; a refusal with
 * shouldShowRequestPermissionRationale false is Denied, and other refusals are NotGranted. JvmName
 * fixes the Java class name of these top-level functions.
 */
@file:JvmName("PermissionResultKt")

package ua.com.lanbetec.presentation.screens.main.enitity

import com.tbruyelle.rxpermissions3.Permission

fun Permission.toPermissionResult() = when {
    granted -> PermissionResult.Granted
    !granted && !shouldShowRequestPermissionRationale -> PermissionResult.Denied
    else -> PermissionResult.NotGranted
}
