/*
 * Wraps a list of server violations and answers questions about them by comparing each enum
 * constant's string value with a violation's code, property path or type. Callers check for
 * specific failures with either hasError overload and read any extra payload attached to a
 * violation with getErrorData.
 */
package ua.com.lanbetec.core.data.remote.api.entity.common

class ApiError(private val errors: List<ApiErrorResponse.Violations>) {

    /**
     * True when any violation's code equals the code of any given constant; called with no
     * arguments it returns false.
     */
    fun hasError(vararg errorCode: ErrorCode): Boolean {
        return errors.any { violations ->
            errorCode.any { it.code == violations.code }
        }
    }

    /**
     * Only violations on the given property path count, and an empty errorTypes list accepts any
     * of them, so the call then asks whether that field has any error at all.
     */
    fun hasError(propertyPath: PropertyPath, vararg errorTypes: ErrorType): Boolean {
        return errors
            .filter { it.propertyPath == propertyPath.path }
            .any { violations ->
                errorTypes.isEmpty() || errorTypes.any { it.type == violations.type }
            }
    }

    /**
     * Takes the first violation with a matching code and returns its data map, or null when no
     * violation matches or that violation has no data.
     */
    fun getErrorData(errorCode: ErrorCode): Map<String, Any>? {
        return errors.firstOrNull { it.code == errorCode.code }?.data
    }

    override fun toString(): String {
        return "ApiError(errors=$errors)"
    }

    enum class PropertyPath(val path: String) {
        PHONE("phone"),
        USER_PHONE("userPhone"),
    }

    enum class ErrorType(val type: String) {
        INVALID_PHONE_NUMBER_ERROR("urn:uuid:ca23f4ca-38f4-4325-9bcc-eb570a4abe7f")
    }

    enum class ErrorCode(val code: String) {
        CONFIRMATION_CODE_RATE_LIMIT("confirmation_code_rate_limit"),
        WRONG_PHONE_CONFIRMATION_CODE("wrong_phone_confirmation_code"),
        PHONE_CONFIRMATION_RATE_LIMIT("phone_confirmation_rate_limit"),
        PHONE_CONFIRMATION_CODE_EXPIRED("phone_confirmation_code_expired"),
        PHONE_BANNED("phone_banned"),
        USER_IP_IN_BLACK_LIST("confirmation_code_rate_limit"),
        LOCATION_NOT_SUPPORTED("location_not_supported"),
        USER_IN_PROVIDER_BLACK_LIST("phone_in_taxi_provider_blacklist"),
        USER_IN_LANBETEC_BLACK_LIST("user_in_black_list"),
        CAR_SEARCH_FOR_TRIP_IN_PROGRESS("car_search_for_trip_in_progress"),
    }

    enum class ErrorDataField(val fieldName: String) {
        UNTIL_AT("untilAt")
    }
}
