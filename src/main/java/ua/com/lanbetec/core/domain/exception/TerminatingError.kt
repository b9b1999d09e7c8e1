/*
 * Marker interface with no members; exceptions opt in and are found by type checks.
 */
package ua.com.lanbetec.core.domain.exception

interface TerminatingError
