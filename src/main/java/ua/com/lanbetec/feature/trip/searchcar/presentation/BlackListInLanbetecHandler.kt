/*
 * Handles the error for a user on the in-house black list by firing eventGoToBlockedByLanbetec
 * with the block's untilAt time.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import ua.com.lanbetec.core.domain.entity.Optional
import ua.com.lanbetec.core.domain.exception.UserInBlackListException

class BlackListInLanbetecHandler(
        private val viewModel: TripSearchCarViewModel
) : (UserInBlackListException.InLanbetec) -> Unit {

    /**
     * untilAt is wrapped in Optional before it is sent through the event.
     */
    override fun invoke(it: UserInBlackListException.InLanbetec) =
            with(viewModel) { eventGoToBlockedByLanbetec call Optional(it.untilAt) }
}
