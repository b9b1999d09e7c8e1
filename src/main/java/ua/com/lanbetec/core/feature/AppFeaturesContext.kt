/*
 * A marker type passed to every AppFeatureModule; it declares no members.
 */
package ua.com.lanbetec.core.feature

interface AppFeaturesContext
