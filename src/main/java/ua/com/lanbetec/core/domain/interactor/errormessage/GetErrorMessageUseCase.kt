/*
 * Maps a Throwable to a message string by passing it unchanged to ErrorMessageRepository.
 */
package ua.com.lanbetec.core.domain.interactor.errormessage

import ua.com.lanbetec.core.domain.interactor.base.BaseSyncUseCase
import ua.com.lanbetec.core.domain.repository.ErrorMessageRepository

class GetErrorMessageUseCase(
    private val errorMessageRepository: ErrorMessageRepository
) : BaseSyncUseCase<String, Throwable>() {

    /**
     * Any exception the repository throws goes straight to the caller, since nothing here catches
     * it.
     */
    override fun execute(params: Throwable): String =
        errorMessageRepository.getMessage(params)
}
