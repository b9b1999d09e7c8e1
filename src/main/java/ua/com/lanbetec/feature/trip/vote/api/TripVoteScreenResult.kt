/*
 * Result types the trip vote screen can report; Success is the only case.
 */
package ua.com.lanbetec.feature.trip.vote.api

import ua.com.lanbetec.core.navigation.ScreenResult

sealed class TripVoteScreenResult: ScreenResult {

    object Success : TripVoteScreenResult()

}
