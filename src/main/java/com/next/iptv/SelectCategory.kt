package com.next.iptv

import android.app.AlertDialog
import android.app.Dialog
import android.view.Gravity
import android.widget.TextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal suspend fun MainActivity.selectCategory(
    category: List<CategoryResult>,
    position: Int,
    dialog: Dialog
) {

    // Without a connection the picker is closed first, so the no-internet dialog is not stacked
    // under it.
    val isInternet = networkObserver.isCurrentlyConnected()

    if (!isInternet) {
        dialog.dismiss()
        showNoInternetDialog()
        return
    }

    val selectedCategory = category[position]
    // Reads one value from the flow; this suspends until a current category id is emitted.
    val currentCatId = categoryManager.categoryNumberFlow.first()

    // Aktif kategori kontrolü
    if (currentCatId == selectedCategory.id) {
        // Zaten bu kategori açıksa iki durum vardır:
        if (channels.isNotEmpty()) {
            // Kanallar zaten yükleniyor ve görünüyor, sadece dialogu kapat
            dialog.dismiss()
        } else {
            // Kanallar boş veya api hata vermiş, kullanıcıya bir mesaj gösterip dialogu kapat
            val alertDialog = AlertDialog.Builder(this, R.style.MaviOvalAlertTema)
                .setMessage(R.string.category_no_channel)
                .show()

            // Mesajı ortala
            val messageView = alertDialog.findViewById<TextView>(android.R.id.message)
            messageView?.gravity = Gravity.CENTER

            // Pencereyi aşağı kaydır (y 350)
            val window = alertDialog.window!!
            val params = window.attributes
            params.y = 350 // Aşağı kaydır
            window.attributes = params
            // The offset counts from the bottom while the notice shows.
            alertDialog.window!!.setGravity(Gravity.BOTTOM)

            // 3 Saniye Sonra Kapat (3000 milisaniye)
            delay(3000)

            if (alertDialog.isShowing) {
                alertDialog.dismiss()
            }
            dialog.dismiss()
        }
        return
    }

    val result = takeResultChannel(selectedCategory.id)
    // A null result falls through to the final dismiss without changing category.
    if (result != null) {
        if (result.isEmpty()) {
            // Boş kategori: diyaloğu sessizce kapat.
            dialog.dismiss()
            return
        } else {
            // Kategori başarıyla yüklendi ve dolu!
            sendchangecategory?.clear()
            sendchangecategory = ArrayList(result)

            // DataStore kaydetme işlemleri
            val oldCategory = category.find { it.id == currentCatId }
            // The outgoing category's position is saved before the new one's is read, so switching
            // back restores where the user was.
            if (oldCategory != null) {
                dataStoreManager.updateLastPosition(oldCategory.id.toString(), channel_last)
            }

            val lastPosition = dataStoreManager.getLastPosition(selectedCategory.id.toString())
            // Throws if the selected category has no name.
            currentCategoryName = selectedCategory.name!!

            dialog.dismiss()
            epg_refres_flag = true

            // UI Değişiklikleri
            if (responsechannel?.body()?.status == -1) {
                return
            }

            changecategory(selectedCategory.id, lastPosition, 1)

            schedulePeroidicChanneladd(this, check_update ?: 15L, true)
            selectedCategory.epg?.let { epgUrl ->
                schedulePeriodicDownloadepg(
                    this,
                    selectedCategory.epg_refresh!!.toLong(),
                    epgUrl,
                    true
                )
            }

            // Uyarı Gösterimleri
            showCategoryToast(selectedCategory)
            selectedCategory.epg ?: return

            // Waits 15000 ms before clearing the EPG map and loading it again.
            delay(15000)
            setEpgMap(emptyMap())
            epgMapcreated()
            loadEpgData()
            return
        }
    }
    dialog.dismiss()
}
