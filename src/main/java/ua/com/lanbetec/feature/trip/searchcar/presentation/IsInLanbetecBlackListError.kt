package ua.com.lanbetec.feature.trip.searchcar.presentation

import ua.com.lanbetec.core.domain.exception.UserInBlackListException

object IsInLanbetecBlackListError : (Throwable) -> Boolean {

    /**
     * Uses `is`, so subclasses of InLanbetec match too; other errors do not.
     */
    override fun invoke(it: Throwable): Boolean = it is UserInBlackListException.InLanbetec
}
