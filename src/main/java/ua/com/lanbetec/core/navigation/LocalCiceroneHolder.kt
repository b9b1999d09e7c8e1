/*
 * Gets or creates a LocalCicerone per container tag, and removes it.
 */
package ua.com.lanbetec.core.navigation

interface LocalCiceroneHolder {
    fun remove(containerTag: String)
    fun getOrCreate(containerTag: String): LocalCicerone
}
