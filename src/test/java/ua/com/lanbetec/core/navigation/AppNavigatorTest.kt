/*
 * Drives AppNavigator with Cicerone commands on a real FragmentActivity and reads back the
 * fragment back stack it builds. Each batch of commands goes through applyCommands and is then
 * flushed. After that, the back stack entry names (the screen keys) and the fragment in
 * android.R.id.content can be checked at once. The feature and intent providers throw if they are
 * called, so only local fragment screens are exercised.
 */
package ua.com.lanbetec.core.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Replace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppNavigatorTest {

    class KeyFragment : Fragment()

    /**
     * A local screen keyed by the given string; every key yields a KeyFragment, so the tests tell
     * screens apart by back stack name, not by fragment class.
     */
    private class Local(override val screenKey: String) : AppScreen.FragmentScreen.LocalScreen() {
        override fun getFragment(): Fragment = KeyFragment()
    }

    private lateinit var activity: FragmentActivity
    private lateinit var navigator: AppNavigator

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        navigator = object : AppNavigator(
            activity, activity.supportFragmentManager, android.R.id.content,
            object : ua.com.lanbetec.core.navigation.fragment.FeatureFragmentProvider {
                override fun getFragment(screen: AppScreen.FragmentScreen.FeatureScreen) = error("unused")
            },
            object : ua.com.lanbetec.core.navigation.intent.IntentProvider {
                override fun getIntent(context: android.content.Context, screen: AppScreen.IntentScreen) =
                    error("unused")
            }
        ) {}
    }

    /**
     * Fragment transactions are committed asynchronously; executing them here lets backStack() and
     * shown() see the result of these commands.
     */
    private fun apply(vararg commands: Command) {
        navigator.applyCommands(arrayOf(*commands))
        activity.supportFragmentManager.executePendingTransactions()
    }

    private fun backStack(): List<String?> = with(activity.supportFragmentManager) {
        (0 until backStackEntryCount).map { getBackStackEntryAt(it).name }
    }

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(android.R.id.content)

    @Test
    fun `forward, replace and back change the fragment back stack`() {
        // Replace on an empty stack adds no back stack entry: the root sits under the stack.
        apply(Replace(Local("root")))
        assertEquals(emptyList<String>(), backStack())
        val root = shown()

        apply(Forward(Local("a")), Forward(Local("b")))
        assertEquals(listOf("a", "b"), backStack())

        // Replace swaps only the top entry: b goes, a stays and c takes b's place.
        apply(Replace(Local("c")))
        assertEquals(listOf("a", "c"), backStack())

        // Two Backs pop c and a, which leaves the root fragment shown and the activity open.
        apply(Back(), Back())
        assertEquals(emptyList<String>(), backStack())
        assertTrue(shown() is KeyFragment)
        assertEquals(root?.javaClass, shown()?.javaClass)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun `new root clears the stack, back to a screen keeps it, back on the root leaves the activity`() {
        apply(Replace(Local("root")), Forward(Local("a")), Forward(Local("b")), Forward(Local("c")))
        // BackTo a pops b and c but keeps a's own entry.
        apply(BackTo(Local("a")))
        assertEquals(listOf("a"), backStack())

        // Router.newRootScreen sends these two commands.
        apply(BackTo(null), Replace(Local("home")))
        assertEquals(emptyList<String>(), backStack())
        assertTrue(shown() is KeyFragment)

        // With an empty stack, Back has nothing to pop, so it finishes the activity.
        apply(Back())
        assertTrue(activity.isFinishing)
    }
}
