/*
 * Routes many unrelated callback interfaces through one class: each instance holds an integer kind
 * and a single target object, and each interface method casts target to the type it needs, such as
 * a fragment, scroll view, popup, database helper, state holder or stack. The constructors pair
 * kind with a matching target, taken from an argument or created fresh. Calling a method whose
 * cast does not match the runtime type of target fails with a ClassCastException. Some methods
 * build on state kept in target across calls: pushRope grows the same stack, and updateCounts
 * replaces the int array held in the state by compare-and-set.
 */
package app.details

import adapter.WrappedConnection
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.d0_2
import androidx.leanback.widget.n1_2
import androidx.room.a0_2
import androidx.work.impl.WorkDatabase
import appbar.MenuListenerAdapter
import async.Continuation
import base.Mapper
import base.SplitIterator
import base.SplitStrategy
import base.Splitter
import bytes.ByteString
import bytes.RopeByteString
import checks.Errors
import collect.CollectionFactory
import collect.EntryTransformer
import core.ResultChecks
import driver.Connection
import driver.Driver
import errors.Failures
import flags.Toggle
import flow.Collector
import format.Concat
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays
import java.util.EnumSet
import java.util.Stack
import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.StringFormat
import menu.CascadingPopup
import menu.HoverRunnable
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.PopupInfo
import objects.InstanceAllocator
import objects.InstanceFactory
import objects.PairJoiner
import scroll.FlingTarget
import sqlite.OpenHelper
import state.MutableState
import state.StateFactory
import strings.StringSearch
import sync.Markers
import text.StringJoin
import textview.TextViewHelper
import widget.ItemHoverListener
import widget.ToolbarMenuCallback

/**
 * Shared implementation of several callbacks; [kind] selects the behaviour
 * of the methods that serve more than one role.
 */
