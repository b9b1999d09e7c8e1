/*
 * As an Rx predicate, lets only DialogResult.Accept through, and any other dialog result fails the
 * test.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import com.belrorix.reactiveviewmodel.widget.DialogResult

import io.reactivex.rxjava3.functions.Predicate

object DialogAcceptPredicate : Predicate<DialogResult> {

    override fun test(it: DialogResult): Boolean = it == DialogResult.Accept
}
