/*
 * Pair of version name and code; toString gives, for example, "1.2(12)".
 */
package ua.com.lanbetec.core.domain.entity.app

data class AppVersion(
    val name: String,
    val code: Int
  ) {
    override fun toString() = "$name($code)"
  }
