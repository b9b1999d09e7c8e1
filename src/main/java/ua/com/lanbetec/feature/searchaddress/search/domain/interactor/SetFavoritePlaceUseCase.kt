/*
 * Stores the opposite of a place's current favorite flag through UserRepository, as a Completable
 * run on the given Executors.
 */
package ua.com.lanbetec.feature.searchaddress.search.domain.interactor

import io.reactivex.rxjava3.core.Completable

import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.entity.place.PlaceAttribute
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class SetFavoritePlaceUseCase(
	executors: Executors,
	private val userRepository: UserRepository
) : BaseCompletableUseCase<AutoCompletePlaceInfo>(executors) {

	// Toggles the favorite flag of the given place
	override fun buildUseCase(params: AutoCompletePlaceInfo): Completable =
		userRepository.setFavoritePlace(
			(params.id ?: 0L),
			PlaceAttribute(!params.isFavorite)
		)
}
