/*
 * Passes each UserType to the view model's dialogSetUserPhone.showForResult and returns that Maybe
 * of String. Each UserType becomes the phone result of that dialog call.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.feature.trip.params.presentation.entity.UserType

private class UserPhoneDialogMapper(
    private val viewModel: TripParamsViewModel
) : Function<UserType, MaybeSource<out String>> {
    override fun apply(userType: UserType): MaybeSource<String> =
        viewModel.dialogSetUserPhone.showForResult(userType)
}
