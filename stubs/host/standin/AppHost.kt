/*
 * Stand-in host: Robolectric runs the app here in place of an Android TV. This drives it as a
 * person with a remote would: it starts the app from its launcher activity against the stand-in
 * server, presses keys, waits, and reports what the screen shows (texts and PNG shots).
 */
package standin

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.edit
import androidx.media3.common.MimeTypes
import com.google.gson.JsonParser
import com.next.iptv.CategoryManager
import com.next.iptv.MainActivity
import com.next.iptv.getDataStore
import com.next.iptv.myChannelDataStore
import com.next.iptv.R
import com.next.iptv.ServerSettings
import com.next.iptv.SplashActivity
import java.io.File
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUiAutomation

class AppHost(val server: StandInServer = StandInServer(0)) {
    lateinit var main: MainActivity
    /** The id of the next download to serve: Robolectric numbers the enqueued ones from 0. */
    private var nextDownload = 0L

    init {
        ServerSettings.baseUrl = server.baseUrl()
        // A device always has an ANDROID_ID; Robolectric starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        setOnline(true)
        freshInstall()
        // A device has been up for a while when the app starts; Robolectric's clock starts at zero.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        // What the merged manifest's startup provider does on a device
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // Each test has files folders of its own; FileProvider keeps the first one's paths for the process.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // A device has decoders for the usual stream formats; Robolectric lists none. These two take
        // the stand-in streams' H.264 video (each frame passed on as it came) and AAC audio (read, no sound).
        addDecoder("standin.avc", MimeTypes.VIDEO_H264) { input, output -> output.put(input) }
        addDecoder("standin.aac", MimeTypes.AUDIO_AAC) { input, _ -> input.position(input.limit()) }
    }

    private fun addDecoder(name: String, mime: String, codec: ShadowMediaCodec.CodecConfig.Codec) {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false)
        if (MimeTypes.isVideo(mime)) capabilities.setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(capabilities.build()).build())
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(100_000, 100_000, codec))
    }

    /** Empties what the app stores, as on a new install: the stores outlive Robolectric's reset between tests. */
    private fun freshInstall() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        CategoryManager(app).storeCategory(0, "")
        app.myChannelDataStore.edit { it.clear() }
        getDataStore(app).edit { it.clear() }
    }

    /** Connects or cuts the device's network, telling the registered network callbacks. */
    fun setOnline(online: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        for (callback in shadowOf(manager).networkCallbacks) {
            if (online) callback.onAvailable(network!!) else callback.onLost(network!!)
        }
    }

    /** Opens the app as the launcher does: the splash plays its one-second video, then the main screen opens. */
    fun launch(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(1000)
        shadowOf(splash.findViewById<VideoView>(R.id.splash_video)).onCompletionListener.onCompletion(null)
        val intent = shadowOf(splash).nextStartedActivity ?: throw AssertionError("the splash did not open the main screen")
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(200)
        return main
    }

    /** A first run: opens the app and picks category [index] of the picker, then waits for its first channel to play. */
    fun startWithCategory(index: Int): MainActivity {
        launch()
        waitFor("the category picker") { topDialog() != null }
        repeat(index) { key("DPAD_DOWN") }
        key("DPAD_CENTER")
        waitFor("the first channel") {
            main.channels.isNotEmpty() && main.player?.currentMediaItem?.localConfiguration?.uri.toString() == main.channels[0]["url"]
        }
        return main
    }

    /** What ChangeCategoryWorker sends at each period: the main screen then runs its check with the server. */
    fun check() {
        main.sendBroadcast(Intent("KANAL_GUNCELLEME_ACTION").setPackage(main.packageName))
        idle(100)
    }

    /** Lets [ms] pass: the main looper's clock and real time for the background threads. */
    fun idle(ms: Long) {
        var left = ms
        do {
            val step = minOf(25L, left)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            serveDownloads()
            Thread.sleep(step)
            left -= step
        } while (left > 0)
    }

    /** The download provider's part: fetches each newly enqueued request into its destination, then announces it. */
    private fun serveDownloads() {
        val app = RuntimeEnvironment.getApplication()
        val request = shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(nextDownload) ?: return
        val id = nextDownload++
        File(shadowOf(request).destination.path!!).writeBytes(URL(shadowOf(request).uri.toString()).readBytes())
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    }

    fun waitFor(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what\n${screen()}")
            idle(50)
        }
    }

    fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** Presses and releases a remote key (a KeyEvent name without KEYCODE_) on the front window. */
    fun key(name: String) {
        val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key $name" }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            // Through the front window's view root, as the system delivers a remote's key
            ShadowUiAutomation.injectInputEvent(KeyEvent(time, time, action, code, 0))
        }
        idle(100)
    }

    /** Types [text] on the remote's keyboard into the focused view. */
    fun type(text: String) {
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()).forEach {
            ShadowUiAutomation.injectInputEvent(it)
        }
        idle(100)
    }

    private fun windows(): List<Pair<String, View>> =
        (if (::main.isInitialized) listOf("activity" to (main as Activity).window.decorView) else emptyList()) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { "dialog" to it.window!!.decorView }

    /** The texts of the visible views of the activity and of each open dialog, the focused one marked. */
    fun screen(): String {
        val out = StringBuilder()
        for ((name, root) in windows()) {
            out.append("[").append(name).append("]\n")
            texts(root).forEach { out.append("  ").append(it).append('\n') }
        }
        if (::main.isInitialized && main.isFinishing) out.append("[the main screen is closing]\n")
        ShadowToast.getTextOfLatestToast()?.let { out.append("[toast] ").append(it).append('\n') }
        if (::main.isInitialized) main.player?.currentMediaItem?.localConfiguration?.uri?.let { out.append("[player] ").append(it).append('\n') }
        return out.toString()
    }

    private fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val focus = if (view.isFocused && (view !is TextView || view.text.isBlank()) && view.id != View.NO_ID)
            listOf("> (" + view.resources.getResourceEntryName(view.id) + ")") else emptyList()
        return focus + when {
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf((if (view.isFocused) "> " else "") + view.text)
            else -> emptyList()
        }
    }

    /** The activities that the app has started since the last call: action, type and data. */
    private fun started(): String =
        generateSequence { shadowOf(main).nextStartedActivity }.joinToString("") { "[started] ${it.action} ${it.type} ${it.data}\n" }

    /** Saves a PNG of the activity window and of each open dialog under target/shots. */
    fun shot(name: String): List<File> {
        val dir = File("target/shots").apply { mkdirs() }
        return windows().mapIndexed { i, (kind, view) ->
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(dir, if (i == 0) "$name.png" else "$name-$kind$i.png").also { f ->
                f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    /** Carries out a script: key NAME, type TEXT, wait MS, check, data KEY JSON, dump, shot NAME; prints the screen after each line. */
    fun run(script: List<String>) {
        for (line in script.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val (command, arg) = (line.split(Regex("\\s+"), 2) + "").let { it[0] to it[1] }
            when (command) {
                "key" -> key(arg)
                "wait" -> idle(arg.toLong())
                "check" -> check()
                "type" -> type(arg)
                // data KEY JSON: changes what the stand-in server answers from
                "data" -> arg.split(Regex("\\s+"), 2).let { (key, value) -> server.data.add(key, JsonParser.parseString(value)) }
                "dump" -> {}
                "shot" -> shot(arg).forEach { println("saved ${it.path}") }
                else -> throw IllegalArgumentException("unknown script line: $line")
            }
            println("== $line\n${screen()}${started()}")
        }
    }
}
