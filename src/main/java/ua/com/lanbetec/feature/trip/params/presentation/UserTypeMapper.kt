package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.feature.trip.params.presentation.entity.UserType

// Me when the incoming phone equals the given one, otherwise another user with the given phone
private class UserTypeMapper(
    private val phone: String
) : Function<String, UserType> {
    /**
     * Other carries the stored phone, not the incoming one: with "123" stored, input "456" gives
     * Other("123").
     */
    override fun apply(t: String): UserType =
        if (t == phone) UserType.Me else UserType.Other(phone)
}
