/*
 * Runs the whole playback screen of an IPTV client. onCreate wires the views, an adapter over the
 * shared channels list and the player, then launches the startup job. Sign-in through postToAuth
 * or postAuthTV stores the token that each later category and channel request sends, and the TV
 * path also sets nextTv so those requests take the TV bodies. changecategory turns a category's
 * ChannelResult list into channels rows, and channel_change plays one row and fills both info bars
 * with the programme airing now from epgMap. Remote keys, search and dialogs lead to these calls,
 * and one main-thread handler times the info bar, the number entry and the progress timer.
 */
package com.next.iptv

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder
import androidx.media3.exoplayer.image.ImageRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataRenderer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.text.TextRenderer
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.spherical.CameraMotionRenderer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bumptech.glide.Glide
import com.next.iptv.databinding.ActivityMainBinding
import java.io.File
import java.net.NetworkInterface
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The main screen: signs the device in, loads the categories and the channels of the chosen one,
 * and plays the chosen channel with its info bar.
 */
class MainActivity : AppCompatActivity(), ChannelAdapter.ChannelListener {

    /**
     * Assigned first in onCreate, before any view is read.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Null before initPlayer and after onDestroy; callers use player?. so playback calls are
     * skipped while it is null.
     */
    var player: ExoPlayer? = null
    var playerView: PlayerView? = null
    lateinit var ch_resolution: TextView
    lateinit var ch_resolution_two: TextView
    lateinit var ch_video_codec: TextView
    lateinit var ch_video_codec_two: TextView
    lateinit var ch_audio_codec: TextView
    lateinit var ch_audio_codec_two: TextView
    lateinit var search_title: TextView
    /**
     * Main-looper handler shared by the info bar hide, the typed-number commit and hide, and the
     * programme progress timer; onDestroy clears all of them at once with
     * removeCallbacksAndMessages(null).
     */
    val handlerinfobarprogress = Handler(Looper.getMainLooper())

    lateinit var networkObserver: NetworkObserver
    lateinit var categoryManager: CategoryManager
    lateinit var channelManager: ChannelManager
    lateinit var dataStoreManager: ChannelCategoryDataStore

    /**
     * Cached by takeResultCategories; once non-null, unforced calls return it without a request.
     * categorydialoglist shows nothing while it is null.
     */
    var category: List<CategoryResult>? = null
    var category_ver_list: MutableMap<Int, String> = mutableMapOf()
    var categoryepg: String? = null
    var category_refrest_time: Int? = null
    /**
     * Name of the shown category; changecategory keeps the old value when the id is not found in
     * category.
     */
    var currentCategoryName = ""
    var onstartkontrol = 0
    /**
     * While true the category dialog can't be cancelled and shows the first-run title; the first
     * pick clears it.
     */
    var isFirstRun = false
    /**
     * Cleared by loadEpgData each time it refreshes the info bar.
     */
    var epg_refres_flag = false

    var responsetoken: Response<AuthResponse>? = null
    /**
     * The last successful sign-in response, stored by signIn.
     */
    var response_last_token: Response<AuthResponse>? = null
    /**
     * Stored before its status is checked, so it can hold a failed response.
     */
    var responsechannel: Response<AuthResponse>? = null
    /**
     * Set by a successful signIn and sent with each category and channel request; null until then.
     */
    var token: String? = null
    /**
     * The sign-in body's check_update as a Long; null when the body has none.
     */
    var check_update: Long? = null

    /** Channel rows of the current category: name, lcn (position + 1), logo_url, url, referrer, useragent. */
    var channels = ArrayList<HashMap<String, String>>()
    /**
     * Index in channels of the row last passed to channel_change; zapping and the programme lookup
     * both start from it.
     */
    var channel_last = 0
    /**
     * A list fetched ahead of changecategory, which uses it once and sets it back to null; an
     * empty list counts as none.
     */
    var sendchangecategory: ArrayList<ChannelResult>? = null
    lateinit var channelAdapter: ChannelAdapter

    val workerReceiver: BroadcastReceiver = WorkerReceiver()
    private lateinit var searchResults: ListView
    val searchResultsListView: ListView get() = searchResults
    /**
     * Keyed by EPG display name; showNowProgramme looks a row's name up here, so the names must
     * match exactly, case included.
     */
    private var epgMap: Map<String, ChannelWithPrograms> = emptyMap()

