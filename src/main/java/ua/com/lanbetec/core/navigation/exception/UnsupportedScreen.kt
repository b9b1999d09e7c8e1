/*
 * Exception for a screen type that cannot be handled, identified by class name.
 */
package ua.com.lanbetec.core.navigation.exception

class UnsupportedScreen(screenClassName: String) :
    UnsupportedOperationException("Unsupported screen[$screenClassName]")
