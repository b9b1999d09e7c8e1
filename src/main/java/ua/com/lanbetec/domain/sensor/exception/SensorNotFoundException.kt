/*
 * Sensor exception whose message embeds the integer type of the missing sensor.
 */
package ua.com.lanbetec.domain.sensor.exception

class SensorNotFoundException(sensorType: Int) : SensorException("Sensor [$sensorType] not found")
