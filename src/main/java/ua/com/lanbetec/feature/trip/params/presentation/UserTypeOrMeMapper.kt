/*
 * Maps each Unit to the view model's current userType. When that value is null it falls back to
 * UserType.Me, so the output is never null.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.feature.trip.params.presentation.entity.UserType

private class UserTypeOrMeMapper(
    private val viewModel: TripParamsViewModel
) : Function<Unit, UserType> {
    override fun apply(t: Unit): UserType =
        viewModel.userType.value ?: UserType.Me
}
