/*
 * Value type for whether an app is installed; equality, hash and text rest on that one flag.
 */
package ru.rustore.sdk.pay.internal.bank.data;

import unnamed.FragmentHelper;

public final class AppInstallationStatus {
    public final boolean installed;

    public AppInstallationStatus(boolean installed) {
        this.installed = installed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppInstallationStatus)) {
            return false;
        }
        return this.installed == ((AppInstallationStatus) obj).installed;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal statuses share a hash.
        return Boolean.hashCode(this.installed);
    }

    @Override
    public final String toString() {
        return FragmentHelper.appendBoolChar(new StringBuilder("AppInstallationStatus(installed="), this.installed, ')');
    }
}
