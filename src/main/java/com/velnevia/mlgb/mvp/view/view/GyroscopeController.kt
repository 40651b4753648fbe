/*
 * Forwards gyroscope readings to a single GyroscopeListener. register subscribes this object to
 * the default gyroscope at game rate, each reading is passed on with its first two axes swapped,
 * and unregister stops delivery. On a device without a gyroscope, both register and unregister
 * return at once. Readings that arrive before setListener is called are dropped.
 */
package com.velnevia.mlgb.mvp.view.view

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class GyroscopeController(private var context: Context) : SensorEventListener {
    private val sensorManager: SensorManager? = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val gyroscope: Sensor?
    private var listener: GyroscopeListener? = null

    init {
        // This is null when the device has no gyroscope, which register and unregister check
        // first.
        gyroscope = sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    }

    fun register() {
        gyroscope ?: return
        sensorManager!!.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME)
    }

    fun setListener(sensorListener: GyroscopeListener) {
        listener = sensorListener
    }

    fun unregister() {
        gyroscope ?: return
        sensorManager!!.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val angle = event.values
        // values[1] goes out as x and values[0] as y. For TYPE_GYROSCOPE these are angular speeds
        // in radians per second about each axis, not absolute angles.
        listener?.onAngleChanged(angle[1], angle[0])
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    interface GyroscopeListener {
        fun onAngleChanged(x: Float, y: Float)
    }
}
