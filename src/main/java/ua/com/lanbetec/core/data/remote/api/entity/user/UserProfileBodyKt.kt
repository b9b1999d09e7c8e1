/*
 * Converts domain profile info into the request body used when updating the user profile.
 */
@file:JvmName("UserProfileBodyKt")

package ua.com.lanbetec.core.data.remote.api.entity.user

import ua.com.lanbetec.core.domain.entity.user.UserProfileInfo

/**
 * Passes email, full name and policy flag through unchanged, without validation or defaults.
 */
internal fun UserProfileInfo.toUserProfileBody(): UserProfileBody =
    UserProfileBody(
        email = email,
        fullName = fullName,
        isPolicyAccepted = isPolicyAccepted
    )