    private val json = Json { configureJson(this) }
    /**
     * One instance, so removeCallbacks cancels exactly the runnable that postDelayed queued.
     */
    private val hideInfoBar = Runnable { binding.channelPreview.visibility = View.GONE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        playerView = binding.playerView
        ch_resolution = binding.resolution
        ch_resolution_two = binding.resolutionTwo
        ch_video_codec = binding.videoCodec
        ch_video_codec_two = binding.videoCodecTwo
        ch_audio_codec = binding.audioTrac
        ch_audio_codec_two = binding.audioTracTwo
        // The !! makes a layout without these views fail here in onCreate rather than later.
        search_title = binding.searchResultListTitle!!
        setSearchResultsListView(binding.resultSearch!!)

        categoryManager = CategoryManager(this)
        channelManager = ChannelManager(this)
        dataStoreManager = ChannelCategoryDataStore(this)
        // The adapter holds this same channels list instance, so it must be filled in place and
        // notified, never replaced by a new list.
        channelAdapter = ChannelAdapter(this, channels, this)
        binding.myRecyclerView!!.layoutManager = LinearLayoutManager(this)
        binding.myRecyclerView!!.adapter = channelAdapter

        // Each keystroke refilters the results; a submit also posts a runnable to the search bar,
        // which runs after the current event is handled.
        binding.searchBar!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                showSearchResults(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                showSearchResults(query)
                binding.searchBar!!.post(UiRunnable(2, binding.searchBar, this@MainActivity))
                return true
            }
        })
        // Not exported, so other apps can't deliver this action; onDestroy unregisters it.
        ContextCompat.registerReceiver(this, workerReceiver, IntentFilter("KANAL_GUNCELLEME_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED)
        // The player must exist before the startup job runs, since channel_change leaves playback
        // untouched while player is null.
        initPlayer()
        startMainJob()
    }

    private fun startMainJob() {
        // lifecycleScope cancels this job when the activity is destroyed.
        lifecycleScope.launch {
            MainActivityOnCreate1(this@MainActivity, Ref.IntRef().apply { element = 1 }, Ref.ObjectRef()).run()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, the first one included, alongside the startup job rather than after
        // it.
        lifecycleScope.launch { MainActivityOnResume1().run() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // networkObserver is not assigned in onCreate, so it may still be uninitialized; the check
        // avoids the lateinit exception.
        if (::networkObserver.isInitialized) networkObserver.unregister()
        handlerinfobarprogress.removeCallbacksAndMessages(null)
        // Released and then nulled, so later player?. calls do nothing.
        player?.release()
        player = null
        // The floating menu's Close may have unregistered it already.
        runCatching { unregisterReceiver(workerReceiver) }
    }

    /** Runs the periodic check when ChangeCategoryWorker's broadcast arrives. */
    inner class WorkerReceiver : BroadcastReceiver() {
        /**
         * onReceive runs on the main thread and must return quickly, so the suspending check is
         * launched as a coroutine.
         */
        override fun onReceive(context: Context, intent: Intent) {
            lifecycleScope.launch { runWorkerCheck(context) }
        }
    }

    // ------------------------------------------------------------------ player

    private fun initPlayer() {
        // Builds the renderer list by hand; the video renderer gets a 5000 ms joining time and
        // reports dropped frames in batches of 50, and one MediaCodecSelector chooses both the
        // audio and the video decoders.
        val renderersFactory = RenderersFactory { eventHandler, videoListener, audioListener, textOutput, metadataOutput ->
            val codecSelector = MediaCodecSelector.DEFAULT
            arrayOf(
                MediaCodecVideoRenderer.Builder(this)
                    .setMediaCodecSelector(codecSelector)
                    .setAllowedJoiningTimeMs(5000L)
                    .setEventHandler(eventHandler)
                    .setEventListener(videoListener)
                    .setMaxDroppedFramesToNotify(50)
                    .build(),
                MediaCodecAudioRenderer(this, codecSelector, eventHandler, audioListener,
                    DefaultAudioSink.Builder(this).build()),
                TextRenderer(textOutput, eventHandler.looper),
                MetadataRenderer(metadataOutput, eventHandler.looper),
                MetadataRenderer(metadataOutput, eventHandler.looper),
                CameraMotionRenderer(),
                ImageRenderer(BitmapFactoryImageDecoder.Factory(this), null)
            )
        }
        // Built once in onCreate and released in onDestroy; the view shows this player's output.
        player = ExoPlayer.Builder(this, renderersFactory).build().also {
            it.addListener(MainPlayerListener(this))
            playerView?.player = it
        }
    }

    /** Plays row [index] of the channel list with its own Referer and User-Agent and shows its info bar. */
    fun channel_change(index: Int) {
        // An index outside the list, e.g. -1 or channels.size, returns without touching the player
        // or channel_last.
        if (index !in channels.indices) return
        channel_last = index
        val row = channels[index]
        // A new HTTP factory for each channel, since Referer and User-Agent differ by row;
        // cross-protocol redirects let an http stream move to https and back.
        val http = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        // Empty header values are skipped, which leaves the library defaults in place.
        row["useragent"]?.takeIf { it.isNotEmpty() }?.let { http.setUserAgent(it) }
        row["referrer"]?.takeIf { it.isNotEmpty() }?.let { http.setDefaultRequestProperties(mapOf("Referer" to it)) }
        // DefaultDataSource wraps the HTTP factory, so non-HTTP URIs such as local files also
        // open.
        val source = DefaultMediaSourceFactory(DefaultDataSource.Factory(this, http))
            .createMediaSource(MediaItem.fromUri(row["url"].orEmpty()))
        // setMediaSource replaces the previous stream; prepare with playWhenReady starts the new
        // one.
        player?.run {
            setMediaSource(source)
            prepare()
            playWhenReady = true
        }
        playerView?.visibility = View.VISIBLE
        // Tells the adapter which row to mark as playing.
        channelAdapter.currentPlayingPosition = index

        binding.chName.text = row["name"]
        binding.chNameTwo.text = row["name"]
        binding.channelNo.text = row["lcn"]
        binding.channelNoTwo.text = row["lcn"]
        // Both info bar layouts get the logo; the launcher icon shows while it loads.
        for (logo in listOf(binding.channelLogo, binding.channelLogoTwo)) {
            Glide.with(this).load(row["logo_url"]).placeholder(R.mipmap.ic_launcher_round).into(logo)
        }
        // The programme lookup reads channel_last, which was already set above.
        showNowProgramme()
        binding.channelPreview.visibility = View.VISIBLE
        // Cancels a hide pending from the previous channel, so the new bar stays up until
        // infobar_hide schedules one.
        handlerinfobarprogress.removeCallbacks(hideInfoBar)
    }

    /** Hides the info bar a few seconds after the player became ready. */
    fun infobar_hide() {
        // Removing first keeps a single pending hide; a second call within 5 s starts the 5000 ms
        // count again.
        handlerinfobarprogress.removeCallbacks(hideInfoBar)
        handlerinfobarprogress.postDelayed(hideInfoBar, 5000)
    }

    /**
     * Maps a codecs string to a short label by its prefix, e.g. "avc1.64001F" gives H.264 and
     * "hev1.1.6.L93" gives HEVC. Any other string keeps the part before its first dot in capitals,
     * so "vp8.0" gives VP8; the literal text "null" gives an empty label.
     */
    fun get_codecshortname(codecs: String): String = when {
        codecs.startsWith("avc") -> "H.264"
        codecs.startsWith("hvc") || codecs.startsWith("hev") -> "HEVC"
        codecs.startsWith("av01") -> "AV1"
        codecs.startsWith("vp9") || codecs.startsWith("vp09") -> "VP9"
        codecs.startsWith("mp4a") -> "AAC"
        codecs.startsWith("ac-3") -> "AC3"
        codecs.startsWith("ec-3") -> "E-AC3"
        codecs.startsWith("opus") -> "OPUS"
        codecs == "null" -> ""
        else -> codecs.substringBefore('.').uppercase()
    }

    /**
     * A click plays the row at once, while a focus change below only records the position.
     */
    override fun onItemClicked(position: Int) = channel_change(position)

    override fun onItemSelected(view: View, position: Int) {
        channelAdapter.lastFocusedPosition = position
    }

    // ------------------------------------------------------------------ server

    /** One client for all the server calls, built on first use. */
    private val api: ApiServiceAutho by lazy {
        // Each request carries a User-Agent made of the device brand and model, separated by a
        // space.
        val client = OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor("${Build.BRAND} ${Build.MODEL}"))
            .build()
        // Request and response bodies both go through the shared json configuration.
        Retrofit.Builder()
            .baseUrl(ServerSettings.baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ApiServiceAutho::class.java)
    }

    /** Set when MainActivityOnCreate1 chose the NEXT TV sign-in; the later calls take the TV bodies too. */
    private var nextTv = false

    /**
     * Reads a system property through reflection, since that class is not in the public SDK; any
     * reflection failure throws to the caller.
     */
    private fun systemProperty(name: String): String =
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name).toString()

    /**
     * Empty string when the setting is missing.
     */
    private fun androidId(): String = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * The app's own version code as text, sent in the applicationversion field.
     */
    private fun versionCode(): String = packageManager.getPackageInfo(packageName, 0).versionCode.toString()

    /**
     * The default locale's language code, e.g. "en".
     */
    private fun language(): String = Locale.getDefault().language

    /** Ethernet MAC, Wi-Fi MAC and serial number, read where each box model keeps them. */
    private fun deviceIds(): List<String> = when (Build.MODEL) {
        "NEK7" -> listOf(systemProperty("ro.boot.mac"), macAddress("wlan0"), systemProperty("ro.serialno"))
        "MediaBox Pro" -> listOf(macAddress("eth0"), macAddress("wlan0"), systemProperty("persist.sys.serialno"))
        "MediaBox5G" -> listOf(macAddress("eth0"), macAddress("wlan0"), systemProperty("ro.serialno"))
        else -> listOf(systemProperty("dev.com.mft.ethmac"), systemProperty("dev.com.mft.wifimac"),
            systemProperty("dev.com.mft.devicesn"))
    }

    /** MAC address of network interface [iface] ("eth0", "wlan0"), or "" when it has none. */
    fun macAddress(iface: String): String =
        NetworkInterface.getByName(iface)?.hardwareAddress?.joinToString(":") { "%02X".format(it) } ?: ""

    /**
     * The three ids are destructured in deviceIds order, Ethernet MAC, Wi-Fi MAC and serial
     * number; Build.FINGERPRINT goes out as swver.
     */
    suspend fun postToAuth(): Response<AuthResponse>? {
        val (ethmac, wifimac, serial) = deviceIds()
        val request = Deviceauthorization("auth", Build.BRAND, Build.MODEL, language(), ethmac, wifimac, serial,
            androidId(), Build.FINGERPRINT, versionCode())
        return signIn({ api.sendAuthrazition(request).execute() }, { showPostToAuthDomainError() },
            { showPostToAuthServerError() }, { showPostToAuthUpdateDialog(it) })
    }

    /**
     * nextTv is set before the request, so it stays set even when this sign-in fails and later
     * requests still take the TV bodies. Two vendor properties fill the fields that the other body
     * uses for the MACs and the serial.
     */
    suspend fun postAuthTV(): Response<AuthResponse>? {
        nextTv = true
        val request = Deviceauthorizationtv("auth", Build.BRAND, Build.MODEL, language(),
            systemProperty("ro.vendor.mtk.serialno"), systemProperty("ro.vendor.mtk.oem.key"), androidId(),
            Build.FINGERPRINT, versionCode())
        return signIn({ api.sendAuthrazitiontv(request).execute() }, { postAuthTvDomainError() },
            { postAuthTvServerError() }, { postAuthTvUpdateDialog(it) })
    }

    /**
     * Both sign-ins share this path. No response at all returns null after the matching handler;
     * an HTTP error or an empty body returns the response after serverError; success stores token,
     * check_update and the response before the status check, so a status of -1 still leaves a
     * usable token while updateDialog shows.
     */
    private suspend fun signIn(
        call: () -> Response<AuthResponse>,
        domainError: suspend () -> Unit,
        serverError: suspend () -> Unit,
        updateDialog: suspend (AuthResponse) -> Any?
    ): Response<AuthResponse>? {
        val response = try {
            // execute() blocks, so the call runs on the IO dispatcher.
            withContext(Dispatchers.IO) { call() }
        } catch (e: UnknownHostException) {
            domainError()
            return null
        } catch (e: Exception) {
            serverError()
            return null
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            serverError()
            return response
        }
        token = body.token
        check_update = body.check_update?.toLong()
        response_last_token = response
        // Only -1 opens the update dialog; every successful call returns its response.
        if (body.status == -1) updateDialog(body)
        return response
    }

    /**
     * Returns the cached list unless force is set; a forced call asks again with the stored token,
     * in whichever body nextTv selects.
     */
    suspend fun takeResultCategories(force: Boolean = false): List<CategoryResult>? {
        if (!force) category?.let { return it }
        val (ethmac, wifimac, serial) = deviceIds()
        return try {
            val response = withContext(Dispatchers.IO) {
                if (nextTv) api.sendAuthrazitioncategorytv(Deviceauthorizationcategorytv("category", Build.BRAND,
                    Build.MODEL, language(), systemProperty("ro.vendor.mtk.serialno"),
                    systemProperty("ro.vendor.mtk.oem.key"), androidId(), Build.FINGERPRINT, versionCode(), token)).execute()
                else api.sendAuthrazitioncategory(Deviceauthorizationcategory("category", Build.BRAND, Build.MODEL,
                    language(), ethmac, wifimac, serial, androidId(), Build.FINGERPRINT, versionCode(), token)).execute()
            }
            // An HTTP error shows the server error and returns null.
            if (!response.isSuccessful) {
                showPostToAtvServerError()
                return null
            }
            // A list that is missing or is not a JSON array counts as empty, and the method
            // returns whatever the matching post helper returns.
            val list = response.body()?.list as? JsonArray
            if (list.isNullOrEmpty()) postCategoryEmpty()
            else postCategoryResultList(ArrayList(json.decodeFromJsonElement(ListSerializer(CategoryResult.serializer()), list)))
        } catch (e: Exception) {
            postCategoryFailure(e)
        }
    }

    /**
     * The fetch used when no retry dialogs are wanted; changecategory calls requestChannels with
     * its own retry handlers.
     */
    suspend fun takeResultChannel(categoryId: Int): ArrayList<ChannelResult>? =
        requestChannels(categoryId, { postChannelDomainError() }, { postChannelUpdateDialog() })

    /** The channel list of a category; null after a failure, empty when the category has none. */
    private suspend fun requestChannels(
        categoryId: Int,
        domainError: suspend () -> Unit,
        updateDialog: suspend () -> Unit
    ): ArrayList<ChannelResult>? {
        val (ethmac, wifimac, serial) = deviceIds()
        return try {
            val response = withContext(Dispatchers.IO) {
                if (nextTv) api.sendAuthrazitionchanneltv(Deviceauthorizationchanneltv("channel", categoryId.toString(),
                    Build.BRAND, Build.MODEL, language(), systemProperty("ro.vendor.mtk.serialno"),
                    systemProperty("ro.vendor.mtk.oem.key"), androidId(), Build.FINGERPRINT, versionCode(), token)).execute()
                else api.sendAuthrazitionchannel(Deviceauthorizationchannel("channel", categoryId.toString(), Build.BRAND,
                    Build.MODEL, language(), ethmac, wifimac, serial, androidId(), Build.FINGERPRINT, versionCode(), token)).execute()
            }
            // Stored before the success check, so failed responses are kept too.
            responsechannel = response
            if (!response.isSuccessful) {
                showPostToAtvServerError()
                return null
            }
            // A -1 status opens the update dialog, but the list is still decoded and returned.
            if (response.body()?.status == -1) updateDialog()
            // A missing or non-array list becomes an empty array, so the result is an empty list
            // rather than null.
            val list = response.body()?.list as? JsonArray ?: JsonArray(emptyList())
            postChannelResultList(ArrayList(json.decodeFromJsonElement(ListSerializer(ChannelResult.serializer()), list)))
        } catch (e: UnknownHostException) {
            domainError()
            null
        } catch (e: Exception) {
            // Any other exception returns what logPostToAtvPhpChannelError returns.
            logPostToAtvPhpChannelError(e)
        }
    }

    /**
     * Shows the channels of category [categoryNumber], prefetched by selectCategory or fetched here,
     * stores the category and plays row [channel_last]; [fromPicker] is 1 when the user picked it.
     */
    suspend fun changecategory(categoryNumber: Int, channel_last: Int, fromPicker: Int = 0) {
        // An empty prefetched list is ignored and the list is fetched; a failed fetch returns
        // early and leaves the shown channels as they were.
        val list = sendchangecategory?.takeIf { it.isNotEmpty() }
            ?: requestChannels(categoryNumber, { postChannelDomainErrorRetry() }, { postChannelUpdateDialogRetry() })
            ?: return
        // Cleared before use, so a later category change can't show this list again.
        sendchangecategory = null
        channels.clear()
        // lcn is the row position plus one, e.g. the first channel is "1", so numbers typed on the
        // remote and search results map back to index lcn - 1. Missing fields become empty
        // strings.
        list.forEachIndexed { i, channel ->
            channels.add(hashMapOf("name" to channel.name, "lcn" to (i + 1).toString(), "logo_url" to channel.logo.orEmpty(),
                "url" to channel.url.orEmpty(), "referrer" to channel.referrer.orEmpty(),
                "useragent" to channel.useragent.orEmpty()))
        }
        // A full refresh, since every row was replaced.
        channelAdapter.notifyDataSetChanged()
        binding.kanalyukleme?.visibility = View.GONE
        category?.find { it.id == categoryNumber }?.name?.let { currentCategoryName = it }
        // The category is stored even when it has no channels.
        categoryManager.storeCategory(categoryNumber, currentCategoryName)
        if (channels.isEmpty()) return
        // A stored position past the end is clamped, e.g. 15 with 10 channels plays index 9, and a
        // negative one plays index 0.
        val position = channel_last.coerceIn(0, channels.size - 1)
        channel_change(position)
        binding.myRecyclerView!!.scrollToPosition(position)
        // Focus moves to the list only when the user picked the category.
        if (fromPicker == 1) binding.myRecyclerView!!.requestFocus()
    }

    fun categorydialoglist(activity: MainActivity, onSelected: () -> Unit = {}) {
        // Without a loaded category list no dialog opens.
        val list = category ?: return
        val content = layoutInflater.inflate(R.layout.channel_category_list, null)
        val listView = content.findViewById<ListView>(R.id.channel_category)
        // getView sets the text from name, since ArrayAdapter would otherwise show the item's
        // toString.
        listView.adapter = object : ArrayAdapter<CategoryResult>(activity, R.layout.category_list_item, R.id.category_id, list) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                super.getView(position, convertView, parent).also {
                    it.findViewById<TextView>(R.id.category_id).text = getItem(position)?.name
                }
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(if (isFirstRun) R.string.please_category else R.string.category_title)
            .setView(content)
            .setCancelable(!isFirstRun)
            .create()
        // The throttled listener keeps quick repeated clicks from starting several category
        // switches.
        listView.onItemClickListener = OnItemThrottledClickListener { _, _, position, _ ->
            // selectCategory goes on for a while after the switch (the guide reload), so the
            // choice is reported as soon as it starts.
            lifecycleScope.launch { selectCategory(list, position, dialog) }
            // Cleared at the first pick, so later dialogs can be cancelled and show the normal
            // title.
            isFirstRun = false
            onSelected()
        }
        dialog.show()
        listView.requestFocus()
    }

    fun showCategoryToast(category: CategoryResult) {
        Toast.makeText(this, category.name + getString(R.string.category_activated_suffix), Toast.LENGTH_SHORT).show()
    }

    /** The offline warning; BACK, or the network coming back, returns to the floating menu. */
    fun showNoInternetDialog() {
        val warning = showWarningDialog(getString(R.string.internet_connection_close_title), getString(R.string.internet_connection_close))
        // BACK is consumed on both key actions, so the default handling never closes the dialog,
        // and acts only on release; other keys are left to the dialog.
        warning.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dialog.dismiss()
                lifecycleScope.launch { ShowNoInternetDialog2(this@MainActivity).run() }
            }
            keyCode == KeyEvent.KEYCODE_BACK
        }
        // The callback may arrive off the main thread, so it moves to it; the isShowing check
        // skips it when BACK already closed the warning, so only one of the two paths runs.
        networkObserver.observeNetwork(onAvailable = {
            runOnUiThread {
                if (warning.isShowing) {
                    warning.dismiss()
                    lifecycleScope.launch { ShowNoInternetDialog1(this@MainActivity).run() }
                }
            }
        }, onLost = {})
    }

    /** A dialog with a bold title whose message is rendered as HTML. */
    fun showWarningDialog(title: String, message: String): AlertDialog {
        // A custom title view gives the bold, centered, black title.
        val titleView = TextView(this).apply {
            text = title
            setPadding(20, 50, 20, 20)
            textSize = 20f
            setTypeface(Typeface.DEFAULT_BOLD)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        }
        // Not cancelable, so only code can dismiss it.
        return AlertDialog.Builder(this, R.style.OrangeOvalAlertTema)
            .setCustomTitle(titleView)
            .setMessage(message)
            .setCancelable(false)
            .show().apply {
                // The message view exists only after show(), so the HTML text is applied here;
                // without that view the plain text stays.
                findViewById<TextView>(android.R.id.message)?.let {
                    it.setTextColor(Color.BLACK)
                    it.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
                }
            }
    }

    /** Forced-update dialog: true once "Update" started the download; BACK closes the app. */
    suspend fun showUpdateDialog(activity: Activity, message: String?, url: String?, md5: String?, apkName: String?): Boolean =
        suspendCancellableCoroutine { continuation ->
            val dialog = AlertDialog.Builder(activity, R.style.MaviOvalAlertTemaGuncelle)
                .setTitle(R.string.update_title)
                .setMessage(message ?: getString(R.string.update_message))
                .setCancelable(false)
                .setPositiveButton(R.string.update) { d, _ ->
                    startDownload(url, md5, apkName)
                    // The dialog closes only after the download has been queued.
                    d.dismiss()
                    // isActive keeps the coroutine from being resumed after it was cancelled or
                    // already resumed, which would throw.
                    if (continuation.isActive) continuation.resume(true)
                }
                .create()
            dialog.setOnShowListener(UpdateDialogShowListener(dialog))
            // The key listener receives the same continuation as the Update button.
            dialog.setOnKeyListener(UpdateDialogKeyListener(activity, continuation))
            dialog.show()
        }

    // ------------------------------------------------------------------ workers and EPG

    fun schedulePeriodicDownloadepg(context: Context, interval: Long, url: String, replace: Boolean = false) {
        // The interval is in hours, and WorkManager raises any period below 15 minutes to that
        // minimum; the url reaches the worker under url_key.
        val request = PeriodicWorkRequestBuilder<DownloadWorker>(interval, TimeUnit.HOURS)
            .setInputData(workDataOf("url_key" to url))
            .build()
        // Unique by name: KEEP leaves a scheduled job as it is, while UPDATE applies this interval
        // and url to it.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("epg_download",
            if (replace) ExistingPeriodicWorkPolicy.UPDATE else ExistingPeriodicWorkPolicy.KEEP, request)
    }

    fun schedulePeroidicChanneladd(context: Context, interval: Long, replace: Boolean) {
        // The interval is in minutes; an initial delay of one interval means the first check comes
        // one interval after scheduling, not at once, e.g. 30 gives checks at about 30, 60 and 90
        // minutes.
        val request = PeriodicWorkRequestBuilder<ChangeCategoryWorker>(interval, TimeUnit.MINUTES)
            .setInitialDelay(interval, TimeUnit.MINUTES)
            .build()
        // Same unique-work rule as the EPG job, under its own name.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("channel_check",
            if (replace) ExistingPeriodicWorkPolicy.UPDATE else ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /**
     * One programme query per channel, all on IO; times become ZonedDateTime values in the device
     * time zone.
     */
    suspend fun getEpgDataForScreenAll(db: EpgDatabase): List<ChannelWithPrograms> = withContext(Dispatchers.IO) {
        val dao = db.epgDao()
        dao.getAllChannels().map { channel ->
            ChannelWithPrograms(channel.id, channel.displayName, dao.getProgrammesForChannel(channel.id).map {
                ProgramView(it.title, it.description, zoned(it.startTimeMillis), zoned(it.stopTimeMillis))
            })
        }
    }

    private fun zoned(millis: Long) = ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())

    suspend fun epgMapcreated() {
        // Keyed by channelName; when two channels share a name, associateBy keeps the later one.
        setEpgMap(getEpgDataForScreenAll(EpgDatabase.getInstance(this)).associateBy { it.channelName })
    }

    fun setEpgMap(map: Map<String, ChannelWithPrograms>) {
        epgMap = map
    }

    suspend fun loadEpgData() {
        // The flag is cleared before the info bar refresh.
        epg_refres_flag = false
        showNowProgramme()
    }

    /** The info bar's programme airing now on the playing channel, with its times and progress. */
    private fun showNowProgramme() {
        // Returns without touching the bar when no row is playing, e.g. while the list is empty.
        val name = channels.getOrNull(channel_last)?.get("name") ?: return
        val now = System.currentTimeMillis()
        // Start is inclusive and stop exclusive, so at 21:00 a 20:00–21:00 programme no longer
        // matches and one starting at 21:00 does; with overlaps the first in list order wins.
        // Programmes missing either time are skipped, which lets showProgramDetails assert both.
        val programme = epgMap[name]?.programs?.firstOrNull {
            it.start != null && it.stop != null && it.start.toInstant().toEpochMilli() <= now && now < it.stop.toInstant().toEpochMilli()
        }
        // runOnUiThread lets this run from any thread.
        runOnUiThread(
            if (programme != null) MainViewRunnable(this, binding.programName!!, programme.title, programme, binding.textClockstart!!, 0)
            else MainViewRunnable(this, binding.programName!!, getString(R.string.program_title_no), null, binding.textClockstart!!, 1)
        )
    }

    private var progressTimer: ProgressTimer? = null

    /**
     * Only one timer runs on the shared handler: the old one is removed first, and null just stops
     * it.
     */
    private fun restartProgress(timer: ProgressTimer?) {
        progressTimer?.let { handlerinfobarprogress.removeCallbacks(it) }
        progressTimer = timer?.also { handlerinfobarprogress.post(it) }
    }

    /** Opens the EPG guide over the player; BACK closes it. */
    fun screenConfigure() {
        // replace keeps at most one guide, built from the current rows.
        binding.fragmentContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, EpgFragment.newInstance(channels))
            .commit()
    }

    private fun guide() = supportFragmentManager.findFragmentById(R.id.fragment_container) as? EpgFragment

    /**
     * Remote keys: BACK closes the guide or the search, else opens the floating menu; CH+/CH-
     * zap; digits enter a channel number.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val guide = guide()
        val searching = binding.searchBarCoordiantorlayout!!.visibility == View.VISIBLE
        val code = event.keyCode
        // Decides whether the activity consumes the key: BACK always, zapping only when there are
        // channels, so the modulo below never divides by zero, and digits only outside the search,
        // where they go to the text field.
        val handled = when {
            code == KeyEvent.KEYCODE_BACK -> true
            code == KeyEvent.KEYCODE_CHANNEL_UP || code == KeyEvent.KEYCODE_CHANNEL_DOWN -> channels.isNotEmpty()
            code in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> !searching
            else -> false
        }
        if (!handled) return super.dispatchKeyEvent(event)
        // Key down is consumed too, so no view also acts on it; the action waits for key up.
        if (event.action != KeyEvent.ACTION_UP) return true
        when {
            // BACK closes an open guide first, then the search, and only otherwise opens the
            // floating menu.
            code == KeyEvent.KEYCODE_BACK && guide != null -> supportFragmentManager.beginTransaction().remove(guide).commit()
            code == KeyEvent.KEYCODE_BACK && searching -> closeSearch()
            code == KeyEvent.KEYCODE_BACK -> lifecycleScope.launch { showDialog(this@MainActivity) }
            // Wraps around: with 10 channels, up from index 9 gives 0, and down from 0 gives (0 -
            // 1 + 10) % 10 = 9.
            code == KeyEvent.KEYCODE_CHANNEL_UP -> channel_change((channel_last + 1) % channels.size)
            code == KeyEvent.KEYCODE_CHANNEL_DOWN -> channel_change((channel_last - 1 + channels.size) % channels.size)
            else -> enterDigit(code - KeyEvent.KEYCODE_0, guide)
        }
        return true
    }

    /** The floating menu: Close, Category, Menu (the guide) and Search. */
    suspend fun showDialog(activity: Activity) {
        ShowDialogTask(activity, this).run()
    }

    /**
     * The pending commit runnable, kept so the next digit can cancel it.
     */
    private var numberCommit: UiRunnable? = null
    /**
     * Hides both number views, whichever one is in use.
     */
    private val hideNumber = Runnable {
        binding.channelNumarotor?.visibility = View.GONE
        binding.channelNumarotorepg?.visibility = View.GONE
    }

    private fun enterDigit(digit: Int, guide: EpgFragment?) {
        // The guide has its own number view.
        val view = (if (guide != null) binding.channelNumarotorepg else binding.channelNumarotor)!!
        handlerinfobarprogress.removeCallbacks(hideNumber)
        numberCommit?.let { handlerinfobarprogress.removeCallbacks(it) }
        // Only a visible all-digit text is extended; a hidden view or the not-found message starts
        // a new number.
        val typed = view.text.toString().takeIf { view.visibility == View.VISIBLE && it.all(Char::isDigit) }.orEmpty()
        // At most four digits are kept: "1234" followed by 5 becomes "2345".
        view.text = (typed + digit).takeLast(4)
        view.visibility = View.VISIBLE
        // While typing, the guide is asked to scroll to the number as a 0-based index; nothing
        // plays yet.
        guide?.scrollToChannelIfVisible(view.text.toString().toInt() - 1)
        // Each digit cancels the previous pending runnable and posts a new one 2000 ms out, so
        // only the last digit's runnable runs.
        numberCommit = UiRunnable(this, view).also { handlerinfobarprogress.postDelayed(it, 2000) }
    }

    /** Lists the channels whose name contains [query]; an empty query lists none. */
    private fun showSearchResults(query: String) {
        // The trimmed query is matched anywhere in the name, ignoring case, e.g. "news" finds
        // "World News HD".
        val results = if (query.isBlank()) emptyList() else channels
            .filter { it["name"].orEmpty().contains(query.trim(), ignoreCase = true) }
            .map { ChannelSearch(it["lcn"].orEmpty(), it["name"].orEmpty(), it["url"].orEmpty()) }
        // The adapter and listeners are rebuilt for each query because the listeners hold this
        // results list.
        searchResultsListView.adapter = SearchResultAdapter(this, results)
        searchResultsListView.onItemClickListener = ItemClickListener(this, results)
        searchResultsListView.setOnKeyListener(MainViewKeyListener(searchResultsListView, this))
        // The search bar's text field, where the typing is, takes DPAD_DOWN to the results
        binding.searchBar!!.findFocus()?.setOnKeyListener(MainViewKeyListener(this, results))
        // The title hides and shows together with the list.
        val shown = if (results.isEmpty()) View.GONE else View.VISIBLE
        searchResultsListView.visibility = shown
        search_title.visibility = shown
    }

    private fun closeSearch() {
        // Any of these views may be null and is then skipped.
        for (view in listOf(binding.searchBarCoordiantorlayout, binding.searchcardview, searchResultsListView, search_title)) {
            view?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * 24-hour clock, e.g. 21:05.
         */
        private val clock = DateTimeFormatter.ofPattern("HH:mm")

        /** Commits the typed channel number: plays that channel, or says it is not there. */
        @JvmStatic
        fun updateTextView(activity: MainActivity, textView: TextView) {
            // Non-numeric text, such as the not-found message, does nothing.
            val number = textView.text.toString().toIntOrNull() ?: return
            // Typed numbers are 1-based lcn values: "1" plays index 0, while "0" or a number past
            // the list, e.g. 12 with 10 channels, shows the not-found text.
            if (number in 1..activity.channels.size) {
                activity.channel_change(number - 1)
                // Success hides the number at once; the failure text stays for 2 s.
                activity.hideNumber.run()
            } else {
                textView.text = activity.getString(R.string.numarartor_channel_not_found)
                activity.handlerinfobarprogress.postDelayed(activity.hideNumber, 2000)
            }
        }

        /** After a submitted search, the focus goes from the search bar to the results. */
        @JvmStatic
        fun updateSearchView(searchView: SearchView, activity: MainActivity) {
            // Focus moves to the first result only when there is one.
            if (activity.searchResultsListView.count > 0) {
                activity.searchResultsListView.requestFocus()
                activity.searchResultsListView.setSelection(0)
            } else {
                searchView.requestFocus()
            }
        }

        /** A picked search result plays its channel and closes the search. */
        @JvmStatic
        fun handleListItemClick(items: List<ChannelSearch>, activity: MainActivity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // number holds the row's lcn, so minus one gives its index.
            activity.channel_change(items[position].number.toInt() - 1)
            activity.closeSearch()
        }

        /** BACK on the results goes back to the search bar. */
        @JvmStatic
        fun handleListViewKey(listView: ListView, activity: MainActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // BACK is consumed on both actions; focus moves only on release.
            if (keyCode != KeyEvent.KEYCODE_BACK) return false
            if (event.action == KeyEvent.ACTION_UP) activity.binding.searchBar!!.requestFocus()
            return true
        }

        /** DPAD_DOWN in the search bar moves to the results, when there are any. */
        @JvmStatic
        fun handleItemListKey(activity: MainActivity, items: List<ChannelSearch>, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Acts on key down, unlike the BACK handlers, and consumes the key up as well.
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || items.isEmpty()) return false
            if (event.action == KeyEvent.ACTION_DOWN) updateSearchView(activity.binding.searchBar!!, activity)
            return true
        }

        /** The programme airing now: its title, start and stop in both info bars, and its progress. */
        @JvmStatic
        fun showProgramDetails(activity: MainActivity, titleView: TextView, text: String, program: ProgramView, timeView: TextView) {
            val bar = activity.binding
            titleView.text = text
            // The same start time goes to both info bars.
            timeView.text = clock.format(program.start)
            bar.textClockstarttwo?.text = timeView.text
            bar.textClockstop?.text = clock.format(program.stop)
            bar.textClockstoptwo?.text = bar.textClockstop?.text
            // Stop comes before start in ProgressTimer's arguments; the !! holds because
            // showNowProgramme only passes programmes with both times.
            activity.restartProgress(ProgressTimer(program.stop!!.toInstant().toEpochMilli(),
                program.start!!.toInstant().toEpochMilli(), bar.programProgressBar!!, bar.programProgressBartwo!!, activity))
        }

        /** No programme airs now: the placeholder title, no times, an empty progress bar. */
        @JvmStatic
        fun updateProgramDetails(activity: MainActivity, titleView: TextView, text: String, program: ProgramView?, timeView: TextView) {
            val bar = activity.binding
            titleView.text = text
            // Clears the start and stop times of both info bars.
            for (view in listOf(timeView, bar.textClockstarttwo, bar.textClockstop, bar.textClockstoptwo)) view?.text = ""
            // Stops the running timer without starting another.
            activity.restartProgress(null)
            bar.programProgressBar?.progress = 0
            bar.programProgressBartwo?.progress = 0
        }
    }

    // ------------------------------------------------------------------ periodic check and update

    fun setSearchResultsListView(listView: ListView) {
        searchResults = listView
    }

    /**
     * Blocking execute; calling it on the main thread would throw the platform's
     * network-on-main-thread error.
     */
    fun sendDeviceAuthCategoryVersion(api: ApiServiceAutho, request: Deviceauthorizationcategoryversion): Response<AuthResponseupdatetime> =
        api.sendAuthrazitiontime(request).execute()

    fun sendDeviceAuthCategoryVersionTv(api: ApiServiceAutho, request: Deviceauthorizationcategoryversiontv): Response<AuthResponseupdatetime> =
        api.sendAuthrazitiontimetv(request).execute()

    fun showNetworkError(activity: MainActivity) {
        // getString reads this activity's resources; only the dialog is shown through activity.
        activity.showWarningDialog(getString(R.string.domainerror_title), getString(R.string.domainerror_description))
    }

    fun showUpdateFailed(activity: MainActivity) {
        activity.showWarningDialog(getString(R.string.servererror_title), getString(R.string.servererror_description))
    }

    /** The account is closed: shows the server's message, then closes the app. */
    fun closeapperrormessage(message: String) {
        // Playback stops before the message appears.
        player?.stop()
        // OK or any key ends the task's activities through finishAffinity.
        AlertDialog.Builder(this, R.style.MaviOvalAlertTema)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> finishAffinity() }
            .setOnKeyListener { _, _, _ -> finishAffinity(); true }
            .show()
    }

    /**
     * Downloads the APK into the app's Downloads folder; on completion it is installed when its MD5
     * is [md5], and deleted otherwise.
     */
    fun startDownload(url: String?, md5: String?, apkName: String?) {
        // Without a url or a file name nothing is downloaded.
        if (url == null || apkName == null) return
        val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName)
        // Removing an old file keeps DownloadManager from saving under a changed name, so file
        // points at the new download.
        if (file.exists()) file.delete()
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(getString(R.string.update_title))
            .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, apkName)
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = downloadManager.enqueue(request)
        binding.updateProgressBar?.visibility = View.VISIBLE
        val onComplete = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The completion broadcast covers every download, so other ids are ignored; the -1
                // default matches no real id.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
                // It unregisters itself at the first match, so it handles a single completion.
                context.unregisterReceiver(this)
                binding.updateProgressBar?.visibility = View.GONE
                val updateManager = UpdateManager(this@MainActivity)
                // A null md5 or a mismatch deletes the file; the compare ignores case, so an
                // upper-case hex sum matches a lower-case one.
                if (md5 != null && updateManager.getFileMD5(file).equals(md5, ignoreCase = true)) {
                    updateManager.installApk(file)
                } else {
                    file.delete()
                }
            }
        }
        // The download provider sends the completion broadcast from another app.
        ContextCompat.registerReceiver(this, onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED)
    }
}
