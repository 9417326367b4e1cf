package ru.rustore.sdk.pay.internal.logging

/** The pay SDK's logger: non-fatal errors go to the crash tracer's reporter. */
internal class Logger(val tracer: ru.ok.tracer.lite.crash.report.a)
