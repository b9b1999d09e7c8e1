/*
 * Builds the address suggestions for a search query as a Maybe. It picks the user's top places, a
 * repository search, or no result at all, and turns any failure into an empty list.
 */
package ua.com.lanbetec.feature.searchaddress.search.domain.interactor

import io.reactivex.rxjava3.core.Maybe

import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseMaybeUseCase
import ua.com.lanbetec.core.domain.repository.LocationRepository
import ua.com.lanbetec.core.domain.repository.UserRepository

/**
 * Queries of one or two characters fall into the else branch and complete without a value.
 */
private const val MIN_QUERY_LENGTH = 3

class GetPlacesUseCase(
	executors: Executors,
	private val userRepository: UserRepository,
	private val locationRepository: LocationRepository
) :
	BaseMaybeUseCase<List<AutoCompletePlaceInfo>, String>(executors) {
	// Empty query shows top places; short queries yield nothing; errors become an empty list
	override fun buildUseCase(params: String): Maybe<List<AutoCompletePlaceInfo>> =
		Maybe
			.defer {
				// defer builds the source at subscription time, so the repository calls happen
				// only then, and onErrorReturnItem also catches exceptions they throw.
				when {
					params.isEmpty() -> userRepository.getTopPlaces().toMaybe()
					// For example, "ab" completes empty, while "abc" goes to findPlaces.
					params.length >= MIN_QUERY_LENGTH -> locationRepository.findPlaces(params)
						.toMaybe()
					else -> Maybe.empty()
				}
			}
			.onErrorReturnItem(emptyList())
}
