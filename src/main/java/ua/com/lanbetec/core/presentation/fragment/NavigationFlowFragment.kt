/*
 * Hosts a nested navigation flow inside a fragment. Each instance owns a local Cicerone, made of a
 * router and a navigator holder, that it looks up by an id kept in the saved state, and a
 * ScreenNavigator applies that router's commands to the child fragment manager. The id is set in
 * onBeforeCreate, and the launch screen is installed in onAfterCreate only while the child manager
 * is still empty. The navigator is attached only between onResume and onPause. A back press goes
 * first to the visible child and then to onExit, which leaves the flow through the parent router.
 */
package ua.com.lanbetec.core.presentation.fragment

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.NavigatorHolder
import java.util.UUID
import org.koin.android.ext.android.inject
import ua.com.lanbetec.core.navigation.AppCommand
import ua.com.lanbetec.core.navigation.AppNavigator
import ua.com.lanbetec.core.navigation.AppRouter
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.LocalCicerone
import ua.com.lanbetec.core.navigation.LocalCiceroneHolder
import ua.com.lanbetec.core.navigation.extension.setRootScreen
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentProvider
import ua.com.lanbetec.core.navigation.intent.IntentProvider
import ua.com.lanbetec.core.presentation.R
import ua.com.lanbetec.core.presentation.common.BackButtonListener
import ua.com.lanbetec.core.presentation.common.RouterProvider
import ua.com.lanbetec.core.ui.LayoutContentView

/**
 * The Cicerone id is saved under this key so that a recreated fragment asks the holder for the
 * same local Cicerone again.
 */
private const val ARG_CICERONE_ID = "NavigationFlowFragment.ARG_CICERONE_ID"

abstract class NavigationFlowFragment : NavigationFragment(), LayoutContentView {

    private val ciceroneHolder: LocalCiceroneHolder by inject()
    private val featureFragmentProvider: FeatureFragmentProvider by inject()
    private val intentProvider: IntentProvider by inject()

    /**
     * Lazy, so the same listener instance is added in onAfterCreate and removed in onDestroy; a
     * new instance would never be removed.
     */
    private val backStackChangedListener by lazy { initBackStackListener() }

    @IdRes
    protected open val navigationContainerId: Int = R.id.container

    final override val softInputMode: Int = super.softInputMode

    override val layoutId: Int = R.layout.layout_container

    private val navigatorHolder: NavigatorHolder
        get() = localCicerone.navigatorHolder

    private val navigationFragmentManager: FragmentManager
        get() = childFragmentManager

    /**
     * True until the first child is added; after recreation the restored children make it false,
     * so the launch screen is not set a second time.
     */
    protected val isLaunchScreen: Boolean
        get() = navigationFragmentManager.fragments.isEmpty()


    protected val parentRouter: AppRouter
        get() = (parentFragment as? RouterProvider)?.router ?: rootRouter

    /**
     * Children whose parent is this flow resolve their router here, so their navigation stays
     * inside this flow's container.
     */
    final override val router: AppRouter
        get() = localCicerone.router

    @Suppress("MemberVisibilityCanBePrivate")
    protected open fun getLaunchScreen(): AppScreen.FragmentScreen? = null

    private val navigationContainerIdInternal: Int
        get() = navigationContainerId

    /**
     * Assigned in onBeforeCreate; reading localCicerone before that throws.
     */
    private lateinit var ciceroneId: String

    private val localCicerone: LocalCicerone by lazy {
        ciceroneHolder.getOrCreate(ciceroneId)
    }

    protected override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)

        // The first creation gets a fresh UUID and so its own Cicerone; a restored instance reuses
        // the saved id.
        ciceroneId = savedInstanceState?.getString(ARG_CICERONE_ID) ?: UUID.randomUUID().toString()
    }

    protected override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        navigationFragmentManager.addOnBackStackChangedListener(backStackChangedListener)

        if (isLaunchScreen) {
            getLaunchScreen()?.also { navigator.setRootScreen(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(ARG_CICERONE_ID, ciceroneId)
    }

    override fun onStart() {
        super.onStart()

        invalidateBackStackCount()
    }

    override fun onResume() {
        super.onResume()

        // Cicerone holds commands sent while no navigator is set and applies them once one is
        // attached here.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()

        super.onPause()
    }

    override fun onDestroy() {
        // Only a fragment that is really being removed drops its Cicerone; a configuration change
        // keeps it for the new instance. The isInitialized check covers a destroy before
        // onBeforeCreate ran.
        if (isRemoving && this::ciceroneId.isInitialized) {
            ciceroneHolder.remove(ciceroneId)
        }

        navigationFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)

        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // If the child in the container handles back, the flow stays. Otherwise, including an
        // empty container, the whole flow exits. It returns true in every case.
        val fragment = navigationFragmentManager.findFragmentById(navigationContainerId)

        if (fragment !is BackButtonListener || !fragment.onBackPressed()) {
            onExit()
        }

        return true
    }

    protected open fun onExit() {
        parentRouter.exit()
    }

    protected open fun createScreenNavigator(): ScreenNavigator = ScreenNavigator()

    /**
     * Created on first use, so the requireActivity() call in the ScreenNavigator constructor runs
     * only once the fragment is attached.
     */
    private val navigator: AppNavigator by lazy { createScreenNavigator() }

    private fun initBackStackListener(): OnBackStackChangedListener {
        return OnBackStackChangedListener { invalidateBackStackCount() }
    }

    private fun invalidateBackStackCount() {
        onBackStackCountChange(navigationFragmentManager.backStackEntryCount)
    }

    /**
     * Receives the child back stack size after every change and again on each onStart.
     */
    protected open fun onBackStackCountChange(count: Int) {}

    protected open fun setupFragmentTransaction(
        currentFragment: Fragment?,
        nextFragment: Fragment,
        fragmentTransaction: FragmentTransaction
    ) {
    }

    /**
     * Binds the navigator to the child manager and the overridable container id. For each
     * transaction the base setup runs first and then the flow's own hook.
     */
    protected inner class ScreenNavigator : AppNavigator(
        requireActivity(),
        navigationFragmentManager,
        navigationContainerIdInternal,
        featureFragmentProvider,
        intentProvider
    ) {
        override fun setupFragmentTransaction(
            currentFragment: Fragment?,
            nextFragment: Fragment,
            fragmentTransaction: FragmentTransaction
        ) {
            super.setupFragmentTransaction(currentFragment, nextFragment, fragmentTransaction)
            this@NavigationFlowFragment.setupFragmentTransaction(currentFragment, nextFragment, fragmentTransaction)
        }

        /**
         * Reached when the navigator would otherwise leave the activity; here only this flow is
         * left.
         */
        override fun activityBack() {
            onExit()
        }

        override fun applyCommand(command: Command) {
            // Root commands go to the activity-level router so that they act above this flow
            // rather than inside its container.
            if (command is AppCommand.RootCommand) {
                rootRouter.executeAppCommand(command)
            } else {
                super.applyCommand(command)
            }
        }
    }
}
