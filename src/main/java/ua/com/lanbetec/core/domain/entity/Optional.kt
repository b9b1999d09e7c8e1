/*
 * Nullable wrapper; isNull is fixed at construction, and valueNonNull throws when the value is
 * null.
 */
package ua.com.lanbetec.core.domain.entity

data class Optional<T : Any>(val value: T? = null) {
  val isNull: Boolean = value == null
  val isNotNull: Boolean = !isNull
  val valueNonNull: T get() = value!!
}
