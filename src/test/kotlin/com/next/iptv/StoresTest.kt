/*
 * Checks that three stores keep what is written: category and channel number and name read back
 * through their flows, and a last position kept per category id.
 */
package com.next.iptv

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoresTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun categoryManagerKeepsNumberAndName() = runBlocking {
        val manager = CategoryManager(context)
        // Before anything is stored, the flows give 0 and an empty name.
        assertEquals(0, manager.categoryNumberFlow.first())
        assertEquals("", manager.categoryNameFlow.first())
        manager.storeCategory(3, "Sports")
        assertEquals(3, manager.categoryNumberFlow.first())
        assertEquals("Sports", manager.categoryNameFlow.first())
    }

    @Test
    fun channelManagerKeepsNumberAndName() = runBlocking {
        val manager = ChannelManager(context)
        assertEquals(0, manager.channelNumberFlow.first())
        assertEquals("", manager.channelNameFlow.first())
        manager.storeChannel(4, "News Two")
        assertEquals(4, manager.channelNumberFlow.first())
        assertEquals("News Two", manager.channelNameFlow.first())
    }

    @Test
    fun lastPositionIsKeptPerCategory() = runBlocking {
        val store = ChannelCategoryDataStore(context)
        assertEquals(0, store.getLastPosition("1"))
        store.updateLastPosition("1", 5)
        store.updateLastPosition("2", 7)
        // Writes "1" a second time, so the later read must see 6, not 5, while "2" stays separate.
        store.updateLastPosition("1", 6)
        assertEquals(6, store.getLastPosition("1"))
        assertEquals(7, store.getLastPosition("2"))
        // A category with no stored position gives 0.
        assertEquals(0, store.getLastPosition("9"))
    }
}
