/*
 * Open base exception for sensor failures, carrying only a message string.
 */
package ua.com.lanbetec.domain.sensor.exception

open class SensorException(message: String) : Exception(message)
