/*
 * Wraps a non-null receiver, so the result is never empty.
 */
@file:JvmName("OptionalKt")

package ua.com.lanbetec.core.domain.entity

fun <T : Any> T.asOptional() = Optional(this)
