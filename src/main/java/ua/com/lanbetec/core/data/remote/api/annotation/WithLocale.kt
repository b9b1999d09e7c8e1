/*
 * Marker annotation allowed only on functions and kept at runtime, so code that reads annotations
 * by reflection can detect it on a method.
 */
package ua.com.lanbetec.core.data.remote.api.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class WithLocale
