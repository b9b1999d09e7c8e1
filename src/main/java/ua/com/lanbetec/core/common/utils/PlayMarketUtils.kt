package ua.com.lanbetec.core.common.utils

/**
 * Both prefixes expect the package name appended directly after id=.
 */
private const val URL_LOCAL_MARKET = "market://details?id="
private const val URL_REMOTE_MARKET = "http://play.google.com/store/apps/details?id="