open class MultiHandler :
    InstanceFactory,
    androidx.leanback.widget.i_2,
    d0_2,
    androidx.leanback.widget.e_2,
    n1_2,
    Driver,
    FlingTarget,
    SplitStrategy,
    EntryTransformer,
    Toggle,
    ItemHoverListener,
    MenuCallback {
    /**
     * Fixed at construction. createInstance branches on it directly (1 allocates a Class, any
     * other value builds an EnumSet), while the other methods rely on the caller having paired
     * kind with a target of the right type.
     */
    @JvmField
    val kind: Int

    /**
     * The single object the callbacks work on; its runtime type must match the cast in whichever
     * method is called.
     */
    @JvmField
    var target: Any? = null

    /**
     * Builds the target from kind alone: 8 gets an empty AtomicReference, 18 an empty Stack of the
     * kind pushRope uses, 27 a new collection from CollectionFactory, and any other kind a
     * DefaultDelegate wrapping this instance; tag is not read.
     */
    constructor(kind: Int, tag: Byte) {
        this.kind = kind
        target =
            when (kind) {
                8 -> AtomicReference<Any?>(null)
                18 -> Stack<Any?>()
                27 -> CollectionFactory.newInstance()
                else -> DefaultDelegate(this)
            }
    }

    /**
     * Stores target unchanged; the caller must choose a kind whose methods cast target to its
     * actual type.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(format: StringFormat) {
        kind = 21
        target = format
    }

    constructor(database: WorkDatabase) {
        kind = 13
        target = database
    }

    constructor(helper: OpenHelper) {
        kind = 11
        target = helper
    }

    constructor(view: TextView) {
        kind = 22
        target = TextViewHelper(view)
    }

    /**
     * Sets only kind; marker is not read and target stays null.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    /**
     * A null fragment is reported through Errors.throwIllegalArgument; the NullPointerException
     * after it is thrown only if that call returns.
     */
    constructor(fragment: RowsSupportFragment?) {
        kind = 6
        if (fragment == null) {
            Errors.throwIllegalArgument("Fragment can't be null")
            throw NullPointerException()
        }
        target = fragment
    }

    /**
     * Wraps a zeroed IntArray of the given length in a state holder, so size fixes how many
     * counters updateCounts can increment.
     */
    constructor(size: Int) {
        kind = 9
        target = StateFactory.create(IntArray(size))
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * For kind 1, target is a Class handed to the shared allocator, and any failure is rethrown
     * with advice about registering a creator or adding a no-args constructor; any other kind
     * treats target as the Type of an EnumSet.
     */
    override fun createInstance(): Any? {
        when (kind) {
            1 -> {
                val target = target as Class<*>
                try {
                    return InstanceAllocator.shared.allocate(target)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of $target. Registering an InstanceCreator" +
                            " or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e,
                    )
                }
            }

            else -> {
                val target = target as Type
                // Only a parameterized type such as EnumSet<Color> carries an element type. Its
                // first argument must be a plain Class for noneOf to work; a wildcard or type
                // variable takes the failure path.
                if (target is ParameterizedType) {
                    val first = target.actualTypeArguments[0]
                    if (first is Class<*>) {
                        // The element type is only known at runtime; the cast is erased.
                        @Suppress("UNCHECKED_CAST")
                        return EnumSet.noneOf(first as Class<Nothing>)
                    }
                    Failures.invalidType(target, "Invalid EnumSet type: ")
                } else {
                    Failures.invalidType(target, "Invalid EnumSet type: ")
                }
                // Reached only if Failures.invalidType returns instead of throwing.
                return null
            }
        }
    }

    override fun a() {
        (target as GuidedStepSupportFragment).j!!
        throw NullPointerException()
    }

    /**
     * When rowsView holds focus, FOCUS_UP moves to titleView if that can take focus. When
     * titleView holds focus, FOCUS_DOWN moves to the grid view. In every other case the proposed
     * focused view is returned unchanged.
     */
    override fun b(focused: View?, direction: Int): View? {
        val target = target as DetailsSupportFragment
        val rowsView: View? = target.T.i
        if (rowsView != null && rowsView.hasFocus()) {
            if (direction == View.FOCUS_UP) {
                val titleView = target.j
                if (titleView != null && titleView.hasFocusable()) {
                    return target.j
                }
            }
        } else {
            val titleView = target.j
            if (titleView != null && titleView.hasFocus() && direction == View.FOCUS_DOWN) {
                val gridView: VerticalGridView? = target.T.i
                if (gridView != null) {
                    return gridView
                }
            }
        }
        return focused
    }

    /**
     * The key is ignored; only the value goes through the Mapper target.
     */
    override fun transformValue(
        key: Any?,
        value: Any?,
    ): Any? {
        return (target as Mapper).apply(value)
    }

    /**
     * First clears every pending callback and message on the handler, so at most one delayed hover
     * action is queued at a time. If menu is not among the shown popups, nothing new is posted.
     */
    override fun scheduleUpdate(
        menu: MenuModel,
        item: MenuEntry,
    ) {
        val target = target as CascadingPopup
        val handler = target.handler
        handler.removeCallbacksAndMessages(null)
        val list = target.shownMenus
        val count = list.size
        var pos = 0
        // Linear search by reference; pos ends as the index of the match or -1. E.g. with shown
        // menus [A, B, C], menu B gives pos 1 and next is C, while menu C leaves next null.
        while (true) {
            if (pos >= count) {
                pos = -1
                break
            }
            if (menu === (list[pos] as PopupInfo).menu) {
                break
            }
            pos++
        }
        if (pos == -1) {
            return
        }
        pos++
        val next = if (pos < list.size) list[pos] as PopupInfo else null
        // The 200 ms delay is counted on the uptime clock that postAtTime expects, and menu is the
        // token that cancelCallbacks removes.
        handler.postAtTime(
            HoverRunnable(this, next, item, menu, 0),
            menu,
            SystemClock.uptimeMillis() + 200L,
        )
    }

    /**
     * Each call returns a fresh iterator over input starting at offset 0, with this instance as
     * the strategy.
     */
    override fun iterate(
        splitter: Splitter,
        input: CharSequence,
    ): Iterator<*> {
        return SplitIterator(this, splitter, input, 0)
    }

    /**
     * Zero velocity is declined so the caller can handle it. Otherwise any running scroll is
     * stopped before the new fling starts, with the velocity truncated to an Int, e.g. 1500.7f
     * becomes 1500.
     */
    override fun onFling(velocityY: Float): Boolean {
        if (velocityY == 0f) {
            return false
        }
        stopScroll()
        val target = target as NestedScrollView
        target.k(velocityY.toInt())
        return true
    }

    /**
     * Removes only what was posted with menu as token, which is how scheduleUpdate posts its hover
     * action; item is not read.
     */
    override fun cancelCallbacks(
        menu: MenuModel,
        item: MenuItem,
    ) {
        val target = target as CascadingPopup
        target.handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Negated, so a positive factor reported by the view becomes a negative factor for the caller.
     */
    override fun getScrollFactor(): Float {
        val target = target as NestedScrollView
        return -target.verticalScrollFactorCompat
    }

    override fun onMenuModeChange(menu: MenuModel) {
        val target = target as ActionMenuView
        val callback = target.C
        callback?.onMenuModeChange(menu)
    }

    /**
     * Returns true only when a listener is set and either the first check on the toolbar accepts
     * item or the window callback of the menu listener handles it with feature id 0. With no
     * listener it returns false.
     */
    override fun onMenuItemSelected(
        menu: MenuModel,
        item: MenuItem,
    ): Boolean {
        val target = target as ActionMenuView
        val listener = target.H
        if (listener != null) {
            val toolbar = (listener as ToolbarMenuCallback).toolbar as Toolbar
            val handled: Boolean
            if (toolbar.N.a(item)) {
                handled = true
            } else {
                val menuListener = toolbar.P
                handled =
                    if (menuListener != null) {
                        (menuListener as MenuListenerAdapter).actionBar.windowCallback.onMenuItemSelected(0, item)
                    } else {
                        false
                    }
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    override fun stopScroll() {
        val target = target as NestedScrollView
        target.k.abortAnimation()
    }

    /**
     * Writes entries as key=value joined by the separator of target, with nothing before the first
     * entry or after the last. E.g. entries a=1 and b=2 with separator "&" give a=1&b=2, and an
     * empty iterator appends nothing. Every element must be a Map.Entry.
     */
    @Throws(IOException::class)
    open fun appendPairs(
        sb: StringBuilder,
        it: Iterator<*>,
    ) {
        val target = target as PairJoiner
        if (it.hasNext()) {
            val first = it.next() as Map.Entry<*, *>
            sb.append(PairJoiner.toText(first.key))
            sb.append("=")
            sb.append(PairJoiner.toText(first.value))
            while (it.hasNext()) {
                sb.append(target.separator)
                val next = it.next() as Map.Entry<*, *>
                sb.append(PairJoiner.toText(next.key))
                sb.append("=")
                sb.append(PairJoiner.toText(next.value))
            }
        }
    }

    /**
     * Reuses collector as its own state when it already has this continuation type and the sign
     * bit of its label is set; otherwise it wraps collector in a new one. Label 0 starts
     * collection, setting label to 1 before handing off to the MutableState target. Label 1 is a
     * resumed call and only checks the stored result, and any other label is an illegal state.
     */
    open fun collectFlow(
        flow: Collector,
        collector: Continuation,
    ) {
        var safeContinuation: a0_2? = null
        if (collector is a0_2) {
            val label = collector.j
            // The sign bit is cleared by subtracting Int.MIN_VALUE; e.g. a label of 0x80000001
            // becomes 1.
            if ((label and Int.MIN_VALUE) != 0) {
                collector.j = label - Int.MIN_VALUE
                safeContinuation = collector
            }
        }
        if (safeContinuation == null) {
            safeContinuation = a0_2(this, collector)
        }
        val state = safeContinuation.h
        val label = safeContinuation.j
        if (label != 0) {
            if (label != 1) {
                Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return
            }
            ResultChecks.throwIfFailure(state)
            Failures.unreachable()
            return
        }
        ResultChecks.throwIfFailure(state)
        val target = target as MutableState
        safeContinuation.j = 1
        target.collect(flow, safeContinuation)
    }

    open fun getLayout(position: Int): LayoutInfo? {
        return null
    }

    // Pushes a node onto the rope stack, merging smaller trees so the result stays balanced.
    open fun pushRope(value: ByteString) {
        // Balanced values are pushed whole. An unbalanced rope is split, and its left and right
        // halves are pushed recursively in order. Any other unbalanced ByteString type is
        // rejected.
        if (value.isBalanced()) {
            val size = value.size()
            val lengths = RopeByteString.minLengths
            var minLengthIndex = Arrays.binarySearch(lengths, size)
            // On a miss, binarySearch returns -(insertion point) - 1. These two steps turn that
            // into insertion point minus one, the largest entry below size, so a result of -4
            // becomes index 2. An exact hit keeps its index.
            if (minLengthIndex < 0) {
                minLengthIndex++
                minLengthIndex = -minLengthIndex - 1
            }
            // The next entry up is the length the stack top must reach for value to be pushed
            // alone; a shorter top triggers merging.
            val targetLength = lengths[minLengthIndex + 1]
            @Suppress("UNCHECKED_CAST")
            val stack = target as Stack<ByteString>
            if (!stack.isEmpty() && stack.peek().size() < targetLength) {
                // Small trees below the top are first joined onto it, with deeper entries on the
                // left so that byte order is kept.
                val modifyLength = lengths[minLengthIndex]
                var top: ByteString = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < modifyLength) {
                    val left = stack.pop()
                    top = RopeByteString(left, top)
                }
                var newTop = RopeByteString(top, value)
                // Keeps absorbing the stack top into newTop while that top is shorter than the
                // entry just above the bucket of the length of newTop. It stops at the first tree
                // that is long enough, or when the stack is empty.
                while (!stack.isEmpty()) {
                    val currentLengths = RopeByteString.minLengths
                    var currentTopIndex = Arrays.binarySearch(currentLengths, newTop.totalLength)
                    if (currentTopIndex < 0) {
                        currentTopIndex++
                        currentTopIndex = -currentTopIndex - 1
                    }
                    currentTopIndex++
                    val nextLength = currentLengths[currentTopIndex]
                    if (stack.peek().size() >= nextLength) {
                        break
                    }
                    val left = stack.pop()
                    newTop = RopeByteString(left, newTop)
                }
                stack.push(newTop)
                return
            }
            stack.push(value)
            return
        }
        if (value is RopeByteString) {
            pushRope(value.left)
            pushRope(value.right)
            return
        }
        val className = value.javaClass.toString()
        Errors.throwIllegalArgument(
            Concat.join(
                StringBuilder(className.length + 49),
                "Has a new type of ByteString been created? Found ",
                className,
            ),
        )
    }

    open fun findLayout(position: Int): LayoutInfo? {
        return null
    }

    /**
     * With no configured name, only ":memory:" is accepted. With a name, s is compared first in
     * full and then by the text after the last '/', so a helper named /data/db/app.db matches a
     * request for app.db. Any mismatch raises an error; a match opens the database of the helper
     * and wraps it.
     */
    override fun open(s: String): Connection? {
        val target = target as OpenHelper
        var databaseName = target.databaseName
        if (databaseName == null) {
            if (s != ":memory:") {
                Errors.throwError(
                    StringJoin.concat(
                        "This driver is configured to open an in-memory database but a file-based named '",
                        s,
                        "' was requested.",
                    ),
                )
                return null
            }
        } else if (databaseName != s) {
            var lastForwardSlash = StringSearch.lastIndexOf(databaseName, '/', 0, 6)
            if (lastForwardSlash != -1) {
                lastForwardSlash++
                databaseName = databaseName.substring(lastForwardSlash, databaseName.length)
            }
            var requestedSlash = StringSearch.lastIndexOf(s, '/', 0, 6)
            val requestedName: String
            if (requestedSlash == -1) {
                requestedName = s
            } else {
                requestedSlash++
                requestedName = s.substring(requestedSlash, s.length)
            }
            if (databaseName != requestedName) {
                Errors.throwJoinedError(
                    "This driver is configured to open a database named '",
                    target.databaseName,
                    "' but '",
                    s,
                    "' was requested.",
                )
                return null
            }
        }
        return WrappedConnection(target.openDatabase())
    }

    /**
     * Adds 1 to each counter whose index is in set, using an optimistic loop: read the current
     * array, build a new one, and retry compare-and-set until no other update slipped in between.
     * E.g. counts [2, 0, 5] with set {0, 2} become [3, 0, 6]. An empty set leaves the state
     * untouched, and elements that are not Int indices match nothing.
     */
    open fun updateCounts(set: Set<Any?>) {
        if (!set.isEmpty()) {
            val target = target as MutableState
            var oldValue: Any?
            var newValue: IntArray
            do {
                oldValue = target.current()
                val counts = oldValue as IntArray
                val length = counts.size
                newValue = IntArray(length)
                for (index in 0 until length) {
                    newValue[index] = if (set.contains(index)) counts[index] + 1 else counts[index]
                }
                val nullMarker = Markers.NULL
                if (oldValue == null) {
                    oldValue = nullMarker
                }
            } while (!target.compareAndSet(oldValue, newValue))
        }
    }

    open fun onActionSelected(
        action: Int,
        category: Int,
        data: Bundle?,
    ): Boolean {
        return false
    }
}
