/*
 * Inflates every generated view binding of the app with the app theme. It checks that the views
 * the code relies on exist. A layout that loses or renames such a view fails here, not at run time
 * in the activity or an adapter.
 */
package com.next.iptv

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.next.iptv.databinding.ActivityMainBinding
import com.next.iptv.databinding.ActivitySplashBinding
import com.next.iptv.databinding.CategoryListItemBinding
import com.next.iptv.databinding.ChannelCategoryListBinding
import com.next.iptv.databinding.ChannelListItemBinding
import com.next.iptv.databinding.CustomExitDialogExampleBinding
import com.next.iptv.databinding.EpgListItemBinding
import com.next.iptv.databinding.ItemChannelBinding
import com.next.iptv.databinding.SampleChannelListBinding
import com.next.iptv.databinding.SearchListItemBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    /**
     * Wrapping the application in Theme_NextIPTV gives the layouts the app's theme attributes
     * while they inflate.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_NextIPTV))

    @Test
    fun everyLayoutInflatesAndBindsItsViews() {
        // bind() throws NullPointerException naming the first required view that is missing.
        val main = ActivityMainBinding.inflate(inflater)
        // The root of the activity layout is expected to be a RelativeLayout.
        assertTrue(main.root is RelativeLayout)
        // Views that the code dereferences although the binding marks them optional
        listOf(main.kanalyukleme, main.resultSearch, main.searchBar, main.searchBarCoordiantorlayout,
            main.searchcardview, main.searchResultListTitle, main.myRecyclerView, main.programName,
            main.programProgressBar, main.programProgressBartwo, main.channelNumarotor,
            main.channelNumarotorepg, main.textClockstart, main.textClockstop).forEach(::assertNotNull)
        // For each remaining layout, one view the code uses is checked. A successful inflate also
        // shows that the layout itself loads.
        assertNotNull(ActivitySplashBinding.inflate(inflater).splashVideo)
        assertNotNull(CategoryListItemBinding.inflate(inflater).categoryId)
        assertNotNull(ChannelCategoryListBinding.inflate(inflater).channelCategory)
        assertNotNull(ChannelListItemBinding.inflate(inflater).channelName)
        assertNotNull(CustomExitDialogExampleBinding.inflate(inflater).frmSearchFloating)
        assertNotNull(EpgListItemBinding.inflate(inflater).cardViewEpg)
        val item = ItemChannelBinding.inflate(inflater)
        // ChannelAdapter finds the card by id on the row's root
        assertSame(item.root, item.root.findViewById<CardView>(R.id.card_view))
        assertNotNull(SampleChannelListBinding.inflate(inflater).itemTitle)
        assertNotNull(SearchListItemBinding.inflate(inflater).channelNameTextView)
    }
}
