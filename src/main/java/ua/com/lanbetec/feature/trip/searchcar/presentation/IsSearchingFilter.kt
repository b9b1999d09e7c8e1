/*
 * Lets items through only while isSearching is true; a null value counts as false.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Predicate

internal class IsSearchingFilter(private val model: TripSearchCarViewModel) : Predicate<Unit> {
	override fun test(it: Unit): Boolean = model.isSearching.value == true
}
