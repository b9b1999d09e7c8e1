/*
 * Contract for the signed-in user's id, access token and selected card, with the token also
 * exposed as an Observable stream.
 */
package ua.com.lanbetec.core.data.holder

import io.reactivex.rxjava3.core.Observable

interface AuthDataHolder {
    fun set(userId: Int, accessToken: String)
    fun invalidate()

    val cardId: Int
    fun setCardId(cardId: Int)

    val accessTokenObservable: Observable<String>
    val accessToken: String?
    val userId: Int
}
