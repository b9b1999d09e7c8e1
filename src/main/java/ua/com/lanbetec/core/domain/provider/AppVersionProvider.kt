/*
 * Supplies an AppVersion, and since it is a fun interface, a lambda can implement it.
 */
package ua.com.lanbetec.core.domain.provider

import ua.com.lanbetec.core.domain.entity.app.AppVersion

fun interface AppVersionProvider {

    fun getAppVersion(): AppVersion
}
