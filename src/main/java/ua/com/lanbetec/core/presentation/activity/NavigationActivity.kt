/*
 * Hosts fragment navigation for an activity through a Cicerone instance taken from
 * LocalCiceroneHolder and keyed by an id that is kept across recreation in the saved state. The
 * router handed to callers and the ScreenNavigator both come from that Cicerone. The navigator is
 * attached only between onResume and onPause. The Cicerone is released only when the activity is
 * finishing. Back presses go first to the fragment in the container, and three root commands are
 * handled here instead of by AppNavigator.
 */
package ua.com.lanbetec.core.presentation.activity

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.NavigatorHolder
import org.koin.android.ext.android.get
import ua.com.lanbetec.core.navigation.AppCommand
import ua.com.lanbetec.core.navigation.AppNavigator
import ua.com.lanbetec.core.navigation.AppRouter
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.LocalCiceroneHolder
import ua.com.lanbetec.core.navigation.extension.setRootScreen
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentProvider
import ua.com.lanbetec.core.navigation.intent.IntentProvider
import ua.com.lanbetec.core.presentation.common.BackButtonListener
import ua.com.lanbetec.core.presentation.common.OpenAuthScreenInteractor
import ua.com.lanbetec.core.presentation.common.OpenTechnicalWorkScreenInteractor
import ua.com.lanbetec.core.presentation.common.RouterProvider
import java.util.UUID

private const val EXTRA_CICERONE_ID = "NavigationActivity.EXTRA_CICERONE_ID"

abstract class NavigationActivity : BaseActivity(), RouterProvider,
    OpenAuthScreenInteractor, OpenTechnicalWorkScreenInteractor {

    /**
     * Set in onBeforeCreate, so reading router or navigatorHolder before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ciceroneId: String

    private val ciceroneHolder: LocalCiceroneHolder
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val featureFragmentProvider: FeatureFragmentProvider
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val intentProvider: IntentProvider
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val backStackChangedListener by lazy { initBackStackListener() }
    /**
     * Resolved on first use, so it must come after ciceroneId is assigned; a recreated activity
     * passes the same id and gets its earlier router.
     */
    private val localCicerone by lazy { ciceroneHolder.getOrCreate(ciceroneId) }
    private val navigator by lazy { createScreenNavigator() }
    private val navigatorHolder: NavigatorHolder
        get() = localCicerone.navigatorHolder
    private val navigationFragmentManager get() = supportFragmentManager

    /**
     * The navigator is created lazily, so a subclass override of this id is already initialised
     * when it is read.
     */
    protected open val navigationContainerId: Int = android.R.id.content
    private val navigationContainerIdInternal get() = navigationContainerId

    override val router: AppRouter get() = localCicerone.router

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // A restored bundle reuses the stored id; a fresh start gets a new random one.
        ciceroneId = savedInstanceState?.getString(EXTRA_CICERONE_ID) ?: UUID.randomUUID().toString()
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        navigationFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
        // True only when the fragment manager holds no fragments, as on a first start; after
        // recreation the restored fragments stay and the root is not set again.
        if (isLaunchScreen()) {
            getLaunchScreen()?.let { navigator.setRootScreen(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_CICERONE_ID, ciceroneId)
    }

    override fun onResume() {
        super.onResume()
        // In Cicerone, commands sent while no navigator is set are held and applied once one is
        // set here.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onDestroy() {
        // On a configuration change the Cicerone is kept for the restored id. The isInitialized
        // check covers a destroy that happens before onBeforeCreate assigned the id.
        if (isFinishing && this::ciceroneId.isInitialized) {
            ciceroneHolder.remove(ciceroneId)
        }
        navigationFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        super.onDestroy()
    }

    override fun onBackPressed() {
        val fragment = navigationFragmentManager.findFragmentById(navigationContainerId)
        // For example, if the fragment returns false or is not a BackButtonListener, onExit runs
        // and by default finishes the activity.
        if (fragment !is BackButtonListener || !fragment.onBackPressed()) {
            onExit()
        }
    }

    protected open fun onExit() {
        finish()
    }

    protected open fun createScreenNavigator(): ScreenNavigator {
        return ScreenNavigator()
    }

    private fun initBackStackListener(): FragmentManager.OnBackStackChangedListener {
        return FragmentManager.OnBackStackChangedListener {
            invalidateBackStackCount()
        }
    }

    private fun invalidateBackStackCount() {
        onBackStackCountChange(navigationFragmentManager.backStackEntryCount)
    }

    protected open fun onBackStackCountChange(count: Int) = Unit

    protected open fun getLaunchScreen(): AppScreen.FragmentScreen? = null

    protected fun isLaunchScreen() = navigationFragmentManager.fragments.isEmpty()

    open inner class ScreenNavigator : AppNavigator(
        this@NavigationActivity,
        navigationFragmentManager,
        navigationContainerIdInternal,
        featureFragmentProvider,
        intentProvider
    ) {

        // Router-driven exits and unhandled back presses both go through onExit, so one override
        // changes both.
        override fun activityBack() {
            this@NavigationActivity.onExit()
        }

        override fun applyCommand(command: Command) {
            when {
                // Commands not matched here fall through to AppNavigator.
                command is AppCommand.RootCommand.CloseApp -> finishAffinity()
                command is AppCommand.RootCommand.GoToAuth -> openAuthScreen()
                command is AppCommand.RootCommand.GoToTechnicalWork -> openTechnicalWorkScreen(command.endTime)
                else -> super.applyCommand(command)
            }
        }
    }
}
