/*
 * Maps every Unit it receives to the same pair, AddressType.TO with a null second value, whatever
 * the input.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import ua.com.lanbetec.core.domain.entity.location.AddressType

private object AddressTypePairMapper : Function<Unit, Pair<AddressType, Any?>> {
    override fun apply(t: Unit): Pair<AddressType, Any?> {
        return AddressType.TO to null
    }
}
