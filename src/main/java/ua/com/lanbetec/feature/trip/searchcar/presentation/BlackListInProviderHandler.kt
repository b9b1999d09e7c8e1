/*
 * Handles the provider black-list error by firing eventGoToBlockedByProvider.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import ua.com.lanbetec.core.domain.exception.UserInBlackListException

class BlackListInProviderHandler(
        private val viewModel: TripSearchCarViewModel
) : (UserInBlackListException.InProvider) -> Unit {

    /**
     * The value sent is the view model's provider, not anything read from the exception.
     */
    override fun invoke(it: UserInBlackListException.InProvider) =
            with(viewModel) { eventGoToBlockedByProvider call provider }
}
