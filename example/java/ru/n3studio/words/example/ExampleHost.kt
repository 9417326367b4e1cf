package ru.n3studio.words.example

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ReviewPlugin
import androidx.datastore.preferences.c
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.systemchannels.h
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentInteractor
import ru.rustore.sdk.pay.internal.presentation.redirect
import ru.rustore.sdk.pay.internal.presentation.ui.card.WebMessageBridge
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthJsBridge
import ru.vk.store.standin.StoreAppStandIn
import standin.PaymentsApiServer
import standin.ScoringServer
import stats.StatsCollector
import tracer.TracerCollector
import com.google.android.datatransport.runtime.i
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import unnamed.ModeDispatcher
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

// The shared_preferences plugin's store, as the plugin declares it.
private val android.content.Context.flutterPreferences by c({ emptyList() }, CoroutineScope(Dispatchers.IO + SupervisorJob()))

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "h720dp")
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
    /** The steps, with each call's name before the steps that follow it: a screen plays those up to the next call. */
    private val steps = ArrayDeque<String>()
    private var screenshot: String? = null
    private var signInError: String? = null
    private var shown: org.robolectric.android.controller.ActivityController<out Activity>? = null
    private var away = false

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
        val prefs = ArrayList<String>()
        var withActivity = true
        var beforeInit = false
        // The outside parts: --methods=JSON the sheet's offer, --bank=NAME,PACKAGE,SCHEME an SBP bank,
        // --installed=PACKAGE[:SCHEME] an app; steps --page[-message]=success|fail the card page,
        // --status=STATUS the bank's payment, --fail-receipts=true|false the server, --wait=SECONDS.
        for (arg in args) when {
            arg == "--store" || arg == "--store-qa" -> store = StoreAppStandIn.install(app, arg == "--store-qa")
                .apply { paymentInfo = java.util.concurrent.Callable { payments.storeSession() } }
            // An imageUrl that starts with "/" is served by the image stand-in.
            arg.startsWith("--product=") -> payments.addProduct(JSONObject(arg.substringAfter('=')).apply {
                optString("imageUrl").takeIf { it.startsWith("/") }?.let { put("imageUrl", "http://127.0.0.1:${images.address.port}$it") }
            })
            arg.startsWith("--purchase=") -> println("purchase: " + payments.addPurchase(arg.substringAfter('=')))
            arg.startsWith("--click=") || arg.startsWith("--type=") || arg in listOf("--back", "--offline", "--online") || arg.startsWith("--page") || arg.startsWith("--status=") || arg.startsWith("--wait=") || arg.startsWith("--fail-receipts=") -> steps.addLast(arg)
            arg.startsWith("--methods=") -> payments.sheetMethods = JSONArray(arg.substringAfter('='))
            arg.startsWith("--coupons=") -> payments.sheetCoupons = JSONArray(arg.substringAfter('='))
            // The bank's logo is served by the image stand-in.
            arg.startsWith("--bank=") -> arg.substringAfter('=').split(',').let { payments.addBank(java.net.URLDecoder.decode(it[0], "UTF-8"), it[1], it[2])
                .put("logoUrl", "http://127.0.0.1:${images.address.port}/logos/${it[1]}.png") }
            arg.startsWith("--installed=") -> install(arg.substringAfter('='))
            arg.startsWith("--screenshot=") -> screenshot = arg.substringAfter('=')
            arg.startsWith("--sign-in-error=") -> signInError = arg.substringAfter('=')
            arg == "--tamper-signatures" -> payments.tamperSignatures = true
            arg == "--refuse-sessions" -> payments.refuseSessions = true
            arg.startsWith("[") -> calls[calls.lastIndex] = calls.last().first to arg
            arg == "--no-activity" -> withActivity = false
            arg == "--before-init" -> beforeInit = true
            arg.startsWith("--prefs-") -> prefs.add(arg)
            arg == "--callbacks" -> callbacks()
            else -> calls.add(arg to "[]").also { steps.addLast(arg) }
        }
        if (prefs.isNotEmpty()) preferences(prefs)
        ReviewPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        val pay = PayPlugin()
        pay.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (withActivity) pay.onAttachedToActivity(ActivityPluginBinding(host))
        if (beforeInit) DependencyContainer.instance = null
        for ((call, json) in calls) send(call, json, host)
        payments.requests.forEach { println("server:  $it") }
        runJobs()
        ru.cydatia.sdk.TechnoscoreSdk.instance.handler?.let { sdk ->
            val done = java.util.concurrent.CountDownLatch(1)
            sdk.post { done.countDown() }
            done.await(10, java.util.concurrent.TimeUnit.SECONDS)
        }
        store?.events?.forEach { println("store:   analytics event ${it[1]} from ${it[0]}") }
        store?.requests?.forEach { println("store:   $it") }
        stats.bodies.forEach { println("metrics: uploaded $it") }
        tracer.bodies.forEachIndexed { i, body -> println("tracer:  ${tracer.userAgents[i]} ${body.take(300)}") }
        scoring.posts.forEach { println("scoring: ${it[0]} ${it[1].take(120)}") }
        payments.requests.count { it.contains("receipt") }.takeIf { it > 0 }?.let { println("receipt: $it calls, sent ${payments.receipts}") }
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
        steps.remove(call)
        // The person has left the last call's screen before making this one.
        shown?.takeUnless { it.get().isFinishing }?.pause()?.stop()?.destroy()
        shown = null
        val review = call.startsWith("RuStoreReview.")
        val name = if (review) ReviewPlugin.CHANNEL_PREFIX + call.substringAfter('.') else PayPlugin.CHANNEL_PREFIX + call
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
                    play(Robolectric.buildActivity(target as Class<out Activity>, intent).setup().also { shown = it }.get())
                }
            }
            Thread.sleep(10)
        } while (!answered && System.currentTimeMillis() < deadline)
        println("reply:   " + if (answered) reply.toString() else "none within 20 s")
    }

    /** The shared_preferences plugin's part: --prefs-write=KEY=VALUE (a whole number as a long, else a string) and --prefs-read=KEY through c's store. */
    private fun preferences(steps: List<String>) = runBlocking {
        val store = app.flutterPreferences
        for (step in steps) {
            val key = step.substringAfter('=').substringBefore('=')
            val value = step.substringAfter('=').substringAfter('=', "")
            if (step.startsWith("--prefs-write=")) store.edit { p ->
                value.toLongOrNull()?.let { p[longPreferencesKey(key)] = it } ?: p.set(stringPreferencesKey(key), value)
            }
            val read = store.data.first().asMap().entries.firstOrNull { it.key.name == key }?.value
            println((if (step.startsWith("--prefs-write=")) "wrote:   " else "read:    ") + "$key = " + read?.let { "$it (${it::class.simpleName})" })
        }
        app.filesDir.walk().filter { it.isFile }.forEach { println("file:    $it (${it.length()} bytes)") }
    }

    /** The bundled libraries' part: each calls a callback of ModeDispatcher once, as it would, and the host prints the answer. */
    private fun callbacks() {
        val db = android.database.sqlite.SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)")
        db.execSQL("INSERT INTO transport_contexts VALUES (?, ?, ?, ?), (?, ?, ?, ?)", arrayOf(1, "cct", 1, null, 2, "fcm", 2, "AQL/"))
        val contexts = { (ModeDispatcher(0).apply(db) as List<*>).map { it as i; "${it.backendName} ${it.priority} ${it.extras?.toList()}" } }
        println("apply:   no events: " + contexts())
        db.execSQL("INSERT INTO events (context_id) VALUES (?), (?)", arrayOf(2, 2))
        println("apply:   2 events of fcm: " + contexts())
        db.close()
        for ((mode, value) in listOf(23 to "x", 24 to -1L, 25 to "x", 27 to "x", 0 to -1L, 0 to 0L)) println("isValid: mode $mode $value -> " + ModeDispatcher(mode).isValid(value))
        for (mode in listOf(20, 21)) println("report:  mode $mode -> " + ModeDispatcher(mode).report("Div.Render"))
        for (mode in listOf(16, 17)) println("height:  mode $mode -> " + ModeDispatcher(mode).getCardHeightCalculator(android.widget.FrameLayout(app),
            object : HeightCalculatorFactory.MeasureTabHeightFn {}, object : HeightCalculatorFactory.GetTabCountFn {})::class.simpleName)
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
        while (steps.firstOrNull()?.startsWith("--") == true) {
            val step = steps.removeFirst()
            val what = java.net.URLDecoder.decode(step.substringAfter('='), "UTF-8")
            if (away && !step.startsWith("--status=")) back()
            if (step == "--back") {
                println("back")
                screen.onBackPressed()
            } else if (step == "--offline" || step == "--online") {
                payments.offline = step == "--offline"
            } else if (step.startsWith("--page")) {
                page(screen, step.startsWith("--page-message="), what)
            } else if (step.startsWith("--status=")) {
                // The bank's side: the status of the purchase being paid, as the payments server then holds it.
                val id = payments.requests.last { it.endsWith("/payment") }.split('/')[4]
                println("status:  $id $what")
                payments.purchase(id).put("purchaseStatus", what)
            } else if (step.startsWith("--fail-receipts=")) {
                payments.failReceipts = what.toBoolean()
            } else if (step.startsWith("--wait=")) {
                repeat(what.toInt()) { settle() }
            } else if (step.startsWith("--type=")) {
                (screen.currentFocus as? EditText ?: views(screen).filterIsInstance<EditText>().first()).setText(what)
            } else {
                val id = screen.resources.getIdentifier(what, "id", screen.packageName)
                val view = if (id != 0) screen.findViewById<View>(id)?.takeIf { it.isShown } else views(screen).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == what }
                println("click:   $what" + if (view == null) " (not shown)" else "")
                // A text is clicked where its row or chip takes clicks.
                (generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view)?.performClick()
            }
            settle()
        }
        screen.findViewById<android.widget.ImageView>(R.id.product_image)?.let { image ->
            val shown = image.drawable as? androidx.core.graphics.drawable.RoundedBitmapDrawable
            println("image:   product_image " + if (image.getTag(-10001) == true && shown != null) "loaded ${shown.bitmap?.width}x${shown.bitmap?.height} corner ${shown.cornerRadius}" else "fallback ${image.drawable}")
        }
        if (away) back()
        if (screen.isFinishing) println("closed:  " + screen.javaClass.simpleName)
        println("shows:   " + views(screen).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotBlank() })
        screenshot?.let { save(screen, it) }
    }

    /**
     * The card page's part (the WebView runs no page here): it shows the address the screen loaded,
     * then goes to the success or failure redirect [which], posted through the bridge as its frame's
     * message or followed as its own redirect.
     */
    private fun page(screen: Activity, message: Boolean, which: String) {
        val web = screen.findViewById<WebView>(R.id.payment_web_view)
        println("page:    " + web?.let { shadowOf(it).lastLoadedUrl })
        val url = (if (which == "success") CardPaymentInteractor.SUCCESS_URL else CardPaymentInteractor.FAILURE_URL).value
        if (web == null) return
        // The page paid the purchase on the server before its success redirect.
        if (which == "success") payments.markPaid(shadowOf(web).lastLoadedUrl.substringAfterLast('/'))
        if (message) return (shadowOf(web).getJavascriptInterface("Android") as WebMessageBridge).postMessage(url)
        if (!redirect(web, url)) web.loadUrl(url)
    }

    /** Installs app [spec] PACKAGE or PACKAGE:SCHEME, the latter opening links of that scheme. */
    private fun install(spec: String) {
        val (name, scheme) = spec.split(':').let { it[0] to it.getOrNull(1) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = name })
        if (scheme == null) return
        val activity = ComponentName(name, "$name.PayActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(activity)
        shadowOf(app.packageManager).addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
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
    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        outside()
    }

    /** An app outside this one that the screen started (a bank's, SberPay) is shown, not run: the user is away in it. */
    private fun outside() {
        while (true) {
            val intent = shadowOf(app).peekNextStartedActivity() ?: return
            if (intent.component?.packageName == app.packageName) return
            println("started: ${shadowOf(app).nextStartedActivity} data=${intent.data}")
            if (!away) shown?.pause()?.stop()
            away = true
        }
    }

    /** The user comes back from the outside app to the screen. */
    private fun back() {
        away = false
        println("back:    from the app")
        shown?.restart()?.resume()
        settle()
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
