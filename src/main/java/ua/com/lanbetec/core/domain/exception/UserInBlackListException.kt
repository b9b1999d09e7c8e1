package ua.com.lanbetec.core.domain.exception

import org.joda.time.DateTime

/**
 * Sealed, so a when over InLanbetec and InProvider is exhaustive.
 */
sealed class UserInBlackListException : UserException() {
    /**
     * untilAt may be null.
     */
    class InLanbetec(val untilAt: DateTime?) : UserInBlackListException()
    /**
     * A single instance; match it with `is` or ==.
     */
    object InProvider : UserInBlackListException()
}
