/*
 * Produces a compass heading in degrees from the accelerometer and magnetometer. Each sensor
 * stream is low-pass smoothed, and combineLatest pairs the latest readings from both. Each pair is
 * turned into a rotation matrix and then an orientation, and the azimuth is emitted. share() lets
 * every subscriber use one pair of sensor registrations, which is made on the first subscription
 * and released when the last subscriber disposes.
 */
package ua.com.lanbetec.device.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import ua.com.lanbetec.domain.sensor.Compass

internal class CompassImpl(appContext: Context) : Compass {

  private val compassObservable: Observable<Float> = Observable.create<Float> { emitter ->
    val mR = FloatArray(9) { 0f }
    val mI = FloatArray(9) { 0f }
    val orientation = FloatArray(3) { 0f }
    val observable: Observable<Pair<FloatArray, FloatArray>> =
      Observable.combineLatest(
        internalCreateSensorObservable(appContext, Sensor.TYPE_ACCELEROMETER),
        internalCreateSensorObservable(appContext, Sensor.TYPE_MAGNETIC_FIELD),
        { acc: FloatArray, mag: FloatArray -> acc to mag })
    emitter.setDisposable(
      observable.subscribeBy(
        onError = { emitter.tryOnError(it) },
        onComplete = { emitter.onComplete() },
        onNext = { (mGravity, mGeomagnetic) ->
          val success = SensorManager.getRotationMatrix(mR, mI, mGravity, mGeomagnetic)
          if (success) {
            SensorManager.getOrientation(mR, orientation)
            val azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
            // Maps the -180..180 azimuth into 0..360, so -90 becomes 270 and 45 stays 45.
            emitter.onNext((azimuth + 360) % 360) // normalized value
          }
        }
      ))
  }.share()

  override fun requestRotationStream(): Observable<Float> = compassObservable

  // Smooths raw sensor values with a low-pass filter
  private fun internalCreateSensorObservable(appContext: Context, sensorType: Int)
    : Observable<FloatArray> = Observable.create<FloatArray> { emitter ->
    val result = FloatArray(3) { 0f }
    emitter.setDisposable(createSensorObservable(appContext, sensorType)
      .subscribeBy(
        onError = { emitter.tryOnError(it) },
        onComplete = { emitter.onComplete() },
        onNext = {
          result[0] = result[0] * (ALPHA) + (1 - ALPHA) * it.values[0]
          result[1] = result[1] * (ALPHA) + (1 - ALPHA) * it.values[1]
          result[2] = result[2] * (ALPHA) + (1 - ALPHA) * it.values[2]
          emitter.onNext(result)
        }
      )
    )
  }
}
