/*
 * Maps any dialog result to the completable from the view model's markRateAppDoneUseCase run with
 * Unit; the result is ignored, so every outcome, null included, triggers the same call.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import com.belrorix.reactiveviewmodel.widget.DialogResult

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class RateAppMarkDoneFunction(private val viewModel: TripStartViewModel) : Function<DialogResult, CompletableSource> {
    override fun apply(t: DialogResult?): CompletableSource = viewModel.markRateAppDoneUseCase.run { execute(Unit) }
}
