package ru.n3studio.words.example

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.D
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.systemchannels.h
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.File
import java.io.FileOutputStream
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.n3studio.words.R
import ru.rustore.flutter_rustore_pay.PayPlugin
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthJsBridge
import ru.vk.store.standin.StoreAppStandIn
import standin.PaymentsApiServer
import stats.StatsCollector
import tracer.TracerCollector
import unnamed.PluginHolder
import kotlin.system.exitProcess

/**
 * The example host: does the Flutter engine's part under Robolectric, as README "Start" describes.
 * It attaches both plugins and an Activity, sends each channel call named on the command line
 * (encoded with its plugin's codec), prints the decoded reply, and plays Android's part for any
 * screen a call opens: it launches the started Activity, does the clicks and typing the command line
 * names, prints the texts it shows and saves a screenshot.
 */
object ExampleHost {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        // Robolectric runs the host in a sandbox that loads classes anew, so the arguments travel as a
        // system property: given on Maven's command line (-Dexample.args=...) or from main's own args.
        if (args.isNotEmpty()) System.setProperty("example.args", args.joinToString(" "))
        val result = JUnitCore.runClasses(ExampleRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "h720dp")
class ExampleRun {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val messenger = BinaryMessenger()
    private val payments = PaymentsApiServer()
    private val stats = StatsCollector()
    private val tracer = TracerCollector()
    private val steps = ArrayDeque<String>()
    private var screenshot: String? = null
    private var signInError: String? = null

    @Test
    fun run() {
        val args = System.getProperty("example.args").orEmpty().split(' ').filter { it.isNotEmpty() }
        System.setProperty("payments.api.url", payments.url)
        System.setProperty("metrics.upload.url", stats.url())
        System.setProperty("tracer.upload.url", tracer.url())
        val calls = ArrayList<Pair<String, String>>()
        var withActivity = true
        for (arg in args) when {
            arg == "--store" -> StoreAppStandIn.install(app, false)
            arg == "--store-qa" -> StoreAppStandIn.install(app, true)
            arg.startsWith("--product=") -> payments.addProduct(JSONObject(arg.substringAfter('=')))
            arg.startsWith("--purchase=") -> println("purchase: " + payments.addPurchase(arg.substringAfter('=')))
            arg.startsWith("--paid=") -> payments.markPaid(arg.substringAfter('='))
            arg.startsWith("--click=") || arg.startsWith("--type=") || arg in listOf("--back", "--offline", "--online") -> steps.addLast(arg)
            arg.startsWith("--methods=") -> payments.sheetMethods = JSONArray(arg.substringAfter('='))
            arg.startsWith("--coupons=") -> payments.sheetCoupons = JSONArray(arg.substringAfter('='))
            arg == "--sber" -> shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "ru.sberbankmobile" })
            arg.startsWith("--screenshot=") -> screenshot = arg.substringAfter('=')
            arg.startsWith("--sign-in-error=") -> signInError = arg.substringAfter('=')
            arg.startsWith("[") -> calls[calls.lastIndex] = calls.last().first to arg
            arg == "--no-activity" -> withActivity = false
            else -> calls.add(arg to "[]")
        }
        D().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        val pay = PayPlugin()
        pay.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (withActivity) pay.onAttachedToActivity(ActivityPluginBinding(host))
        for ((call, json) in calls) send(call, json, host)
        payments.close()
    }

    private fun send(call: String, json: String, host: Activity) {
        val review = call.startsWith("RuStoreReview.")
        val name = if (review) D.CHANNEL_PREFIX + call.substringAfter('.') else PayPlugin.CHANNEL_PREFIX + call
        val codec = if (review) StandardMessageCodec() else PluginHolder.get()
        var reply: Any? = null
        var answered = false
        BasicMessageChannel(messenger, name, codec).send(toValue(JSONArray(json)), object : h() {
            override fun e(value: Any?) {
                reply = value
                answered = true
            }
        })
        println("call:    $name $json")
        val deadline = System.currentTimeMillis() + 20_000
        do {
            idle()
            (shadowOf(app).nextStartedActivity ?: shadowOf(host).nextStartedActivity)?.let { intent ->
                println("started: $intent data=${intent.data}")
                val className = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
                val target = className?.let { runCatching { Class.forName(it) }.getOrNull() }
                if (target != null && Activity::class.java.isAssignableFrom(target)) {
                    @Suppress("UNCHECKED_CAST")
                    play(Robolectric.buildActivity(target as Class<out Activity>, intent).setup().get())
                }
            }
            Thread.sleep(10)
        } while (!answered && System.currentTimeMillis() < deadline)
        println("reply:   " + if (answered) reply.toString() else "none within 20 s")
    }

    /** Android's part for a screen: the clicks and typing the command line names, in order. */
    private fun play(screen: Activity) {
        settle()
        // The sign-in page's part: its script hands the stand-in's web session (or an error) to the "Android" bridge.
        screen.findViewById<WebView>(R.id.auth_web_view)?.let { web ->
            val bridge = shadowOf(web).getJavascriptInterface("Android") as WebAuthJsBridge
            println("sign-in: " + (signInError ?: "web session"))
            signInError?.let(bridge::handleError) ?: bridge.setPayInfo(payments.webSession())
            settle()
        }
        while (steps.isNotEmpty()) {
            val step = steps.removeFirst()
            val what = java.net.URLDecoder.decode(step.substringAfter('='), "UTF-8")
            if (step == "--back") {
                println("back")
                screen.onBackPressed()
            } else if (step == "--offline" || step == "--online") {
                payments.offline = step == "--offline"
            } else if (step.startsWith("--type=")) {
                (screen.currentFocus as? EditText ?: views(screen).filterIsInstance<EditText>().first()).setText(what)
            } else {
                val id = screen.resources.getIdentifier(what, "id", screen.packageName)
                val view = if (id != 0) screen.findViewById(id) else views(screen).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == what }
                println("click:   $what" + if (view == null) " (not shown)" else "")
                // A touch lands on the nearest clickable view, as a tap on a list item's text would.
                (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view)?.performClick()
            }
            settle()
        }
        println("shows:   " + views(screen).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotBlank() })
        screenshot?.let { save(screen, it) }
    }

    private fun save(screen: Activity, path: String) {
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        FileOutputStream(File(path)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved:   $path")
    }

    private fun views(screen: Activity): List<View> = generateSequence(listOf(screen.window.decorView)) { level ->
        level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
    }.flatten().toList()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the screen's background calls to the stand-in servers end and their results show, animations run out. */
    private fun settle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(20)
    }

    private fun toValue(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONArray -> (0 until value.length()).map { toValue(value.get(it)) }
        is JSONObject -> value.keys().asSequence().associateWith { toValue(value.get(it)) }
        is Int -> value.toLong()
        is String -> Regex("([A-Za-z0-9]+)\\.([A-Z_0-9]+)").matchEntire(value)?.let { m ->
            runCatching { Class.forName("unnamed." + m.groupValues[1]) }.getOrNull()
                ?.enumConstants?.firstOrNull { (it as Enum<*>).name == m.groupValues[2] }
        } ?: value
        else -> value
    }
}
