/*
 * Snapshot of one three-axis sensor reading, stamped with wall-clock time when constructed, that
 * serializes to JSON and compares itself with another sample.
 */
package ru.cydatia.sdk;

import android.hardware.SensorEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorSample {
    public final long timestamp = System.currentTimeMillis();
    public final float x;
    public final float y;
    public final float z;

    /**
     * event.values must hold at least three entries, otherwise an ArrayIndexOutOfBoundsException
     * is thrown.
     */
    public SensorSample(SensorEvent event) {

        this.x = event.values[0];
        this.y = event.values[1];
        this.z = event.values[2];
    }

    public final JSONObject toJson() throws JSONException {
        return new JSONObject()
            .put("t", timestamp)
            .put("x", SdkUtils.formatValue(x))
            .put("y", SdkUtils.formatValue(y))
            .put("z", SdkUtils.formatValue(z));
    }

    // True when the other sample is within the configured interval or close to this one on any axis
    public final boolean isSignificantChange(SensorSample other) {
        // The setting is read in seconds; "2" gives 2000 ms, so samples 1500 ms apart return true
        // without any axis check.
        long interval_ms = Long.parseLong(SdkConfig.getValue(ConfigurationKey.SENSORS_INTERVAL)) * 1000L;
        if (Math.abs(this.timestamp - other.timestamp) < interval_ms) return true;
        float accuracy_threshold = Float.parseFloat(SdkConfig.getValue(ConfigurationKey.SENSORS_ACCURACY_THRESHOLD));
        // With threshold 0.5, an x difference of 0.1 alone returns true even when y and z differ
        // by 10.
        return (Math.abs(this.x - other.x) < accuracy_threshold) || (Math.abs(this.y - other.y) < accuracy_threshold) || (Math.abs(this.z - other.z) < accuracy_threshold);
    }
}
