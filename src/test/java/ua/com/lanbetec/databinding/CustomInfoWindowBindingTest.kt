/*
 * Inflates the generated CustomInfoWindowBinding in the app theme and checks that the title view
 * and the root's background are present.
 */
package ua.com.lanbetec.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ua.com.lanbetec.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomInfoWindowBindingTest {

    @Test
    fun `info window inflates with its title and the background the map marker draws`() {
        // Wrapped in the app theme so the layout inflates as it would inside the app.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Lanbetec)
        val binding = CustomInfoWindowBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.title)
        assertNotNull(binding.root.background)
    }
}
