/*
 * Single-method callback that stops a running animation; usable as a lambda.
 */
package ua.com.lanbetec.core.common.utils

fun interface IStopAnimation {
    fun stopAnimation()
}
