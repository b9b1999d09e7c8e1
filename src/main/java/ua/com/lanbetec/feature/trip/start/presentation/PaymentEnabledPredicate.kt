/*
 * Keeps only true Booleans; false values are filtered out.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Predicate

object PaymentEnabledPredicate : Predicate<Boolean> {

    override fun test(it: Boolean) = it
}
