/*
 * Wraps a single Android sensor in an Observable of raw SensorEvent objects, registering a
 * listener on subscription and unregistering it on disposal.
 */
@file:JvmName("CompassImplKt")

package ua.com.lanbetec.device.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.rxjava3.core.Observable
import ua.com.lanbetec.domain.sensor.exception.SensorNotFoundException
import java.util.concurrent.TimeUnit

internal const val ALPHA = 0.97f

internal fun createSensorObservable(appContext: Context, sensorType: Int) = Observable.create<SensorEvent> { emitter ->
  val manager = appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
  val listener = object : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent?) {
      if (event != null) emitter.onNext(event)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
  }

  // Set before registering so the listener is removed on dispose, including after the error
  // emitted below.
  emitter.setCancellable { manager.unregisterListener(listener) }
  val defaultSensor = manager.getDefaultSensor(sensorType)
  val result = defaultSensor
      ?.let { manager.registerListener(listener, it, TimeUnit.MILLISECONDS.toMicros(300).toInt()) }
      ?: false

  // A missing sensor and a failed registration both end the stream with SensorNotFoundException.
  if (!result) {
    emitter.onError(SensorNotFoundException(sensorType))
  }
}
