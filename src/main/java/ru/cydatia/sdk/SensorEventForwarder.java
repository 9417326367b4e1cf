/*
 * SensorEventListener that hands each event, with the collector it was built with, to the static
 * SensorCollector.handleSensorEvent, logging any exception so the callback never throws; accuracy
 * changes are ignored.
 */
package ru.cydatia.sdk;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class SensorEventForwarder implements SensorEventListener {
    public final SensorCollector collector;

    public SensorEventForwarder(SensorCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        try {
            SensorCollector.handleSensorEvent(this.collector, event);
        } catch (Exception e) {
            SdkUtils.logWarning("Cannot process sensor event", e);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
