/*
 * Runs the activity's startup sequence as a suspend step. It restores the saved tab number, picks
 * an authorization call from the device hardware, and loads categories unless the auth status is
 * -1. It then handles first-run setup, EPG scheduling and reopening the last channel. Results go
 * into fields on the activity and into the two Ref holders it was given, so the caller reads
 * categorynumber and prefs afterwards. Each later step depends on activity.category: while it is
 * null, the dialog, version map, EPG loading and channel change are all skipped.
 */
package com.next.iptv

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

internal class MainActivityOnCreate1(
    private val activity: MainActivity,
    private val categorynumber: Ref.IntRef,
    private val prefs: Ref.ObjectRef<SharedPreferences>
) {

    companion object {
        /**
         * Saves false under "isFirstRun" in the background via apply(); it is passed as the dialog
         * callback so that the first-run dialog does not come back on the next launch.
         */
        private fun clearFirstRunFlag(prefs: Ref.ObjectRef<SharedPreferences>) =
            prefs.element
                .edit()
                .putBoolean("isFirstRun", false)
                .apply()
    }

    /**
     * Reads categoryNumberFlow again on every call and returns the first category with that id; it
     * returns null when the list is null or no id matches.
     */
    private suspend fun findMatchingCategory(): CategoryResult? =
        activity.category
            ?.find {
                it.id == activity.categoryManager.categoryNumberFlow.first()
            }

    suspend fun run() {
        activity.networkObserver = NetworkObserver(activity)

        /* ----------------------- Kullanıcının son sekme bilgisini hafızaya aldık ------------------------------------*/
        if (activity.categoryManager.categoryNumberFlow.first() != 0) {
            // A stored value of 0 means no saved tab, so categorynumber keeps the value the caller
            // gave it.
            categorynumber.element = activity.categoryManager.categoryNumberFlow.first()
        }

        activity.onstartkontrol = 1200


        /* --------------------------- POST İŞLEMİNDEN AUTHARIZATION TOKENİ ALINDI -----------------*/

        val mediatek = when {
            // API 31 and above can read the SoC maker directly; older versions fall back to
            // hardware and board name patterns, so a hardware name like "mt5862" counts as
            // MediaTek.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                Build.SOC_MANUFACTURER.equals("Mediatek", ignoreCase = true)

            else -> {
                @Suppress("DEPRECATION")
                val hardware = Build.HARDWARE.lowercase()
                hardware.contains("m7632") || hardware.startsWith("mt") || Build.BOARD.lowercase()
                    .contains("mt")
            }
        }
        // Eğer MediaTek çipli TV ise özel API çağrısı
        activity.responsetoken = when {
            // Only KTC devices with a MediaTek chip and the brand NEXT or NEXTSTAR call
            // postAuthTV; every other device calls postToAuth.
            Build.MANUFACTURER == "KTC" && mediatek &&
                    (Build.BRAND == "NEXT" || Build.BRAND == "NEXTSTAR") -> activity.postAuthTV()

            else -> activity.postToAuth()
        }


        // Token başarıyla alındı
        when (val response = activity.responsetoken) {
            // A null response or a null body still loads categories; only status -1 leaves
            // category unchanged.
            null -> {
                activity.category = activity.takeResultCategories()
            }

            else -> when (val authResponse = response.body()) {
                null -> {
                    activity.category = activity.takeResultCategories()
                }

                else -> when (authResponse.status) {
                    -1 -> {
                        // Status -1: categories are not loaded
                    }

                    else -> {
                        activity.category = activity.takeResultCategories()
                    }
                }
            }
        }

        if (activity.category != null) {
            prefs.element = activity.getSharedPreferences(
                "AppPrefs",
                Context.MODE_PRIVATE
            )
            activity.isFirstRun = prefs.element.getBoolean("isFirstRun", true)
            if (activity.isFirstRun) {

                activity.categorydialoglist(activity, { clearFirstRunFlag(prefs) })
                activity.findViewById<TextView>(R.id.kanalyukleme).visibility = View.GONE
            }
        }




        if (activity.category != null) {
            // Builds an id-to-ver map; if two categories share an id, the later one wins.
            activity.category_ver_list = activity.category?.associate { it.id to it.ver }!! as MutableMap
        }
        // Find the matching category
        val categoryId: Int? = findMatchingCategory()?.id

        activity.categoryepg = findMatchingCategory()?.epg
        activity.category_refrest_time = findMatchingCategory()?.epg_refresh
        if (activity.categoryepg != null)
            // epg_refresh is the download interval, so it must be non-null whenever epg is set, or
            // !! throws.
            activity.schedulePeriodicDownloadepg(
                activity,
                activity.category_refrest_time !!.toLong(), activity.categoryepg !!
            )


        // With no match, categoryId turns into the key "null". A missing stored position opens
        // channel 1. Both branches are skipped on the first run or when there are no categories.
        when (activity.dataStoreManager.getLastPosition(
            categoryId.toString()
        )) {
            null ->
                if (!activity.category.isNullOrEmpty() && !activity.isFirstRun) activity.changecategory(
                    categorynumber.element, 1
                )

            else ->
                if (!activity.category.isNullOrEmpty() && !activity.isFirstRun) activity.changecategory(
                    categorynumber.element,
                    activity.dataStoreManager.getLastPosition(
                        categoryId.toString()
                    )
                )
        }


        activity.epgMapcreated()

        if (!activity.category.isNullOrEmpty()) {
            activity.loadEpgData()
            // check_update must already be set here, or !! throws.
            activity.schedulePeroidicChanneladd(activity, activity.check_update !!, true)
        }
    }
}
