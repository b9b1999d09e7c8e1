package ua.com.lanbetec.core.domain.exception

/**
 * The chosen taxi provider takes no orders now; the user is asked to choose another.
 */
class ProviderUnavailableException : AppException(), TerminatingError
