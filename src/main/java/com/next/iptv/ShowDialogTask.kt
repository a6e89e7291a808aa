/*
 * Builds and shows a dialog of four buttons (Close, Category, Menu and Search) and routes each
 * press to MainActivity. Up and down on the D-pad move focus round a ring: down goes Close →
 * Category → Menu → Search → Close, and up goes the other way. Each move paints the newly focused
 * button's label dark blue at 1.8× scale and returns the label just left to white at 1×. The
 * companion's handlers hold no state; run passes them the buttons and labels they change. Close
 * saves the last channel and position before finishing the activity.
 */
package com.next.iptv

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * activity owns the Dialog, while every read of app state and every screen view outside the dialog
 * goes through mainActivity, so the two may be the same object.
 */
class ShowDialogTask(
    private val activity: Activity, // Pastikan activity adalah instance dari Activity
    private val mainActivity: MainActivity // MainActivity sebagai referensi untuk memanggil metode lain
) {

    /**
     * Looks up the dialog's views, sets the starting focus, and wires the click and key listeners
     * before show, so the first key press is already handled.
     */
    fun run() {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.custom_exit_dialog_example)
        val tv_text = dialog.findViewById<TextView>(R.id.categoryText)
        val srctv_text = dialog.findViewById<TextView>(R.id.searchText)
        val tvepg_text = dialog.findViewById<TextView>(R.id.epgText)
        val tvclose_text = dialog.findViewById<TextView>(R.id.closeText)


        // Inisialisasi search_result
        mainActivity.setSearchResultsListView(mainActivity.findViewById<ListView>(R.id.result_search))

        // These four buttons form the focus ring, and each label above belongs to one of them:
        // closeText to frmYesFloating, categoryText to frmMenuKategoriFloating, epgText to
        // frmMenuFloating and searchText to frmSearchFloating.
        val frmYesFloating = dialog.findViewById<MaterialButton>(R.id.frmYesFloating)
        val frmMenuFloating = dialog.findViewById<MaterialButton>(R.id.frmMenuFloating)
        val frmMenuKategoriFloating = dialog.findViewById<MaterialButton>(R.id.frmMenuKategoriFloating)
        val tv_kategori = dialog.findViewById<TextView>(R.id.categoryText)
        val frmSearchFloating = dialog.findViewById<MaterialButton>(R.id.frmSearchFloating)
        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Category starts focused, so its label is enlarged here to match the look the key
        // handlers give a focused button.
        frmMenuKategoriFloating.requestFocus()
        tv_kategori.animate()?.scaleX(1.8f)?.scaleY(1.8f)?.setDuration(0)

        frmYesFloating.setOnClickListener {
            // Close runs in lifecycleScope because reading the flow's first value suspends, and
            // this coroutine is tied to mainActivity's lifecycle.
            mainActivity.lifecycleScope.launch {
                // first() takes the number currently stored and stops collecting, so it is read
                // once and later changes are not followed.
                val categoryNumber = mainActivity.categoryManager.categoryNumberFlow.first()

                // Mencocokkan categoryNumber dengan id kategori di category
                val matchedCategory = mainActivity.category!!.find { it.id == categoryNumber }

                val lastChannelName = mainActivity.channels.get(mainActivity.channel_last)["name"].toString()


                // Both saves are issued before dismiss and finish; lifecycleScope is cancelled
                // when the activity is destroyed, so moving finish above them could stop this
                // coroutine first.
                mainActivity.channelManager.storeChannel(mainActivity.channel_last,lastChannelName)
                // A stored category number that matches no id in category has no position to keep.
                if (matchedCategory != null) mainActivity.dataStoreManager.updateLastPosition(
                    matchedCategory.id.toString() ,
                    mainActivity.channel_last
                )
                // A second press of Close finds the receiver already unregistered, which throws
                // IllegalArgumentException.
                runCatching { mainActivity.unregisterReceiver(mainActivity.workerReceiver) }
                // The dialog is dismissed before the activity finishes, so its window is not left
                // attached to a finishing activity.
                dialog.dismiss()
                mainActivity.finish()
            }

        }

        // Menu opens the screen configuration and then closes this dialog.
        frmMenuFloating.setOnClickListener(View.OnClickListener { view ->
            showScreenConfigureClick(
                mainActivity,
                dialog,
                view
            )
        })

        // Category opens the category list dialog, and the helper dismisses this one afterwards.
        frmMenuKategoriFloating.setOnClickListener(View.OnClickListener { view ->
            showCategoryDialogClick(
                mainActivity,
                dialog,
                view
            )
        })

        frmSearchFloating.setOnClickListener(View.OnClickListener { view ->
            showSearchBarClick(
                mainActivity,
                dialog,
                view
            )
        })

        // Each key handler gets the two buttons it may move to and the labels whose look changes,
        // so the ring stays consistent only while these arguments follow the ring order.
        frmYesFloating.setOnKeyListener(View.OnKeyListener { view, keyCode, event ->
            handleCloseKey(frmSearchFloating,
                srctv_text,tvclose_text,frmMenuKategoriFloating,tv_kategori,                      view, keyCode, event)
        })
        // tv_text goes in the tv_kategori slot; it is looked up from the same categoryText id as
        // tv_kategori, so both refer to one view.
        frmMenuFloating.setOnKeyListener(View.OnKeyListener { view, keyCode, event ->
            handleMenuKey(frmMenuKategoriFloating,
                tv_text,tvepg_text,frmSearchFloating,srctv_text,                      view, keyCode, event)
        })
        frmSearchFloating.setOnKeyListener(View.OnKeyListener { view, keyCode, event ->
            handleSearchKey(frmMenuFloating,
                tvepg_text,srctv_text,frmYesFloating,tvclose_text,                      view, keyCode, event)
        })
        // Category's keys are handled inline rather than in the companion: up goes to Close and
        // down goes to Menu.
        frmMenuKategoriFloating.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Handle Menu Kategori to Close
                        tv_kategori.setTextColor(Color.WHITE)
                        tv_kategori.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0).start()
                        frmYesFloating.requestFocus()
                        tvclose_text.setTextColor(Color.rgb(0, 0, 139))
                        tvclose_text.animate().scaleX(1.8f).scaleY(1.8f).setDuration(0).start()
                        // Returning true consumes the press, so the framework's own D-pad focus
                        // search does not move focus a second time.
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Handle Menu Kategori to Menu
                        frmMenuFloating.requestFocus()
                        tv_text.setTextColor(Color.WHITE)
                        tv_text.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0)
                        tvepg_text.setTextColor(Color.rgb(0, 0, 139))
                        tvepg_text.animate().scaleX(1.8f).scaleY(1.8f).setDuration(0)
                        return@setOnKeyListener true
                    }
                }
            }
            false

        }
        dialog.show()
    }

    companion object  {
        /**
         * Close's key handler: up moves to Search and down moves to Category. The target's label
         * turns dark blue at 1.8× and Close's label returns to white at 1×. It returns true only
         * for those two key-down events.
         */
        fun handleCloseKey(   frmSearchFloating: MaterialButton,srctv_text: TextView, tvclose_text :TextView,
                                frmMenuKategoriFloating: MaterialButton,tv_kategori : TextView,
                                view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Handle Exit to Search
                        frmSearchFloating.requestFocus()
                        srctv_text.setTextColor(Color.rgb(0, 0, 139))
                        srctv_text.animate().scaleX(1.8f).scaleY(1.8f).setDuration(0)
                        tvclose_text.setTextColor(Color.WHITE)
                        tvclose_text.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0)
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Handle Exit to Menu Kategori
                        frmMenuKategoriFloating.requestFocus()
                        tv_kategori.setTextColor(Color.rgb(0, 0, 139))
                        tv_kategori.animate().scaleX(1.8f).scaleY(1.8f).setDuration(0)
                        tvclose_text.setTextColor(Color.WHITE)
                        tvclose_text.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0)
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Menu's key handler: up moves to Category and down moves to Search, swapping label styles
         * the same way handleCloseKey does.
         */
        fun handleMenuKey(   frmMenuKategoriFloating: MaterialButton,tv_kategori : TextView,tvepg_text : TextView,
                                frmSearchFloating: MaterialButton,srctv_text: TextView,
                                view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Handle Menu to Menu Kategori
                        frmMenuKategoriFloating.requestFocus()
                        tv_kategori.setTextColor(Color.rgb(0, 0, 139))
                        tv_kategori.animate().scaleX(1.8f).scaleY(1.8f).setDuration(0)
                        tvepg_text.setTextColor(Color.WHITE)
                        tvepg_text.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0)
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Handle Menu to Search
                        frmSearchFloating.requestFocus()
                        tvepg_text.setTextColor(Color.WHITE)
                        tvepg_text.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0)
                        srctv_text.setTextColor(Color.rgb(0, 0, 139))
                        srctv_text.animate().scaleX(1.8f).scaleY(1.8f).setDuration(0)
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Search's key handler: up moves to Menu and down moves to Close, which closes the ring.
         */
        fun handleSearchKey(  frmMenuFloating: MaterialButton,tvepg_text : TextView,srctv_text: TextView,
                               frmYesFloating: MaterialButton,tvclose_text : TextView,
                               view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Handle Search to Menu
                        frmMenuFloating.requestFocus()
                        tvepg_text.setTextColor(Color.rgb(0, 0, 139))
                        tvepg_text.animate().scaleX(1.8f).scaleY(1.8f).setDuration(0)
                        srctv_text.setTextColor(Color.WHITE)
                        srctv_text.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0)
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Handle Search to Exit
                        frmYesFloating.requestFocus()
                        tvclose_text.setTextColor(Color.rgb(0, 0, 139))
                        tvclose_text.animate().scaleX(1.8f).scaleY(1.8f).setDuration(0)
                        srctv_text.setTextColor(Color.WHITE)
                        srctv_text.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0)
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Opens the category list on activity, then dismisses this dialog.
         */
        fun showCategoryDialogClick(activity: MainActivity, dialog : Dialog, view: View) {
            activity.categorydialoglist(activity)
            dialog.dismiss()
        }

        /**
         * Re-binds the result list, makes the search container and card visible and closes this
         * dialog. It then resets and focuses the search field, leaving the result list and its
         * title hidden.
         */
        fun showSearchBarClick(activity: MainActivity,dialog : Dialog, view: View) {
            val resultSearch = activity.findViewById<ListView>(R.id.result_search)
            activity.setSearchResultsListView(resultSearch)

            val searchBarLayout = activity.findViewById<CoordinatorLayout>(R.id.search_bar_coordiantorlayout)
            val searchCardView = activity.findViewById<CardView>(R.id.searchcardview)
            searchBarLayout.visibility = View.VISIBLE
            searchCardView.visibility = View.VISIBLE
            dialog.dismiss()

            val searchBar = activity.findViewById<SearchView>(R.id.search_bar)
            searchBar.visibility = View.VISIBLE
            // Passing false clears the text without submitting it as a query.
            searchBar.setQuery("", false)  // Reset query
            searchBar.requestFocus() // Set focus
            searchBar.performClick() // Open keyboard

            // The result list and its title are hidden again on each opening, so results from an
            // earlier search are not shown.
            activity.searchResultsListView.visibility = View.GONE
            activity.search_title.visibility = View.GONE
        }

        /**
         * Hands off to screenConfigure on activity, then dismisses this dialog.
         */
        fun showScreenConfigureClick(activity: MainActivity,dialog : Dialog, view: View) {
            activity.screenConfigure()
            dialog.dismiss()
        }
    }

}
