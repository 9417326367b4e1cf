package ru.rustore.sdk.install.identifier.internal.domain;

/** An install of the app as the store knows it: id, version code, install date. */
public final class c {
    public final String installIdentifier;
    public final VersionCode b;
    public final long c;

    public c(String installationId, VersionCode versionCode, long installationDate) {
        installIdentifier = installationId;
        b = versionCode;
        c = installationDate;
    }
}
