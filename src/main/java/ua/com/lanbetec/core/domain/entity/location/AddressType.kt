/*
 * Two-value tag that marks an address as FROM or TO.
 */
package ua.com.lanbetec.core.domain.entity.location

enum class AddressType {
    FROM, TO
}
