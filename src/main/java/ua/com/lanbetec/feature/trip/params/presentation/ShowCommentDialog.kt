/*
 * Opens the comment dialog seeded with the current comment, and returns its result as a Maybe
 * whose value may be null.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

private class ShowCommentDialog(private val viewModel: TripParamsViewModel) : Function<String, MaybeSource<String?>> {
    override fun apply(comment: String): MaybeSource<String?> = viewModel.dialogSetComment.showForResult(comment)
}
