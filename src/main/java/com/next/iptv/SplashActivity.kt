/*
 * Holds the splash screen until the bundled intro video has finished and the device is online,
 * then opens MainActivity once. NetworkObserver callbacks reach the activity through the
 * companion's post helpers, which run on the UI thread. While offline, a non-cancelable warning
 * dialog is shown, and currentDialog keeps at most one dialog on screen.
 */
package com.next.iptv

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    /**
     * The one warning dialog the activity owns; it is dismissed on restore, navigation and
     * destroy.
     */
    private var currentDialog: AlertDialog? = null
    private var isInternetAvailable = false
    private var isVideoFinished = false
    /**
     * Set just before navigating so a later tryNavigate call cannot start MainActivity a second
     * time.
     */
    private var isNavigated = false
    private lateinit var networkObserver: NetworkObserver

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Ağ gözlemcisini başlat
        networkObserver = NetworkObserver(this)
        isInternetAvailable = networkObserver.isCurrentlyConnected()

        // Network durumunu izleyip callback fonksiyonlarını ayarla
        networkObserver.observeNetwork(
            onAvailable = { postInternetRestored(this) },
            onLost = { postInternetLost(this) }
        )

        if (!isInternetAvailable) {
            showNoInternetWarning()
        }

        // VideoView'i başlat
        val videoView: VideoView = findViewById(R.id.splash_video)
        videoView.setVideoURI(Uri.parse("android.resource://$packageName/${R.raw.next_short}"))

        videoView.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.start()
        }

        videoView.setOnCompletionListener {
            isVideoFinished = true
            // If the device is still offline here, nothing happens yet; navigation then waits for
            // onInternetRestored.
            tryNavigate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the network callbacks from reaching a destroyed activity and closes any open
        // dialog so its window is not left attached.
        networkObserver.unregister()
        currentDialog?.dismiss()
    }

    private fun onInternetRestored() {
        // Acts only on an offline-to-online change, so repeated onAvailable calls change nothing.
        // Example: the video ends while offline, then the network returns; the flag flips to true,
        // the warning closes, and tryNavigate finds both conditions met and opens MainActivity.
        if (!isInternetAvailable) {
            isInternetAvailable = true
            currentDialog?.dismiss()
            currentDialog = null
            tryNavigate()
        }
    }

    private fun onInternetLost() {
        isInternetAvailable = false
        showWarningDialog(
            getString(R.string.internet_connection_close_title),
            getString(R.string.internet_connection_close)
        )
    }

    private fun tryNavigate() {
        // All three conditions must hold, and isNavigated is set before starting the activity, so
        // any later call does nothing.
        if (isVideoFinished && isInternetAvailable && !isNavigated) {
            isNavigated = true
            navigateToMainActivity()
        }
    }

    private fun navigateToMainActivity() {
        currentDialog?.dismiss()
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // finish() takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun showNoInternetWarning() {
        // isShowing != true also holds when currentDialog is null, so the first call builds a
        // dialog unless navigation has already happened.
        if (currentDialog?.isShowing != true && !isNavigated) {
            val title = TextView(this).apply {
                text = resources.getString(R.string.internet_connection_close_title)
                setPadding(20, 50, 20, 20)
                textSize = 20f
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
            }

            val builder = AlertDialog.Builder(this, R.style.OrangeOvalAlertTema).apply {
                setCustomTitle(title)
                setMessage(resources.getString(R.string.internet_connection_close))
                setCancelable(false)
            }

            currentDialog = builder.create().apply {
                show()
                // The message view exists only after show(), so its colour is set afterwards; the
                // ?. skips this if the view is absent.
                findViewById<TextView>(android.R.id.message)?.setTextColor(Color.BLACK)
            }
        }
    }

    private fun showWarningDialog(title: String, message: String) {
        if (currentDialog?.isShowing != true && !isNavigated) {
            val titleView = TextView(this).apply {
                text = title
                setPadding(20, 50, 20, 20)
                textSize = 20f
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
            }

            val builder = AlertDialog.Builder(this, R.style.OrangeOvalAlertTema).apply {
                setCustomTitle(titleView)
                setMessage(message)
                setCancelable(false)
            }

            currentDialog = builder.create().apply {
                show()
                findViewById<TextView>(android.R.id.message)?.let { messageView ->
                    messageView.setTextColor(Color.BLACK)
                    // The message is set again as parsed HTML so that markup in the string is
                    // rendered rather than shown as raw text.
                    messageView.text = Html.fromHtml(
                        message,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                }
            }
        }
    }

    companion object {
        // The network callbacks in static form, as onCreate, SplashFunction and SplashRunnable call them.
        @JvmStatic fun onInternetLost(activity: SplashActivity) = activity.onInternetLost()
        @JvmStatic fun onInternetRestored(activity: SplashActivity) = activity.onInternetRestored()
        /**
         * onCreate wires the post variants to the observer, so the flags and dialogs are changed
         * on the main thread.
         */
        @JvmStatic fun postInternetLost(activity: SplashActivity): Any = activity.runOnUiThread { activity.onInternetLost() }
        @JvmStatic fun postInternetRestored(activity: SplashActivity): Any = activity.runOnUiThread { activity.onInternetRestored() }
    }
}
