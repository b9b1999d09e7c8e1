/*
 * Carries out Cicerone navigation commands with fragments in one container and with activity
 * intents. applyCommands first flushes pending fragment transactions, then copies the back stack
 * entry names into localStackCopy, then applies each command in order. Each fragment step updates
 * that copy as it pops or adds entries, so later commands in the same batch see earlier ones.
 * Fragment screens are built locally or by the feature provider, and intent screens come from the
 * intent provider and start activities. Subclasses can change behaviour through the open hooks.
 */
package ua.com.lanbetec.core.navigation

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen
import java.util.LinkedList
import ua.com.lanbetec.core.navigation.exception.UnsupportedScreen
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentProvider
import ua.com.lanbetec.core.navigation.intent.IntentProvider

abstract class AppNavigator(
    protected val activity: FragmentActivity,
    protected val fragmentManager: FragmentManager,
    protected val containerId: Int,
    protected val featureFragmentProvider: FeatureFragmentProvider,
    protected val intentProvider: IntentProvider
) : Navigator {

    /**
     * The handler is built on first use with the looper of the thread that first reads it, and
     * that thread must have a looper; retries run on that looper.
     */
    protected val handler by lazy { Handler(Looper.myLooper()!!) }
    /**
     * Holds back stack entry names, oldest at index 0. It stays null until a batch first gets past
     * the flush.
     */
    protected var localStackCopy: LinkedList<String>? = null

    override fun applyCommands(commands: Array<out Command>) {
        runCatching {
            // Flush pending transactions before copying the back stack; on IllegalStateException
            // the commands are retried later through the handler.
            fragmentManager.executePendingTransactions()
        }.onFailure { throwable ->
            if (throwable is IllegalStateException) {
                // The retry re-runs the whole batch, including the flush, so none of its commands
                // run until a flush succeeds.
                handler.post {
                    applyCommands(commands)
                }
            } else {
                throw throwable
            }
        }.onSuccess {
            copyStackToLocal()
            // A failure goes to errorOnApplyCommand. By default that rethrows, so the exception
            // leaves the loop and the later commands in the batch are skipped.
            commands.forEach { command -> 
                runCatching { applyCommand(command) }
                    .onFailure { errorOnApplyCommand(command, it) }
            }
        }
    }

    // ======================================== Internal API ==========================================

    protected open fun applyCommand(command: Command) {
        // There is no else branch, so a command of any other type, such as one sent through
        // executeAppCommand, is ignored here unless an override handles it.
        when (command) {
            is Forward -> doForward(command)
            is Replace -> doReplace(command)
            is BackTo -> doBackTo(command)
            is Back -> doBack(command)
        }
    }

    protected open fun doForward(command: Forward) {
        // Only AppScreen is supported; any other Screen throws UnsupportedScreen, which reaches
        // errorOnApplyCommand.
        val appScreen = command.screen as? AppScreen ?: throw UnsupportedScreen(command.screen.javaClass.simpleName)
        // A screen is either an IntentScreen or a FragmentScreen, so only one of these actions
        // runs. An intent forward leaves the fragment stack and the local copy untouched.
        appScreen
            .onIntent { checkAndStartActivity(it) }
            .onFragment { fragment -> forwardFragmentInternal(appScreen, fragment) }
    }

    protected open fun doReplace(command: Replace) {
        val appScreen = command.screen as? AppScreen ?: throw UnsupportedScreen(command.screen.javaClass.simpleName)
        // The activity is finished only if the start succeeded.
        appScreen
            .onIntent { checkAndStartActivity(it).onSuccess { activity.finish() } }
            .onFragment { fragment -> replaceFragmentInternal(appScreen, fragment) }
    }

    protected open fun doBackTo(command: BackTo) {
        val screen = command.screen
        if (screen == null) {
            backToRoot()
        } else {
            val screenKey: String = screen.screenKey
            // With stack [A, B, C, D] and target B, the depth is 1 and the size is 4. The loop
            // runs for i = 1 and 2, which leaves [A, B]. popBackStack with flag 0 then keeps B on
            // top.
            val forwardScreenDepth = localStackCopy?.indexOf(screenKey) ?: -1
            val stackSize = localStackCopy?.size ?: 0
            // An unknown key falls back to clearing the stack to the root.
            if (forwardScreenDepth == -1) {
                backToRoot()
            } else {
                for (i in 1 until stackSize - forwardScreenDepth) {
                    localStackCopy?.removeLast()
                }
                fragmentManager.popBackStack(screenKey, 0)
            }
        }
    }

    protected open fun doBack(command: Back) {
        // The local val allows the smart cast. The removal below goes through the property.
        val localStackCopy = localStackCopy
        if (localStackCopy.isNullOrEmpty()) {
            // With no fragment entries left, Back leaves the activity.
            activityBack()
        } else {
            fragmentManager.popBackStack()
            this.localStackCopy?.removeLast()
        }
    }

    protected open fun activityBack() {
        activity.finish()
    }

    protected open fun errorOnApplyCommand(command: Command, error: Throwable) {
        throw error
    }

    /** Applies before the new fragment transactions committed */
    protected open fun setupFragmentTransaction(
        currentFragment: Fragment?,
        nextFragment: Fragment,
        fragmentTransaction: FragmentTransaction
    ) {
        // The default allows reordering. An override replaces this default unless it calls super.
        fragmentTransaction.setReorderingAllowed(true)
    }

    // ======================================== Screen ==========================================

    protected fun AppScreen.onFragment(action: (Fragment) -> Unit): AppScreen {
        // Both helpers return the receiver so they can be chained, and each acts only when the
        // screen's type matches.
        if (this is AppScreen.FragmentScreen) {
            action(resolveFragment(this))
        }
        return this
    }

    protected fun AppScreen.onIntent(action: (Intent) -> Unit): AppScreen {
        if (this is AppScreen.IntentScreen) {
            action(getExternalIntent(this))
        }
        return this
    }

    // ======================================== Intent ==========================================

    private fun backToRoot() {
        // This pops every named and unnamed entry, leaving only the fragment committed without a
        // back stack entry.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        localStackCopy?.clear()
    }

    private fun checkAndStartActivity(intent: Intent) =
        // A failed start, such as ActivityNotFoundException, is swallowed; the result tells whether
        // the activity started.
        runCatching { activity.startActivity(intent) }

    // ======================================== Fragment ==========================================

    private fun resolveFragment(fragmentScreen: AppScreen.FragmentScreen): Fragment =
        when (fragmentScreen) {
            is AppScreen.FragmentScreen.LocalScreen -> fragmentScreen.getFragment()
            is AppScreen.FragmentScreen.FeatureScreen -> featureFragmentProvider.getFragment(fragmentScreen)
        }
    
    private fun getExternalIntent(intentScreen: AppScreen.IntentScreen): Intent =
        intentProvider.getIntent(activity as Context, intentScreen)

    private fun FragmentManager.getCurrentFragment(): Fragment? =
        findFragmentById(containerId)

    private fun replaceFragmentInternal(screen: Screen, fragment: Fragment) {
        // On a non-empty stack, the top entry is popped and the new fragment is pushed with its
        // own entry, so the depth stays the same. On an empty stack, the root fragment is swapped
        // without an entry, so Back still finishes the activity.
        if (!localStackCopy.isNullOrEmpty()) {
            fragmentManager.popBackStack()
            localStackCopy?.removeLast()
            forwardFragmentInternal(screen, fragment)
        } else {
            fragmentManager.beginTransaction()
                .also { transaction ->
                    val currentFragment = fragmentManager.getCurrentFragment()
                    setupFragmentTransaction(currentFragment, fragment, transaction)
                }
                .replace(fragment)
                .commit()
        }
    }

    private fun forwardFragmentInternal(screen: Screen, fragment: Fragment) {
        fragmentManager.beginTransaction()
            .also { transaction ->
                val currentFragment = fragmentManager.getCurrentFragment()
                setupFragmentTransaction(currentFragment, fragment, transaction)
            }
            .replace(fragment)
            .addToBackStack(screen.screenKey)
            .commit()

        // The same screenKey names the fragment back stack entry and the local entry, which lets
        // doBackTo find it.
        localStackCopy?.add(screen.screenKey)
    }

    private fun FragmentTransaction.replace(fragment: Fragment): FragmentTransaction =
        replace(containerId, fragment)

    // ======================================== Utils ==========================================

    private fun copyStackToLocal() {
        val stackTemp = LinkedList<String>()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            // An unnamed entry is stored as "" so that indexes match the fragment back stack.
            stackTemp.add(fragmentManager.getBackStackEntryAt(i).name ?: "")
        }
        localStackCopy = stackTemp
    }
}
