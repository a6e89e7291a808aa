/*
 * Runs a device check against the server and applies the reply to MainActivity's state.
 * runWorkerCheck exits when offline; otherwise it collects device identifiers and builds a
 * Retrofit client backed by the lenient Json from configureJson. It then posts a "check_update"
 * request, whose shape depends on whether the box is a Next/Nextstar MediaTek device. The reply
 * refreshes the token, may reschedule the periodic check, and may reload channels or the category
 * list. It also handles account status 0 and -1, where -1 opens an update dialog that uses
 * handleBackKey and styleButton.
 */
package com.next.iptv

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.work.WorkManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Used as the builder block for the Json instance behind the Retrofit converter, so extra response
 * fields never fail decoding.
 */
fun configureJson(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true  // Bilinmeyen alanları görmezden gel
    builder.encodeDefaults = true     // Varsayılan değerleri de gönder
}

/**
 * Must be called from a coroutine. It switches to Dispatchers.IO for the request and to Main for
 * the failure dialogs. It reads and writes MainActivity fields such as token, check_update,
 * category and category_ver_list.
 */
suspend fun MainActivity.runWorkerCheck(context: Context) {

    // Offline means nothing is sent, no dialog is shown and no state changes.
    if (!networkObserver.isCurrentlyConnected()) {

        return

    }




    // Sent in both request variants.
    val androidId = Settings.Secure.getString(
        contentResolver, Settings.Secure.ANDROID_ID
    )



    // SystemProperties is a hidden platform class, so it is reached by reflection; get is static,
    // hence the null receiver in every invoke below.
    val systemProperties = Class.forName("android.os.SystemProperties")
    val get = systemProperties.getMethod("get", String::class.java)

    // Modele göre MAC adreslerini al
    val ethmac = when {
        // Models are matched exactly against Build.MODEL, and unmatched models read the
        // dev.com.mft.* properties. ethmac, wifimac and serialNumber are used only by the non-Next
        // request.
        Build.MODEL == "NEK7" -> get.invoke(null, "ro.boot.mac")
        Build.MODEL == "MediaBox Pro" -> macAddress("eth0")
        Build.MODEL == "MediaBox5G" -> macAddress("eth0")
        else -> get.invoke(null, "dev.com.mft.ethmac")
    }
    val wifimac = when {
        Build.MODEL == "NEK7" -> macAddress("wlan0")
        Build.MODEL == "MediaBox Pro" -> macAddress("wlan0")
        Build.MODEL == "MediaBox5G" -> macAddress("wlan0")
        else -> get.invoke(null, "dev.com.mft.wifimac")
    }

    // Modele göre seri numarası
    val serialNumber = when {
       Build.MODEL == "NEK7" -> {
        get.invoke(null, "ro.serialno").also {
            Log.i("nek7nextstart4kserialno", it.toString())
        }
    }
        Build.MODEL == "MediaBox Pro" -> {
            get.invoke(null, "persist.sys.serialno")
        }
        Build.MODEL == "MediaBox5G" -> {
            get.invoke(null, "ro.serialno")
        }
        else -> get.invoke(null, "dev.com.mft.devicesn")
    }
    // Two-letter ISO language code of the default locale, for example "tr".
    val language = Locale.getDefault().language

    val versionCode = packageManager.getPackageInfo(packageName, 0)?.versionCode






    // Read for every device but sent only in the Next request.
    val mtkSerial = get.invoke(null, "ro.vendor.mtk.serialno")
    val oemKey = get.invoke(null, "ro.vendor.mtk.oem.key")

    val jsonMediaType = "application/json".toMediaType()
    val jsonConfigured = Json { configureJson(this) }

    // Retrofit'i yapılandır
    val client = OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor("${Build.BRAND} ${Build.MODEL}"))
        .build()

    // Built afresh on each check; the interceptor is given brand and model joined by a space.
    val apiServiceAuto = Retrofit.Builder()
        .baseUrl(ServerSettings.baseUrl)
        .client(client)
        .addConverterFactory(
            jsonConfigured.asConverterFactory(jsonMediaType)
        )
        .build()
        .create(ApiServiceAutho::class.java)


