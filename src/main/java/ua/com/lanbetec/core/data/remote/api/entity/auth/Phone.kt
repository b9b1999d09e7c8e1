/*
 * Wraps a single phone string in an immutable data class.
 */
package ua.com.lanbetec.core.data.remote.api.entity.auth

data class Phone(
    val phone: String
)
