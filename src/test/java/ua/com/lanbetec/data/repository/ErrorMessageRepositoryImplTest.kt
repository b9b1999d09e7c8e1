/*
 * Checks which user message ErrorMessageRepositoryImpl picks for three kinds of throwable. A
 * validation error passes its own message through, a missing host gets the no-connection text and
 * anything else gets the generic text.
 */
package ua.com.lanbetec.data.repository

import android.content.Context
import org.robolectric.RuntimeEnvironment
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ua.com.lanbetec.core.data.remote.api.entity.common.ApiError
import ua.com.lanbetec.core.data.remote.api.exception.ValidationApiException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorMessageRepositoryImplTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val repository = ErrorMessageRepositoryImpl(context)

    @Test
    fun `each kind of error gets its message`() {
        assertEquals(
            "Wrong code\nThe code has 4 digits",
            repository.getMessage(ValidationApiException(ApiError(emptyList()), "Wrong code\nThe code has 4 digits"))
        )
        assertEquals(
            "No connection to the server. Check your internet connection.",
            repository.getMessage(UnknownHostException("api.ride-service.example"))
        )
        assertEquals("Something went wrong. Try again.", repository.getMessage(IllegalStateException("boom")))
    }
}
