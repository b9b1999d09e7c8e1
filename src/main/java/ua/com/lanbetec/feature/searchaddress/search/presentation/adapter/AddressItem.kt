/*
 * Rows of the address list: either an address keyed by its placeId, or a single NotFound row keyed
 * by its class.
 */
package ua.com.lanbetec.feature.searchaddress.search.presentation.adapter

import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo

sealed class AddressItem {
	abstract val id: Any?

	data class Address(val data: AutoCompletePlaceInfo) : AddressItem() {
		override val id: Any?
			get() = data.placeId
	}

	object NotFound : AddressItem() {
		override val id: Any?
			get() = NotFound::class
	}
}
