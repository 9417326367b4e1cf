/*
 * Keeps the SharedPreferences instance given at construction in a final field.
 */
package ru.rustore.sdk.install.identifier.internal.data;

import android.content.SharedPreferences;

public final class IdentifierStorage {
    public final SharedPreferences preferences;

    public IdentifierStorage(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }
}
