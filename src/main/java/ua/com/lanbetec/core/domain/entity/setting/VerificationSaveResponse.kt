/*
 * Rebuilds a verification response from saved state by turning the stored retry moment into the
 * seconds still left. The stored verify type supplies the method string, and the call data passes
 * through unchanged.
 */
package ua.com.lanbetec.core.domain.entity.setting

data class VerificationSaveResponse(
    val lastVerifyType: VerificationType,
    val lastPhone: String,
    val lastNextAttemptInSeconds: Long,
    val callVerificationData: CallVerificationData?
) {
    /**
     * The SMS code is always null here, so only the countdown survives restoration.
     */
    fun buildVerificationResponse(): VerificationResponse {
        val method = lastVerifyType.stringType
        val smsCode =
            SmsCode(code = null, nextAttemptInSeconds = getTime(lastNextAttemptInSeconds))
        return VerificationResponse(method, smsCode, callVerificationData)
    }

    /**
     * The input is treated as an absolute epoch-millisecond deadline. For example, a deadline of
     * now plus 30500 gives 30, and a past deadline gives 0.
     */
    private fun getTime(nextAttemptInSeconds: Long): Long {
        val curTime = System.currentTimeMillis()
        return ((nextAttemptInSeconds - curTime) / 1000)
            .coerceAtLeast(0)
    }
}
