/*
 * Pairs an access token string with a domain-layer UserInfo value together.
 */
package ua.com.lanbetec.core.data.remote.api.entity.auth

import ua.com.lanbetec.core.domain.entity.user.UserInfo

data class UserToken(
    val accessToken: String,
    val user: UserInfo,
)
