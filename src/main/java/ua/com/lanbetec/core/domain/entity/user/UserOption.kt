/*
 * Pairs an option type with an on/off value and optional trip-cost metadata; @Parcelize generates
 * the parceling code.
 */
package ua.com.lanbetec.core.domain.entity.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserOption(
    val userOption: UserOptionType,
    val value: Boolean,
    val metadata: Metadata? = null
) : Parcelable {
    @Parcelize
    data class Metadata(
        val tripCost: Float?
    ) : Parcelable
}