//cihaz analiz başlangıcı

    val lastAuth = response_last_token
    // Reuses the token from the last successful auth reply; otherwise token keeps whatever value
    // it already had.
    if (lastAuth?.isSuccessful == true) { token = lastAuth.body()!!.token }


    // All three conditions must hold. Matching devices send the MTK serial and OEM key; every
    // other device sends MACs and a serial number instead.
    val isNextDevice = Build.MANUFACTURER == "KTC" &&
            Build.SOC_MANUFACTURER == "Mediatek" &&
            (Build.BRAND == "NEXT" || Build.BRAND == "NEXTSTAR")
    // Stays null when the non-Next request throws, and null is later handled like an unsuccessful
    // reply.
    var response: Response<AuthResponseupdatetime>? = null

    if (isNextDevice) {

            // first() reads the stored category number once instead of collecting the flow.
            val categoryNumber = categoryManager.categoryNumberFlow.first()

            // A category with no stored version, such as 0 before the first pick, sends null.
            val version = category_ver_list[categoryNumber]


            // Arguments are positional, so their order must match this request type's constructor.
            val request = Deviceauthorizationcategoryversiontv(
                "check_update",
                categoryNumber.toString() ,
                version,


                Build.BRAND,
                Build.MODEL,
                language,
                mtkSerial!!.toString(),
                oemKey!!.toString(),
                androidId.toString(),


                Build.FINGERPRINT,
                versionCode.toString() ,
                token,

            )

            response= withContext(Dispatchers.IO) {

                sendDeviceAuthCategoryVersionTv(
                    apiServiceAuto,
                    request,

                )
            }
    } else
    {


            val categoryNumber = categoryManager.categoryNumberFlow.first()

            // As in the Next branch, this version may be null and is passed on as null.
            val version = category_ver_list[categoryNumber]
            // Same layout as the Next request, but with MAC addresses and serial number in place
            // of the MTK serial and OEM key.
            val request = Deviceauthorizationcategoryversion (
                "check_update",
                categoryNumber.toString() ,
                version,

                Build.BRAND,
                Build.MODEL,
                language,

                ethmac.toString(),
                wifimac.toString(),
                serialNumber.toString(),
                androidId.toString(),

                Build.FINGERPRINT,
                versionCode.toString() ,
                token,
            )

        // Each exception is logged and swallowed, which leaves response null so the shared check
        // below shows the update-failed dialog.
        try {

            response= withContext(Dispatchers.IO) {

                    sendDeviceAuthCategoryVersion(
                        apiServiceAuto,
                        request,
                    )
            }




        }
        catch (e: UnknownHostException) {
            // Domain yok veya DNS problemi
            withContext(Dispatchers.Main) {
                // A DNS failure therefore shows this network error first and then, because
                // response is still null, the update-failed dialog too.
                showNetworkError(this@runWorkerCheck)

            }
            Log.e("CIHAZ_ANALIZ_HATA", "Domain bulunamadı (DNS hatası): ${e.message}")


        } catch (e: ConnectException) {
            // Server yok / port kapalı
            Log.e("CIHAZ_ANALIZ_HATA", "Sunucuya bağlanılamadı (Çökmüş olabilir): ${e.message}")
        } catch (e: SocketTimeoutException) {
            // Zaman aşımı
            Log.e("CIHAZ_ANALIZ_HATA", "Zaman aşımı: Sunucu çok yavaş.+ ${e.message}")
        } catch (e: Exception) {
            // Diğer bilinmeyen hatalar
            Log.e("CIHAZ_ANALIZ_HATA", "Bilinmeyen hata: ${e.message}")
        }

    }

    // Category 0 (nothing picked yet) becomes 1 for the channel reload; for example 0 gives 1 and
    // 5 stays 5.
    val currentCategoryNumber = categoryManager.categoryNumberFlow.first().let { if (it == 0) 1 else it }
    if (response == null || !response.isSuccessful) {
        // İstek başarısız oldu ya da 'catch' bloğu çalıştı
        withContext(Dispatchers.Main) {
            showUpdateFailed(this@runWorkerCheck)
        }

    }else {

            val body = response.body()!!

            // Writes the new token into the cached reply so the next run's lastAuth step picks it
            // up.
            response_last_token!!.body()!!.token = body.token

            val data_channel = body.channel
            // Reschedules only when the server's interval differs from the stored one; it is
            // passed on as a Long together with true.
            if (check_update != body.check_update) {


                check_update = body.check_update
                check_update?.let { schedulePeroidicChanneladd(this, it.toLong(), true) }
            }



            // When channel is 1, the server's version is recorded for the selected category and
            // channels are reloaded through changecategory.
            if (data_channel == 1) {


                // Keyed by the raw stored number, which may be 0, not by the 0→1 mapped value.
                category_ver_list[categoryManager.categoryNumberFlow.first()] = body.category_ver.toString()

                changecategory(currentCategoryNumber, channel_last = channel_last)

            }



        val data_category = body.category
            // When category is 1, the list is refetched and category_ver_list is rebuilt as
            // id→ver, dropping every earlier entry.
            if (data_category == 1) {
                category = takeResultCategories(force = true)
                category_ver_list = category?.associate { it.id to it.ver }!! as MutableMap<Int, String>
                if (category != null) {
                    // Seçili kategori listede yoksa oynatmayı durdur ve yeni kategori seçtir
                    val currentCategory = category!!.firstOrNull { it.id == categoryManager.categoryNumberFlow.first() }

                    // The selected id is missing, so playback stops, all WorkManager work is
                    // cancelled, a notice shows for three seconds, and then the category picker
                    // opens.
                    if (currentCategory == null) {
                        player?.stop()
                        playerView?.visibility = View.INVISIBLE
                        WorkManager.getInstance(context).cancelAllWork()

                        val dialog = AlertDialog.Builder(this, R.style.MaviOvalAlertTema)
                            .setMessage(R.string.have_not_category)
                            .show()
                        dialog.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.CENTER
                        val window = dialog.window!!
                        val attributes = window.attributes
                        // Moves the notice 350 px along y from its gravity position.
                        attributes.y = 350
                        window.attributes = attributes

                        // Suspends rather than blocks; the user may close the notice sooner, which
                        // is why isShowing is checked before dismiss.
                        delay(3000L)

                        dialog.window!!.setGravity(Gravity.BOTTOM)
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        categorydialoglist(this)
                    }
                }

            }

            val accountStatus = body.status
            // Status 0 passes the server's message to closeapperrormessage.
            if (accountStatus == 0) {
                val message = body.message

                closeapperrormessage(message!!)

            }
            // Status -1 stops playback and hides the player before offering the update.
            if (accountStatus == -1) {

                // Aktif oynatıcı varsa durdur
                player?.stop()

                playerView?.visibility = View.INVISIBLE
                val message = body.message
                val url = body.url
                val md5 = body.md5

                // File name after the last slash, for example ".../files/app.apk" gives "app.apk";
                // a null url gives null.
                val apkName = url?.substringAfterLast('/')



                val contextThemeWrapper = ContextThemeWrapper(context, R.style.MaviOvalAlertTemaGuncelle)

                // MaterialAlertDialogBuilder kullan
                val builder = MaterialAlertDialogBuilder(contextThemeWrapper)

                builder.setTitle(R.string.update_title)
                builder.setMessage(message)

                // Pozitif buton (Güncelle)
                builder.setPositiveButton(R.string.update) { dialog, _ ->
                    startDownload(url, md5,apkName)
                    dialog.dismiss()
                }
                // Outside taps can cancel the dialog, but Back goes through handleBackKey, which
                // finishes the activity task instead of just the dialog.
                builder.setCancelable(true)

                // Dialog oluştur

                val dialog = builder.create()

                // Dialog butonlarını stilize et
                dialog.setOnShowListener {
                    // Styled in the show listener because the positive button is only available
                    // once the dialog is shown.
                    val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    styleButton(positiveButton)
                }

                dialog.setOnKeyListener { _, keyCode, event ->
                    handleBackKey(context, dialog, keyCode, event) } // ← Fonksiyonu çağırıyoruz


                dialog.show()

            }


    }

}
//cihaz analiz bitiş

private fun handleBackKey(
    context: Context,
    dialog: DialogInterface,
    keyCode: Int,
    event: KeyEvent,
): Boolean {
    // Returning true consumes Back so the dialog does not also cancel itself. If context is not an
    // Activity, nothing is finished but Back is still consumed; other keys return false and keep
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        (context as? Activity)?.finishAffinity()

        return true
    }
    return false
}

/**
 * Requires the button's layout params to be LinearLayout.LayoutParams, as the cast demands; the 20
 * margin is in pixels.
 */
private fun styleButton(button: Button) {
    button.setBackgroundColor(Color.parseColor("#FF9800"))  // Turuncu arkaplan
    button.setTextColor(Color.BLACK)                        // Siyah yazı

    // Buton kenar boşluğunu ayarla
    val params = button.layoutParams as LinearLayout.LayoutParams
    params.marginEnd = 20    // Butonlar arası mesafe
    button.layoutParams = params
}
