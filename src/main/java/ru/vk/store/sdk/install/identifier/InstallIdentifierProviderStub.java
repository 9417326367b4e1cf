/*
 * Abstract Binder base for the install identifier interface; DEFAULT_VALUE is a constant 0 set in
 * a static initializer.
 */
package ru.vk.store.sdk.install.identifier;

import android.os.Binder;

public abstract class InstallIdentifierProviderStub extends Binder implements InstallIdentifierProvider {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
