/*
 * Exception for a screen that has no matching factory; its message names the screen's simple class
 * name.
 */
package ua.com.lanbetec.core.navigation.exception

import ua.com.lanbetec.core.navigation.AppScreen

class ScreenFactoryNotFound(val screen: AppScreen) :
    NoSuchElementException("Screen factory not found[${screen::class.java.simpleName}]")
