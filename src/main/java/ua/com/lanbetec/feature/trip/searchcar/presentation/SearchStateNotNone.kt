/*
 * Maps a search state to true for every state except None.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Function

internal object SearchStateNotNone : Function<SearchState, Boolean> {
	override fun apply(it: SearchState): Boolean = it != SearchState.None
}
