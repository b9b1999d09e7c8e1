/*
 * Passes each Boolean through unchanged, so a filter keeps only true values.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Predicate

internal object BooleanPassPredicate : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean = t
}
