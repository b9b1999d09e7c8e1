/*
 * Parcelable vote record with generated Parcel code; its creation time and comment may be null.
 */
package ua.com.lanbetec.core.domain.entity.vote

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class VoteInfo(
    val id: Int,
    val value: String,
    val createdAt: DateTime?,
    val userName: String,
    val comment: String?
) : Parcelable
