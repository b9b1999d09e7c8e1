/*
 * Turns an error into the text shown to the user. A single when checks the error's class in order
 * and picks a string resource. The HTTP status code is formatted into the server message, for
 * example 502, and the socket timeout, unknown host, connect and no-route failures share one
 * network message. Branches are tried from top to bottom, so a subclass must come before any
 * branch for its parent. A ValidationApiException with a null or blank message falls back to the
 * general text, as does anything that no branch matches.
 */
package ua.com.lanbetec.data.repository

import android.content.Context
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ua.com.lanbetec.R
import ua.com.lanbetec.core.data.remote.api.exception.TransportApiException
import ua.com.lanbetec.core.data.remote.api.exception.ValidationApiException
import ua.com.lanbetec.core.domain.exception.ConfirmationCodeLimitException
import ua.com.lanbetec.core.domain.exception.InvalidPhoneNumberException
import ua.com.lanbetec.core.domain.exception.LocationNotSupportedException
import ua.com.lanbetec.core.domain.exception.PhoneBannedException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationCodeExpiredException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationLimitException
import ua.com.lanbetec.core.domain.exception.PhoneInBlackListException
import ua.com.lanbetec.core.domain.exception.ProviderUnavailableException
import ua.com.lanbetec.core.domain.exception.UnnamedRoadException
import ua.com.lanbetec.core.domain.exception.UserInBlackListException
import ua.com.lanbetec.core.domain.exception.WrongPhoneConfirmationCodeException
import ua.com.lanbetec.core.domain.repository.ErrorMessageRepository
import ua.com.lanbetec.feature.trip.searchcar.domain.exception.CreateTripException

/**
 * The Context is used only to read string resources, so the messages follow the language and
 * configuration of that context. Several phone-code and ban exceptions share one message, while
 * the two UserInBlackListException cases have separate ones.
 */
class ErrorMessageRepositoryImpl(
    private val context: Context
) : ErrorMessageRepository {

    /**
     * A validation error shows the server's own title and detail; a failure whose type is not
     * known here shows the general message.
     */
    override fun getMessage(error: Throwable): String = when (error) {
        is InvalidPhoneNumberException -> context.getString(R.string.error_invalid_phone_number)
        is WrongPhoneConfirmationCodeException -> context.getString(R.string.error_wrong_confirmation_code)
        is PhoneConfirmationCodeExpiredException -> context.getString(R.string.error_confirmation_code_expired)
        is ConfirmationCodeLimitException, is PhoneConfirmationLimitException ->
            context.getString(R.string.error_confirmation_limit)
        is PhoneBannedException, is PhoneInBlackListException -> context.getString(R.string.error_phone_banned)
        is LocationNotSupportedException -> context.getString(R.string.error_location_not_supported)
        is UnnamedRoadException -> context.getString(R.string.error_unnamed_road)
        is UserInBlackListException.InLanbetec -> context.getString(R.string.error_user_blocked)
        is UserInBlackListException.InProvider -> context.getString(R.string.error_provider_blocked)
        is ProviderUnavailableException -> context.getString(R.string.error_provider_unavailable)
        is CreateTripException.InProgress -> context.getString(R.string.error_car_search_in_progress)
        is ValidationApiException -> error.message?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.error_unknown)
        is TransportApiException -> context.getString(R.string.error_server, error.code)
        is SocketTimeoutException, is UnknownHostException, is ConnectException, is NoRouteToHostException ->
            context.getString(R.string.error_network)
        else -> context.getString(R.string.error_unknown)
    }
}
