/*
 * Turns a string resource id into text, and the second overload also takes extra arguments.
 */
package ua.com.lanbetec.core.domain.provider

interface StringResourceProvider {

    fun getString(stringRes: Int): String

    fun getString(stringRes: Int, vararg args: Any): String
}
