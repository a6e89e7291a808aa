/*
 * Tests the periodic check_update call of MainActivity and how the app reacts to each answer. The
 * answers covered are a changed channel version, a removed category, a closed account, a forced
 * update with an APK download, and an unreachable server. Each test changes the AppHost server
 * data, then calls check(), which triggers one check and waits until the server has seen it.
 * UpdateManager's download and its MD5 check are also driven directly.
 */
package com.next.iptv

import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import standin.AppHost
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class PeriodicCheckTest {
    private val host = AppHost()
    private val server = host.server
    private lateinit var main: MainActivity

    /**
     * Only atv.php requests whose cmd is check_update count as checks.
     */
    private fun checks() = server.requests("/iptv/atv.php").filter { it.body().get("cmd").asString == "check_update" }

    private fun check() {
        // The count is taken before triggering, so check() waits for this new check even when
        // earlier ones were already sent.
        val before = checks().size
        host.check()
        host.waitFor("the check") { checks().size > before }
        // The extra 500 ms lets the app handle the answer before the test looks at the screen or
        // the activity state.
        host.idle(500)
    }

    private fun start() {
        main = host.startWithCategory(0)
    }

    @Test
    fun checkSendsTheStoredCategoryAndReloadsChangedChannels() {
        start()
        check()
        val sent = checks().last().body()
        assertEquals("1", sent.get("category").asString)
        // The check carries the version the app holds for category 1.
        assertEquals("3", sent.get("version").asString)
        assertEquals("tok-1", sent.get("token").asString)
        val channelCalls = server.requests("/iptv/atv.php").count { it.body().get("cmd").asString == "channel" }

        // Raising the version and renaming the third channel give the next check a changed version
        // to report.
        val news = server.data.getAsJsonArray("categories")[0].asJsonObject
        news.addProperty("ver", "4")
        news.getAsJsonArray("channels")[2].asJsonObject.addProperty("name", "Weather HD")
        check()
        host.waitFor("the new channel list") { main.channels.getOrNull(2)?.get("name") == "Weather HD" }
        // Exactly one new channel call is made: the changed version triggers a single reload of
        // the channel list.
        assertEquals(channelCalls + 1, server.requests("/iptv/atv.php").count { it.body().get("cmd").asString == "channel" })
        // Entry 1 matches category id "1" and now holds the new version "4".
        assertEquals("4", main.category_ver_list[1])
    }

    @Test
    fun nextTvCheckBeforeTheFirstPickSendsNoVersion() {
        // These three Build values make the device count as a NEXT TV for the check.
        ShadowBuild.setManufacturer("KTC")
        ShadowBuild.setBrand("NEXT")
        ReflectionHelpers.setStaticField(Build::class.java, "SOC_MANUFACTURER", "Mediatek")
        main = host.launch()
        host.waitFor("the category picker") { host.topDialog() != null }
        check()
        val sent = checks().last().body()
        // Before any category is picked, the check sends category "0" and a JSON null version.
        assertEquals("0", sent.get("category").asString)
        assertTrue(sent.get("version").isJsonNull)
        assertTrue(sent.has("oemkey"))
    }

    @Test
    fun removedCategoryStopsPlaybackAndOpensThePicker() {
        start()
        // This removes the first category, News, which the app is playing.
        server.data.getAsJsonArray("categories").remove(0)
        check()
        host.waitFor("the notice") { host.screen().contains("no longer available") }
        assertEquals(View.INVISIBLE, main.playerView!!.visibility)
        assertFalse(main.player!!.playWhenReady && main.player!!.isPlaying)
        // Over 3 s pass before the picker opens. It then lists only the categories still on the
        // server.
        host.idle(3200)
        host.waitFor("the picker") { host.screen().contains("  Categories\n") && host.screen().contains("  Sports\n") }
        assertFalse(host.screen().contains("  News\n"))
    }

    @Test
    fun closedAccountShowsTheMessageAndClosesTheApp() {
        start()
        // An account status of 0 marks the account closed, and its message is shown to the user.
        server.data.add("account", JsonParser.parseString("""{"status": 0, "message": "Subscription expired"}"""))
        check()
        host.waitFor("the message") { host.screen().contains("Subscription expired") }
        // Confirming the message finishes the activity.
        host.key("DPAD_CENTER")
        assertTrue(main.isFinishing)
    }

    @Test
    fun forcedUpdateDownloadsTheApkAndInstallsItOnlyWithTheRightMd5() {
        start()
        // An account status of -1 forces an update.
        server.data.add("account", JsonParser.parseString("""{"status": -1, "message": "Update required"}"""))
        check()
        host.waitFor("the update dialog") { host.screen().contains("Update required") }
        (host.topDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.idle(200)

        // The host, as the download provider, fetched the server's APK and announced it
        val request = shadowOf(main.getSystemService(DownloadManager::class.java)).getRequest(0)
        // The download request points at the APK on the server.
        assertEquals("${server.root()}/apk/NextIPTV-v2.101.apk", shadowOf(request).uri.toString())
        val apk = File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "NextIPTV-v2.101.apk")
        // After the download, the app starts the package installer with the APK file as its data.
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(apk.name, install.data!!.lastPathSegment)
        // The file on disk hashes to the MD5 of the served APK bytes, and the install follows only
        // on that match.
        assertEquals(StandInServer.md5("stand-in APK".toByteArray()), UpdateManager(main).getFileMD5(apk))
    }

    @Test
    fun apkWithAWrongMd5IsDeleted() {
        start()
        // This MD5 does not match the served bytes. The download still happens, but the check
        // after it fails.
        main.startDownload("${server.root()}/apk/NextIPTV-v2.101.apk", "0123456789abcdef0123456789abcdef", "NextIPTV-v2.101.apk")
        host.idle(200)
        assertTrue(server.requests("/apk/NextIPTV-v2.101.apk").isNotEmpty())
        // The mismatched file is deleted and no installer is started.
        assertFalse(File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "NextIPTV-v2.101.apk").exists())
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun updateManagerDownloadsOnlyTheUpdateThatItsJsonAsksFor() {
        start()
        val update = """"url": "${server.root()}/apk/NextIPTV-v2.101.apk", "md5": "${StandInServer.md5("stand-in APK".toByteArray())}""""
        // Status 1 is not a forced update, so nothing is downloaded.
        UpdateManager(main).checkUpdateFromJson("""{"status": 1, "message": "OK", $update}""")
        host.idle(200)
        assertTrue(server.requests("/apk/NextIPTV-v2.101.apk").isEmpty())
        UpdateManager(main).checkUpdateFromJson("""{"status": -1, "message": "Update required", $update}""")
        host.idle(200)
        assertTrue(server.requests("/apk/NextIPTV-v2.101.apk").isNotEmpty())
        // Through UpdateManager the file is saved as Update.apk. startDownload, by contrast, keeps
        // the name it is given.
        assertEquals("Update.apk", shadowOf(main).nextStartedActivity.data!!.lastPathSegment)
    }

    @Test
    fun unreachableServerShowsTheFailureNotice() {
        start()
        // With the server stopped, the check fails and the failure notice is shown.
        server.stop()
        host.check()
        host.waitFor("the notice") { host.screen().contains("Server error") }
    }
}
