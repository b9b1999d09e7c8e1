/*
 * Reads the current comment for a Unit trigger, giving an empty string when none is set.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function

//COMMENT
private class CommentOrEmpty(private val viewModel: TripParamsViewModel) : Function<Unit, String> {
    override fun apply(t: Unit): String = viewModel.comment.value.orEmpty()
}
