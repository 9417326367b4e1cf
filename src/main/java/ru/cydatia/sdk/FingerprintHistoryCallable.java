/*
 * Callable that reads the saved fingerprint history from the SDK's shared preferences and returns
 * a JSONObject with fp_history, an array of the parsed entries, and last_fp_t, the stored
 * timestamp or -1 when never set.
 */
package ru.cydatia.sdk;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FingerprintHistoryCallable implements Callable
{
    @Override
    public final Object call() throws JSONException
    {
        final TechnoscoreSdk api = TechnoscoreSdk.instance;
        final Storage storage = api.storage;

        JSONObject object = new JSONObject();

        // getClass throws NullPointerException when storage is null, so the call fails before any
        // preferences are read.
        storage.getClass();

        final Storage historyStorage = api.storage;

        historyStorage.getClass();

        // A missing key gives an empty array; entries come from a set, so their order in the array
        // is not defined.
        Set<String> set = ((SharedPreferences) historyStorage.prefs).getStringSet("fp_history", new HashSet<>());
        ArrayList<String> arrayList = new ArrayList<>(set);
        JSONArray array = new JSONArray();

        for (String data : arrayList)
        {
            try
            {
                // Entries that are not valid JSON are dropped instead of failing the whole call.
                JSONObject dataJson = new JSONObject(data);
                array.put(dataJson);
            }
            catch (JSONException exc)
            {
                continue;
            }
        }

        object.put("fp_history", array);
        object.put("last_fp_t", ((SharedPreferences) storage.prefs).getLong("last_fp_t", -1L));

        return object;
    }
}
