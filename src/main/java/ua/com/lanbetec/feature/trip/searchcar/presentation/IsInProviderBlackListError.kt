/*
 * Returns true only for UserInBlackListException.InProvider and its subclasses, and false for any
 * other throwable.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import ua.com.lanbetec.core.domain.exception.UserInBlackListException

object IsInProviderBlackListError : (Throwable) -> Boolean {

    override fun invoke(it: Throwable): Boolean = it is UserInBlackListException.InProvider
}
