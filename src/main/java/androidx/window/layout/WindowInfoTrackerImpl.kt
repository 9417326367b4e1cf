package androidx.window.layout

/** The window-info tracker as b(1) reads it: its window backend. */
class WindowInfoTrackerImpl(@JvmField val windowBackend: androidx.window.layout.adapter.WindowBackend)
