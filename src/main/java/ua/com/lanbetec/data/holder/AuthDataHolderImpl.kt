/*
 * Keeps the access token, user id and card id in a private SharedPreferences file and exposes them
 * as plain values, with the token also available as an Observable. Each key is read through a
 * lazily created RxPreference, while writes go straight through the preferences editor.
 */
package ua.com.lanbetec.data.holder

import android.content.Context
import com.belrorix.rxpreferencelib.RxPreference
import com.belrorix.rxpreferencelib.rxsharedprefs.RxSharedPreferences
import io.reactivex.rxjava3.core.Observable
import ua.com.lanbetec.core.data.holder.AuthDataHolder

class AuthDataHolderImpl(appContext: Context): RxSharedPreferences(
    appContext.getSharedPreferences("auth_data_settings", Context.MODE_PRIVATE)
), AuthDataHolder {

    private val _accessToken: RxPreference<String> by @Suppress("FINITE_BOUNDS_VIOLATION_IN_JAVA") lazy {
        stringValue(PREF_ACCESS_TOKEN)
    }
    private val _userId: RxPreference<Int> by @Suppress("FINITE_BOUNDS_VIOLATION_IN_JAVA") lazy {
        intValue(PREF_USER_ID)
    }
    private val _cardId: RxPreference<Int> by @Suppress("FINITE_BOUNDS_VIOLATION_IN_JAVA") lazy {
        intValue(PREF_CARD_ID, -1)
    }

    override val accessToken: String get() = _accessToken.value
    /**
     * Emits the token as it changes, so observers see the updates written by set and invalidate.
     */
    override val accessTokenObservable: Observable<String> get() = _accessToken.valueFlowable.toObservable()

    override val userId: Int get() = _userId.value

    override val cardId: Int get() = _cardId.value

    /**
     * Token and user id are written in one edit so they change together; apply saves to disk
     * asynchronously.
     */
    override fun set(userId: Int, accessToken: String) {
        sharedPreferences.edit()
            .putString(PREF_ACCESS_TOKEN, accessToken)
            .putInt(PREF_USER_ID, userId)
            .apply()
    }

    override fun setCardId(cardId: Int) {
        sharedPreferences.edit()
            .putInt(PREF_CARD_ID, cardId)
            .apply()
    }

    /**
     * Resets to user 0, an empty token and card -1; -1 is also the card default, so a reset card
     * reads the same as one that was never set.
     */
    override fun invalidate() {
        set(0, "")
        setCardId(-1)
    }

}

private const val PREF_ACCESS_TOKEN = "AuthDataHolder.PREF_ACCESS_TOKEN"
private const val PREF_USER_ID = "AuthDataHolder.PREF_USER_ID"
private const val PREF_CARD_ID = "AuthDataHolder.PREF_CARD_ID"
