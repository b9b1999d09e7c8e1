/*
 * Models an error response body, a summary type, title and detail plus the per-field violations
 * that ApiError queries.
 */
package ua.com.lanbetec.core.data.remote.api.entity.common

data class ApiErrorResponse(
    val type: String,
    val title: String,
    val detail: String,
    val violations: List<Violations>,
) {
    data class Violations(
        val propertyPath: String,
        val title: String,
        val type: String,
        val code: String,
        val data: Map<String, Any>?,
    )
}
