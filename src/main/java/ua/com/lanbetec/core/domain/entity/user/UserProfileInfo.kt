/*
 * Parcelable read-only profile contract whose email, policy flag and name may all be null.
 */
package ua.com.lanbetec.core.domain.entity.user

import android.os.Parcelable

interface UserProfileInfo : Parcelable {
  val email: String?
  val isPolicyAccepted: Boolean?
  val fullName: String?
}
