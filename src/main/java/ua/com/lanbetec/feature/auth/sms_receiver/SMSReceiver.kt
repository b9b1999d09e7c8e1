/*
 * Receives SMS Retriever broadcasts and passes a numeric code from the message to a registered
 * listener. The listener stored by setOTPListener is the only output: onReceive acts only on
 * SMS_RETRIEVED_ACTION with a SUCCESS status, reads the message text from the extras, takes its
 * first run of digits and calls onOTPReceived. With no listener, no message or no digits, nothing
 * is reported.
 */
package ua.com.lanbetec.feature.auth.sms_receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Matcher
import java.util.regex.Pattern

class SMSReceiver : BroadcastReceiver() {

    interface OTPReceiveListener {
        fun onOTPReceived(otp: String)
    }

    private var otpListener: OTPReceiveListener? = null

    fun setOTPListener(otpListener: OTPReceiveListener?) {
        this.otpListener = otpListener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras: Bundle? = intent.extras
            val status: Status? = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?

            when (status?.statusCode) {
                // A missing status or any other status code matches no branch, so the broadcast is
                // ignored.
                CommonStatusCodes.SUCCESS -> {
                    // On API 33 and later the typed getter is used; older levels read the untyped
                    // value and cast it.
                    val message: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    } else {
                        @Suppress("DEPRECATION")
                        extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    }
                    if (message != null) {
                        // The first run of digits in the message is taken as the code
                        val pattern: Pattern = Pattern.compile("\\d+")
                        val matcher: Matcher = pattern.matcher(message)
                        // For example, "Your code 4821, valid 5 min" yields "4821".
                        if (matcher.find()) {
                            otpListener?.onOTPReceived(matcher.group())
                        }
                    }
                }
            }
        }
    }
}
