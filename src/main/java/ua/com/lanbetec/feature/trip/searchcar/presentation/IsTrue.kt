/*
 * Stateless predicate that passes a Boolean only when it is true.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Predicate

internal object IsTrue : Predicate<Boolean> {
	override fun test(it: Boolean): Boolean = it
}
