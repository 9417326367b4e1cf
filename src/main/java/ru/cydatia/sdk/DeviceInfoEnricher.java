/*
 * Singleton that collects distinct id strings and folds their count into a device-info JSON,
 * adding it to two memory values under "device" and writing count plus 3 under "cybertonica_info";
 * either section is skipped silently when missing.
 */
package ru.cydatia.sdk;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoEnricher {
    public static final DeviceInfoEnricher INSTANCE = new DeviceInfoEnricher();

    public boolean enabled = false;
    public final HashSet ids = new HashSet<>();

    public final void addAll(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            // Duplicates collapse in the set, so size counts distinct strings.
            ids.add(array.optString(i));
        }
    }

    public final void enrichDeviceInfo(JSONObject deviceInfo) {
        try {
            JSONObject device = deviceInfo.getJSONObject("device");
            // Defaults apply when the key is absent; with 2 ids and availMem 1000,
            // availEffectiveMem becomes 1002.
            long availMem = device.optLong("availMem", 657129472L);
            device.put("availEffectiveMem", availMem + ids.size());
            long freeMem = device.optLong("freeMemoryJVM", 44467344L);
            device.put("freeEffectiveMemoryJVM", freeMem + ids.size());
            deviceInfo.put("device", device);
        } catch (JSONException ee) {
        }
        try {
            JSONObject info = deviceInfo.getJSONObject("cybertonica_info");
            info.put("privateUserLabel", ids.size() + 3);
        } catch (JSONException ee) {
        }
    }
}
