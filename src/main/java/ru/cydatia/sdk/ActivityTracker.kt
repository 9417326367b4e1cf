/*
 * Wraps each started activity's window callback in a dynamic proxy. The proxy forwards every call
 * to the original callback, and before that it copies each touch event to the SDK's touch
 * collector. The single instance lives in the companion and is reached as callbacks or
 * getInstance(); the other lifecycle events do nothing.
 */
package ru.cydatia.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import android.view.Window
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/** Activity callbacks that pass the touches of each started activity to the touch collector. */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        val window = activity.window ?: return
        val callback = window.callback ?: return
        // A callback that is already a proxy is skipped, so starting the same activity again does
        // not stack wrappers.
        if (Proxy.isProxyClass(callback.javaClass)) return
        // Every Window.Callback call goes on to the activity's own callback; touches are copied first.
        window.callback = Proxy.newProxyInstance(Window.Callback::class.java.classLoader, arrayOf(Window.Callback::class.java)) { _, method, args ->
            if (method.name == "dispatchTouchEvent") onTouch(args[0] as MotionEvent)
            try {
                // Calls with no arguments arrive with null args, so an empty array is passed
                // instead.
                method.invoke(callback, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                // Rethrows the callback's own exception in place of the reflection wrapper.
                throw e.targetException
            }
        } as Window.Callback
    }

    private fun onTouch(event: MotionEvent) {
        val sdk = TechnoscoreSdk.instance
        // Touches are dropped while the SDK is uninitialized or paused, or when no touch collector
        // is registered.
        if (sdk.isInitialized && !sdk.isPaused) (sdk.collectors[Cybertonica.Type.TOUCH_EVENT] as? TouchEventCollector)?.add(event)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmField
        val callbacks = ActivityTracker()

        @JvmStatic
        fun getInstance() = callbacks
    }
}
