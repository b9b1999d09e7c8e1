/*
 * Reacts to each Boolean it receives. On true it passes the view model's eventShowCardsTutorial to
 * call; on false it does nothing.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer

private class CardsTutorialConsumer(
    private val viewModel: TripParamsViewModel
) : Consumer<Boolean> {
    override fun accept(paymentPrompt: Boolean) {
        if (paymentPrompt) {
            viewModel.call(viewModel.eventShowCardsTutorial)
        }
    }
}
