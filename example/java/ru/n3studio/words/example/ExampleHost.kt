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
import standin.ScoringServer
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
class ExampleRun {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val messenger = BinaryMessenger()
    private val payments = PaymentsApiServer()
    private val stats = StatsCollector()
    private val tracer = TracerCollector()
    private val scoring = ScoringServer()
    private var store: ru.vk.store.standin.StoreApp? = null
    /** The image stand-in: any `.png` path gives a 64x64 orange PNG; what else is asked gets 404. */
    private val images = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val png = java.io.ByteArrayOutputStream().also { out ->
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFFF8800.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, out)
            }.toByteArray().takeIf { exchange.requestURI.path.endsWith(".png") }
            println("image:   GET ${exchange.requestURI} " + if (png == null) "404" else "200")
            exchange.sendResponseHeaders(if (png == null) 404 else 200, png?.size?.toLong() ?: -1)
            png?.let(exchange.responseBody::write)
            exchange.close()
        }
        start()
    }
    private val steps = ArrayDeque<String>()
    private var screenshot: String? = null
    private var signInError: String? = null

    @Test
    fun run() {
        val args = System.getProperty("example.args").orEmpty().split(' ').filter { it.isNotEmpty() }
        System.setProperty("payments.api.url", payments.url)
        System.setProperty("metrics.upload.url", stats.url())
        System.setProperty("tracer.upload.url", tracer.url())
        // The scoring server's address and team are the app's manifest meta-data.
        val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        appInfo.metaData = android.os.Bundle(appInfo.metaData).apply {
            putString("ru.rustore.sdk.scoring.url", scoring.url())
            putString("ru.rustore.sdk.scoring.team", "example")
        }
        val calls = ArrayList<Pair<String, String>>()
        var withActivity = true
        for (arg in args) when {
            arg == "--store" || arg == "--store-qa" -> store = StoreAppStandIn.install(app, arg == "--store-qa")
                .apply { paymentInfo = java.util.concurrent.Callable { payments.storeSession() } }
            // An imageUrl that starts with "/" is served by the image stand-in.
            arg.startsWith("--product=") -> payments.addProduct(JSONObject(arg.substringAfter('=')).apply {
                optString("imageUrl").takeIf { it.startsWith("/") }?.let { put("imageUrl", "http://127.0.0.1:${images.address.port}$it") }
            })
            arg.startsWith("--purchase=") -> println("purchase: " + payments.addPurchase(arg.substringAfter('=')))
            arg.startsWith("--paid=") -> payments.markPaid(arg.substringAfter('='))
            arg.startsWith("--click=") || arg.startsWith("--type=") -> steps.addLast(arg)
            arg.startsWith("--screenshot=") -> screenshot = arg.substringAfter('=')
            arg.startsWith("--sign-in-error=") -> signInError = arg.substringAfter('=')
            arg.startsWith("[") -> calls[calls.lastIndex] = calls.last().first to arg
            arg == "--no-activity" -> withActivity = false
            arg == "--tamper-signatures" -> payments.tamperSignatures = true
            else -> calls.add(arg to "[]")
        }
        D().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        val pay = PayPlugin()
        pay.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (withActivity) pay.onAttachedToActivity(ActivityPluginBinding(host))
        for ((call, json) in calls) send(call, json, host)
        runJobs()
        ru.cydatia.sdk.TechnoscoreSdk.instance.handler?.let { sdk ->
            val done = java.util.concurrent.CountDownLatch(1)
            sdk.post { done.countDown() }
            done.await(10, java.util.concurrent.TimeUnit.SECONDS)
        }
        store?.events?.forEach { println("store:   analytics event ${it[1]} from ${it[0]}") }
        stats.bodies.forEach { println("metrics: uploaded $it") }
        tracer.bodies.forEachIndexed { i, body -> println("tracer:  ${tracer.userAgents[i]} ${body.take(300)}") }
        scoring.posts.forEach { println("scoring: ${it[0]} ${it[1].take(120)}") }
        payments.close()
        images.stop(0)
    }

    /** The system's part for the jobs the calls scheduled: each runs once, to its end. */
    private fun runJobs() = app.getSystemService(android.app.job.JobScheduler::class.java)!!.allPendingJobs.forEach { job ->
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(job.service.className) as Class<android.app.job.JobService>).create().get()
        println("job:     ${job.id} ${job.service.shortClassName}")
        service.onStartJob(null)
        val deadline = System.currentTimeMillis() + 10_000
        while (!shadowOf(service).isJobFinished && System.currentTimeMillis() < deadline) Thread.sleep(20)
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
            if (step.startsWith("--type=")) {
                (screen.currentFocus as? EditText ?: views(screen).filterIsInstance<EditText>().first()).setText(what)
            } else {
                val id = screen.resources.getIdentifier(what, "id", screen.packageName)
                val view = if (id != 0) screen.findViewById(id) else views(screen).firstOrNull { (it as? TextView)?.text?.toString() == what }
                println("click:   $what" + if (view == null) " (not shown)" else "")
                view?.performClick()
            }
            settle()
        }
        screen.findViewById<android.widget.ImageView>(R.id.product_image)?.let { image ->
            val shown = image.drawable as? androidx.core.graphics.drawable.RoundedBitmapDrawable
            println("image:   product_image " + if (image.getTag(-10001) == true && shown != null) "loaded ${shown.bitmap?.width}x${shown.bitmap?.height} corner ${shown.cornerRadius}" else "fallback ${image.drawable}")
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

    /** Lets the screen's background calls to the stand-in servers end and their results show. */
    private fun settle() = repeat(50) {
        idle()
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
