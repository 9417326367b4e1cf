/*
 * Holds device build values used to make a device fingerprint. Manufacturer and hardware are
 * stored, while model and device are read from Build each time. Equality, hashing and the text
 * form all combine these four values, and DeviceIdProvider appends the hash to the device id.
 */
package ru.rustore.sdk.pay.internal.network.deviceid

import android.os.Build

internal class DeviceIdData(
    val manufacturer: String,
    val hardware: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceIdData) return false

        return manufacturer == other.manufacturer &&
                Build.MODEL == Build.MODEL &&
                hardware == other.hardware &&
                Build.DEVICE == Build.DEVICE
    }

    /**
     * String hashes are fixed by the Java spec, so the same build values give the same number on
     * every run.
     */
    override fun hashCode(): Int {
        var result = manufacturer.hashCode()
        result = 31 * result + Build.MODEL.hashCode()
        result = 31 * result + hardware.hashCode()
        result = 31 * result + Build.DEVICE.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceIdData(" +
                "manufacturer=$manufacturer, " +
                "model=${Build.MODEL}, " +
                "hardware=$hardware, " +
                "device=${Build.DEVICE}" +
                ")"
    }
}
