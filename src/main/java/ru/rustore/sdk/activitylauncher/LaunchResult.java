/*
 * Five fixed instances stand for the review screen's outcomes.
 */
package ru.rustore.sdk.activitylauncher;

/** A known result code of the store's review screen. */
public final class LaunchResult extends _COROUTINE.a {
    public static final LaunchResult OK = new LaunchResult();
    public static final LaunchResult CANCELED = new LaunchResult();
    public static final LaunchResult ERROR = new LaunchResult();
    public static final LaunchResult ERROR_9901 = new LaunchResult();
    public static final LaunchResult ERROR_9902 = new LaunchResult();

    /**
     * Private, so these five are the only instances and results can be compared with ==.
     */
    private LaunchResult() {
    }
}
