/*
 * Extensions that read ApiError details from any Throwable by casting it to
 * ValidationApiException, so any other throwable gives false or null.
 */
@file:JvmName("LanbetecApiExceptionKt")

package ua.com.lanbetec.core.data.remote.api.exception

import ua.com.lanbetec.core.data.remote.api.entity.common.ApiError

fun Throwable.asValidationApiException(): ValidationApiException? =
  this as? ValidationApiException

/**
 * Delegates to ApiError.hasError with the given codes; a non-validation throwable always gives
 * false.
 */
fun Throwable.hasApiError(vararg errorCode: ApiError.ErrorCode) =
  asValidationApiException()?.apiError?.hasError(*errorCode) ?: false

fun Throwable.hasApiError(
  propertyPath: ApiError.PropertyPath,
  vararg errorTypes: ApiError.ErrorType
) =
  asValidationApiException()?.apiError?.hasError(propertyPath, *errorTypes) ?: false

/**
 * Gives null for a non-validation throwable, or whatever getErrorData returns.
 */
fun Throwable.getApiErrorData(errorCode: ApiError.ErrorCode) =
  asValidationApiException()?.apiError?.getErrorData(errorCode)
