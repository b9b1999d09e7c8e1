/*
 * Request payload with a trip id, an integer value and an optional comment.
 */
package ua.com.lanbetec.core.data.remote.api.entity.vote

data class PostVoteBody(
  val tripId: Int,
  val value: Int,
  val comment: String?
)
