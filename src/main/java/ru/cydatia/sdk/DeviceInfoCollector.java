/*
 * Builds one JSONObject describing the host app and its runtime: fixed platform and SDK version
 * strings, a signing-certificate digest, a clone heuristic, the installer, dev-tool and emulator
 * flags, and fields copied from ApplicationInfo and PackageInfo. It reads everything through the
 * context inherited from BaseCollector. Each group after filesDir sits in its own try block, so a
 * failure there logs a warning and leaves only that group's remaining keys absent. The unguarded
 * puts at the top can still throw to the caller.
 */
package ru.cydatia.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.flutter.embedding.engine.systemchannels.h;

public final class DeviceInfoCollector extends BaseCollector {

    public DeviceInfoCollector(final Context appContext) {
        super(appContext);
    }

    /**
     * Declared as Object but returns the JSONObject; callers must treat every key written inside a
     * try block as optional.
     */
    @Override
    public final Object collectDeviceInfo() throws JSONException {
        JSONObject info = new JSONObject();

        info.put("platform", "android");
        info.put("version", "4.11.5-ts");

        String packageName = context.getPackageName();
        // These four keys are written outside any try block; isAppCloned and getInstaller fall
        // back on any exception, getSignature only on the two it catches.
        info.put("signature", getSignature(packageName));
        info.put("isAppCloned", isAppCloned());
        info.put("store", getInstaller(packageName));
        info.put("filesDir", context.getFilesDir().getPath());

        try {
            // If n() throws after devTools was put, devTools stays and only isAdbActive is
            // missing.
            h helper = new h(context, 28);
            info.put("devTools", helper.g());
            info.put("isAdbActive", helper.n());
        } catch (Exception e) {
            SdkUtils.logWarning("Cannot check dev tools", e);
        }

        try {
            // An empty tag array gives isSimulator false. Only JSONException is caught here, so
            // any other exception from getEmulatorTags reaches the caller.
            JSONArray emulatorTags = SdkUtils.getEmulatorTags(context);
            info.put("isSimulator", emulatorTags.length() > 0);
            info.put("emulatorTags", emulatorTags);
        } catch (JSONException e) {
            SdkUtils.logWarning("Cannot check emulator", e);
        }

        try {
            ApplicationInfo appInfo = context.getApplicationInfo();

            info.put("backupAgentName", appInfo.backupAgentName);
            info.put("className", appInfo.className);
            info.put("processName", appInfo.processName);
            info.put("publicSourceDir", appInfo.publicSourceDir);
            info.put("sourceDir", appInfo.sourceDir);
            info.put("targetSdkVersion", appInfo.targetSdkVersion);
            info.put("taskAffinity", appInfo.taskAffinity);
            info.put("uid", appInfo.uid);
            // A labelRes of 0 means the label is not a resource, so the literal nonLocalizedLabel
            // is used; if it is null, toString throws, the catch below logs it, and the two keys
            // written after this are left out.
            if (appInfo.labelRes == 0) {
                info.put("appName", appInfo.nonLocalizedLabel.toString());
            } else {
                info.put("appName", context.getString(appInfo.labelRes));
            }

            info.put("minSdkVersion", appInfo.minSdkVersion);

            info.put("storageUuid", appInfo.storageUuid);
        } catch (Exception e) {
            SdkUtils.logWarning("Cannot get appInfo", e);
        }

        try {
            String pkgName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            // Flags 0 request no extra sections, which is enough for the top-level fields read
            // below.
            PackageInfo pkgInfo = manager.getPackageInfo(pkgName, 0);

            info.put("firstInstallTime", pkgInfo.firstInstallTime);
            info.put("lastUpdateTime", pkgInfo.lastUpdateTime);
            info.put("sharedUserLabel", pkgInfo.sharedUserLabel);
            info.put("versionCode", pkgInfo.versionCode);
            info.put("packageName", pkgInfo.packageName);
            info.put("sharedUserId", pkgInfo.sharedUserId);
            info.put("versionName", pkgInfo.versionName);
        } catch (Exception e) {
            SdkUtils.logWarning("Cannot get packageInfo", e);
        }

        return info;
    }

    /**
     * The app counts as cloned when its files path contains "999" or splits on dots into more
     * pieces than the package name. Example: package a.b.c gives 3 pieces,
     * /data/user/0/a.b.c/files also gives 3, so false; /data/data/x.y/a.b.c/files gives 4, so
     * true. Any exception yields false.
     */
    private boolean isAppCloned() {
        try {
            String filesDir = context.getFilesDir().getPath();
            String packageName = context.getPackageName();
            int fdl = filesDir.split("\\.").length;
            int pnl = packageName.split("\\.").length;
            return filesDir.contains("999") || fdl > pnl;
        } catch (Exception ignored) {
            return false;
        }
    }

    private String getInstaller(String packageName) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(packageName);

            // A null installer and a failed lookup both become "unknown", so the store key is
            // never null.
            return installer != null ? installer : "unknown";
        } catch (Exception e) {
            SdkUtils.logWarning("Cannot get store", e);
            return "unknown";
        }
    }

    /**
     * Returns the Base64 SHA digest of a signing certificate, using the SigningInfo API from
     * Android P (API 28) on and the older signatures array before it.
     */
    private String getSignature(String packageName) {
        String signature;
        try {
            int SDK_INT = android.os.Build.VERSION.SDK_INT;
            // Starts empty, so when no certificate is iterated the method returns an empty string.
            signature = "";
            if (SDK_INT >= Build.VERSION_CODES.P) {
                @SuppressLint("PackageManagerGetSignatures")
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = info.signingInfo;

                // With several signers the current APK signers are hashed, otherwise the
                // certificate history. Each loop iteration overwrites signature, so a history of
                // [old, new] returns the digest of new.
                if (signingInfo.hasMultipleSigners()) {
                    for (Signature sig : signingInfo.getApkContentsSigners()) {
                        // "SHA" is the standard alias for SHA-1: a 20-byte digest that Base64
                        // encodes as 28 characters.
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(sig.toByteArray());
                        signature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                    }
                } else {
                    for (Signature sig : signingInfo.getSigningCertificateHistory()) {
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(sig.toByteArray());
                        signature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                    }
                }
            } else {
                @SuppressLint("PackageManagerGetSignatures")
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                for (Signature sig : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(sig.toByteArray());
                    signature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            signature = "unknown";
        }

        // Removes the line break that Base64.DEFAULT appends to the encoded digest.
        return signature.trim();
    }
}
