/*
 * Maps a phone string to the Single from the view model's getUserType. Each phone therefore yields
 * one UserType, or an error, downstream.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.feature.trip.params.presentation.entity.UserType

private class PhoneUserTypeMapper(
    private val viewModel: TripParamsViewModel
) : Function<String, SingleSource<out UserType>> {
    override fun apply(t: String): SingleSource<out UserType> =
        viewModel.getUserType(t)
}
