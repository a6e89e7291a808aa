@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.text.InputFilter
import android.util.Log
import androidx.room.RoomDatabase
import androidx.room.f1_2
import androidx.room.r0_2
import androidx.room.s0
import androidx.room.t0_2
import androidx.room.u0
import annotations.AnnotationProxyHandler
import annotations.HashCodeComputation
import annotations.ToStringComputation
import builders.SetBuilder
import builtins.BuiltIns
import callbacks.LifecycleCallback
import channels.BufferOverflow
import channels.BufferedChannel
import channels.ChannelCapacity
import channels.ConflatedBufferedChannel
import checker.SubtypePathNode
import checker.TypeCheckingProcedure
import checks.Preconditions
import checks.PropertyRef
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import common.Helpers
import coroutines.CoroutineBuilders
import coroutines.Dispatcher
import coroutines.SuspendedContinuation
import descriptors.CallableMemberDescriptor
import descriptors.MemberDescriptor
import descriptors.PropertyDescriptor
import descriptorsimpl.ClassDescriptorBase
import descriptorsimpl.PropertyAccessor
import descriptorsimpl.SimpleFunction
import dynamite.DynamiteThread
import emoji.EmojiFontConfig
import emoji.EmojiFontLoader
import errors.Errors
import fonts.FontRequest
import headers.ContentType
import io.ktor.utils.io.ByteReadChannel
import iobuffers.Source
import lazyjava.JavaClass
import names.Name
import parsers.HeaderParser
import pools.ByteArrayPool
import resolve.DescriptorUtils
import responses.HttpResponse
import schema.ForeignKeyWithSequence
import schema.IndexInfo
import special.DescriptorPredicates
import special.SpecialGenericSignatures
import special.SpecialProperties
import special.SpecialSignatures
import sqlite.SqliteConnection
import sqlite.SqliteStatement
import storage.LazyValue
import streams.MarkableInputStream
import supertypes.SuperClasses
import suppliers.MemoizingSupplier
import suppliers.NonSerializableMemoizingSupplier
import suppliers.Supplier
import support.SupportHelpers
import text.Decoding
import typeinfo.TypeInfo
import types.AbbreviatedType
import types.DefinitelyNotNullType
import types.DefinitelyNotNullTypes
import types.IntersectionTypeConstructor
import types.KotlinType
import types.SimpleType
import types.TypeConstructor
import types.TypeConstructorSubstitution
import types.TypeSubstitutor
import types.TypeUtils
import types.UnwrappedType
import java.io.Closeable
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.Continuation
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Abstract base for LifecycleCallback implementations: both lifecycle hooks do nothing, and
 * subclasses must supply the filter, entries, ready and running members, whose callers are not in
 * this class.
 */
public abstract class GeneralUtils : LifecycleCallback {
    override fun onBegin() {
    }

    override fun onEnd() {
    }

    abstract fun applyFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun setEntries(entries: ArrayList<*>)

    abstract fun setReady(ready: Boolean)

    abstract fun setRunning(running: Boolean)

    companion object {
        // Holds the result of getDynamiteClassLoader once it is non-null; while it stays null,
        // every call repeats the thread lookup.
        @JvmField
        var cachedClassLoader: ClassLoader? = null

        // Thread found or started by getDynamiteClassLoader; once set, later lookups skip the
        // thread-group search and read its context class loader directly.
        @JvmField
        var dynamiteThread: Thread? = null

        // Returns suppliers that are already memoizing unchanged, so they are never wrapped twice;
        // any other supplier is wrapped in MemoizingSupplier if it is Serializable, otherwise in
        // NonSerializableMemoizingSupplier.
        @JvmStatic fun asWrapped(value: Supplier): Supplier {
            return when (value) {
                is NonSerializableMemoizingSupplier -> value
                is MemoizingSupplier -> value
                is Serializable -> MemoizingSupplier(value)
                else -> NonSerializableMemoizingSupplier(value)
            }
        }

        // Reads every remaining row of a statement that exposes id, seq, from and to columns,
        // builds one ForeignKeyWithSequence per row and returns them sorted by that type's natural
        // order; column positions are resolved once before stepping, and the statement is left
        // open for the caller.
        @JvmStatic fun readForeignKeys(c: SqliteStatement): List<ForeignKeyWithSequence> {
            val columnIndex = SupportHelpers.columnIndexOf(c, "id")
            val columnIndex2 = SupportHelpers.columnIndexOf(c, "seq")
            val columnIndex3 = SupportHelpers.columnIndexOf(c, "from")
            val columnIndex4 = SupportHelpers.columnIndexOf(c, "to")
            val list = buildList {
                while (c.step()) {
                    // The integer columns are read as Long and narrowed to Int.
                    val id = c.getLong(columnIndex).toInt()
                    val seq = c.getLong(columnIndex2).toInt()
                    val from = c.getText(columnIndex3)
                    val to = c.getText(columnIndex4)
                    add(ForeignKeyWithSequence(from, to, id, seq))
                }
            }
            // sorted() relies on ForeignKeyWithSequence being Comparable, so rows come back in a
            // stable order whatever order SQLite returned them in.
            return list.sorted()
        }

        @JvmStatic fun readIndexInfo(db: SqliteConnection, indexName: String, unique: Boolean): IndexInfo? {
            val indexInfoBuffer: String = "PRAGMA index_xinfo(`$indexName`)"
            val indexStatement: SqliteStatement = db.prepare(indexInfoBuffer)
            indexStatement.use {
                val readColumnIndexInfo: Int = SupportHelpers.columnIndexOf(indexStatement, "seqno")
                val displayedColumnName: Int = SupportHelpers.columnIndexOf(indexStatement, "cid")
                val updateColumnDisplayTitle: Int = SupportHelpers.columnIndexOf(indexStatement, "name")
                val currentColumnName: Int = SupportHelpers.columnIndexOf(indexStatement, "desc")
                if (readColumnIndexInfo == -1 ||
                                displayedColumnName == -1 ||
                                updateColumnDisplayTitle == -1 ||
                                currentColumnName == -1
                )
                        return null
                // Both maps are keyed by seqno, so after sorting, position i in the name list and
                // position i in the order list describe the same index column.
                val sequenceToNameMap: MutableMap<Int, String> = LinkedHashMap()
                val sequenceToOrderMap: MutableMap<Int, String> = LinkedHashMap()
                while (indexStatement.step()) {
                    val sequenceId: Int =
                            indexStatement.getLong(displayedColumnName).toInt()
                    // SQLite reports a negative cid for index entries that are not table columns
                    // (the rowid, or an expression), so those rows are skipped and only named
                    // columns are kept.
                    if (sequenceId >= 0) {
                        val sequenceNo: Int =
                                indexStatement.getLong(readColumnIndexInfo).toInt()
                        val sequenceName: String =
                                indexStatement.getText(updateColumnDisplayTitle)
                        // A positive desc value marks a descending key column; zero gives "ASC".
                        val sequenceOrder: String =
                                if (indexStatement.getLong(currentColumnName) > 0)
                                        "DESC"
                                else "ASC"
                        sequenceToNameMap[sequenceNo] = sequenceName
                        sequenceToOrderMap[sequenceNo] = sequenceOrder
                    }
                }
                // Example: rows (seqno 1, "b", desc 1) and (seqno 0, "a", desc 0) give columns [a,
                // b] and orders [ASC, DESC].
                val orderedColumns: List<String> =
                        sequenceToNameMap.entries.sortedBy { seqEntry: MutableMap.MutableEntry<Int, String> ->
                            seqEntry.key
                        }
                                .map<MutableMap.MutableEntry<Int, String>, String> {
                                    seqEntry: MutableMap.MutableEntry<Int, String> ->
                                    seqEntry.value
                                }
                                .toList()
                val orderedSequences: List<String> =
                        sequenceToOrderMap.entries.sortedBy { seqEntry: MutableMap.MutableEntry<Int, String> ->
                            seqEntry.key
                        }
                                .map<MutableMap.MutableEntry<Int, String>, String> {
                                    seqEntry: MutableMap.MutableEntry<Int, String> ->
                                    seqEntry.value
                                }
                                .toList()
                return IndexInfo(indexName, unique, orderedColumns, orderedSequences)
            }
        }

        // Returns an immutable one-element set; a null element is allowed.
        @JvmStatic fun singletonSet(element: Any?): Set<Any?> {
            return Collections.singleton(element)
        }

        // Error types are returned unchanged; any other type is paired with other in an
        // AbbreviatedType.
        @JvmStatic fun combineWith(type: SimpleType, other: SimpleType): SimpleType {
            return if (SupportHelpers.isError(type)) type else AbbreviatedType(type, other)
        }

        // Runs block inside a database transaction. If the continuation's context holds an f1_2.i
        // element with a non-null h dispatcher, the wrapped block is run there through
        // CoroutineBuilders.runInContext. Otherwise a cancellable continuation is created and an
        // r0_2 task is submitted to the database's transaction executor, and whatever getResult
        // yields is returned.
        @JvmStatic fun performTransaction(
                db: RoomDatabase,
                continuation: Continuation<Any?>,
                block: (Continuation<Any?>) -> Any?
        ): Any? {
            var dispatcher: Dispatcher? = null
            val transactionBlock = s0(block, null)
            val element: f1_2? = continuation.context[f1_2.i]
            if (element != null) {
                dispatcher = element.h
            }
            if (dispatcher != null) {
                return CoroutineBuilders.runInContext(transactionBlock, dispatcher, continuation)
            }
            val cancellable = SuspendedContinuation(1, t0_2.m(continuation))
            // Cancellability must be set up before the task is submitted, so that the rejection
            // path below can cancel it.
            cancellable.initCancellability()
            // A rejecting executor does not throw out of this method: the continuation is
            // cancelled with an IllegalStateException that keeps the rejection as its cause.
            try {
                db.transactionExecutor.execute(r0_2(cancellable, db, transactionBlock, 0))
            } catch (e: RejectedExecutionException) {
                cancellable.cancel(
                        IllegalStateException(
                                "Unable to acquire a thread to perform the database transaction.", e))
            }
            return cancellable.getResult()
        }

        // Finds or starts the GmsDynamite thread and caches its context class loader.
        @JvmStatic @Synchronized fun getDynamiteClassLoader(): ClassLoader? {
            // The method is synchronized on the companion, so only one caller at a time runs the
            // lookup. A null loader is cached as null, so later calls try again.
            if (cachedClassLoader == null) {
                var thread: Thread? = dynamiteThread
                var loader: ClassLoader? = null
                // The thread-group search runs only when no thread has been remembered from an
                // earlier call.
                if (thread == null) {
                    val mainThreadGroup: ThreadGroup? = Looper.getMainLooper().thread.threadGroup
                    if (mainThreadGroup != null) {
                        // Locks on the Void class object, a lock shared JVM-wide with any other
                        // code that synchronizes on it, so the group and thread enumeration below
                        // is serialized with such code.
                        synchronized(Void::class.java) {
                            try {
                                val groupCount: Int = mainThreadGroup.activeGroupCount()
                                val arrayOfThreadGroups: Array<ThreadGroup?> = arrayOfNulls(groupCount)
                                // enumerate also descends into subgroups, so a "dynamiteLoader"
                                // group nested anywhere under the main thread's group is found.
                                mainThreadGroup.enumerate(arrayOfThreadGroups)
                                var foundGroup: ThreadGroup? = null
                                for (i in 0 until groupCount) {
                                    val group: ThreadGroup = arrayOfThreadGroups[i]!!
                                    if ("dynamiteLoader" == group.name) {
                                        foundGroup = group
                                        break
                                    }
                                }
                                // An existing "dynamiteLoader" group is reused; a new one is
                                // created under the main thread's group only when none was found.
                                val dynamiteGroup: ThreadGroup =
                                        foundGroup ?: ThreadGroup(mainThreadGroup, "dynamiteLoader")
                                val threadCount: Int = dynamiteGroup.activeCount()
                                val arrayOfThreads: Array<Thread?> = arrayOfNulls(threadCount)
                                dynamiteGroup.enumerate(arrayOfThreads)
                                for (i in 0 until threadCount) {
                                    val candidate: Thread = arrayOfThreads[i]!!
                                    if ("GmsDynamite" == candidate.name) {
                                        thread = candidate
                                        break
                                    }
                                }
                                // If no thread named "GmsDynamite" exists, one is created in that
                                // group with a null context class loader and started.
                                if (thread == null) {
                                    val created: Thread = DynamiteThread(dynamiteGroup, "GmsDynamite")
                                    thread = created
                                    created.contextClassLoader = null
                                    created.start()
                                }
                            } catch (e: SecurityException) {
                                e.message
                            }
                        }
                    }
                    // Stored even when null, in which case the next call searches again.
                    dynamiteThread = thread
                }
                val lockThread: Thread? = thread
                if (lockThread != null) {
                    // The loader is read while holding the thread's own monitor; it is read from
                    // the field that was just assigned above.
                    synchronized(lockThread) {
                        try {
                            loader = dynamiteThread!!.contextClassLoader
                        } catch (e: SecurityException) {
                            e.message
                        }
                    }
                }
                cachedClassLoader = loader
            }
            return cachedClassLoader
        }

        // Bit 1 of defaultsMask selects the default capacity, bit 2 the default overflow policy.
        @JvmStatic fun createChannel(
                requestedCapacity: Int,
                defaultsMask: Int,
                requestedOverflow: BufferOverflow?
        ): BufferedChannel? {
            // Capacity -2, -1, 0 and Int.MAX_VALUE are handled as special cases below. Example:
            // (5, mask 2, DROP_OLDEST) forces SUSPEND and gives BufferedChannel(5), while (5, mask
            // 0, DROP_OLDEST) gives ConflatedBufferedChannel(5, DROP_OLDEST).
            var capacity = requestedCapacity
            var onBufferOverflow = requestedOverflow
            if ((defaultsMask and 1) != 0) {
                capacity = 0
            }
            if ((defaultsMask and 2) != 0) {
                onBufferOverflow = BufferOverflow.SUSPEND
            }
            // With -2, SUSPEND gives a buffer of ChannelCapacity.defaultCapacity; any other policy
            // gives a one-slot conflated channel using that policy.
            return when (capacity) {
                -2 ->
                        if (onBufferOverflow === BufferOverflow.SUSPEND)
                                BufferedChannel(ChannelCapacity.defaultCapacity)
                        else ConflatedBufferedChannel(1, onBufferOverflow)
                -1 ->
                        if (onBufferOverflow === BufferOverflow.SUSPEND)
                                ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST)
                        else {
                            Errors.illegalArgument(
                                    "CONFLATED capacity cannot be used with non-default onBufferOverflow")
                            return null
                        }
                // With 0, SUSPEND keeps a zero-size BufferedChannel, while a dropping policy turns
                // into a one-slot conflated channel.
                0 ->
                        if (onBufferOverflow === BufferOverflow.SUSPEND) BufferedChannel(0)
                        else ConflatedBufferedChannel(1, onBufferOverflow)
                // An unlimited capacity ignores the overflow policy entirely.
                Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE)
                else ->
                        if (onBufferOverflow === BufferOverflow.SUSPEND) BufferedChannel(capacity)
                        else ConflatedBufferedChannel(capacity, onBufferOverflow)
            }
        }

        // Reads the response body as a ByteReadChannel. If typeOf throws, a null KType is used and
        // TypeInfo still carries the class; a null body makes the non-null cast throw.
        @JvmStatic suspend fun readByteChannel(response: HttpResponse): ByteReadChannel {
            val call = response.call()
            val type: KType? =
                    try {
                        typeOf<ByteReadChannel>()
                    } catch (e: Throwable) {
                        null
                    }
            return call.bodyNullable(TypeInfo(ByteReadChannel::class, type)) as ByteReadChannel
        }

        // Decodes the whole body as text. A non-null charset derived from the response's
        // ContentType takes precedence over the charset argument, which is used only as the
        // fallback.
        @JvmStatic suspend fun readSource(response: HttpResponse, charset: Charset): String {
            val contentType: ContentType? = com.bumptech.glide.d_2.e(response)
            val responseCharset: Charset? =
                    if (contentType != null) androidx.leanback.transition.d_2.d(contentType) else null
            val charsetDecoder: CharsetDecoder = (responseCharset ?: charset).newDecoder()
            val call = response.call()
            val type: KType? =
                    try {
                        typeOf<Source>()
                    } catch (e: Throwable) {
                        null
                    }
            val source: Source = call.bodyNullable(TypeInfo(Source::class, type)) as Source
            return Decoding.decode(charsetDecoder, source)
        }

        // Calls build on the backing set first, then returns the same builder if it holds any
        // element, otherwise the shared SetBuilder.Empty.
        @JvmStatic fun getNonEmpty(builder: SetBuilder): SetBuilder {
            val backing = builder.backing
            backing.build()
            return if (backing.count > 0) builder else SetBuilder.Empty
        }

        // Accepts radix 2 through 36 inclusive; for example, 37 throws with the message "radix 37
        // was not in valid range 2..36".
        @JvmStatic fun checkRadix(radix: Int) {
            if (2 > radix || radix >= 37)
                    throw IllegalArgumentException(
                            "radix $radix was not in valid range ${IntRange(2, 36)}")
        }

        // Does nothing for a null closeable. When cause is present, a failure from close is
        // attached to cause as suppressed, so cause stays the primary error; without a cause,
        // exceptions from close propagate.
        @JvmStatic fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause != null) {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                } else closeable.close()
            }
        }

        // Calls block directly when the database is in compatibility mode, open and already inside
        // a transaction, or when the context has no u0.h element; only the remaining case goes
        // through performTransaction.
        @JvmStatic fun withTransactionContext(
                db: RoomDatabase,
                continuation: Continuation<Any?>,
                block: (Continuation<Any?>) -> Any?
        ): Any? {
            return if (db.inCompatibilityMode() && db.isOpenInternal && db.inTransaction())
                    block.invoke(continuation)
            else if (continuation.context[u0.h] == null)
                    block.invoke(continuation)
            else performTransaction(db, continuation, block)
        }

        // Looks for content providers that answer the LOAD_EMOJI_FONT action and takes the first
        // whose application flags have bit 1 set; providers without ProviderInfo are skipped.
        // Returns null when nothing matches or the package cannot be found.
        @JvmStatic fun findEmojiFontProvider(context: Context): EmojiFontConfig? {
            val packageManager: PackageManager = context.packageManager
            Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            val emojiBuffer: Intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            val queryEmojiProviders: List<ResolveInfo> =
                    packageManager.queryIntentContentProviders(emojiBuffer, 0)
            var emojiProvider: ProviderInfo? = null
            for (resolvedEmojiInfo: ResolveInfo in queryEmojiProviders) {
                val compatCategory: ProviderInfo? = resolvedEmojiInfo.providerInfo
                if (compatCategory == null) continue
                val applicationInfo = compatCategory.applicationInfo
                if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
                    emojiProvider = compatCategory
                    break
                }
            }
            val emojiCompatibility: FontRequest? =
                    if (emojiProvider != null) {
                        try {
                            val authority = emojiProvider.authority
                            val packageName = emojiProvider.packageName
                            // Package info is fetched with flags 64 and its signatures array must
                            // be non-null; each signature becomes one byte array.
                            val certificates =
                                    packageManager.getPackageInfo(packageName, 64)
                                            .signatures!!
                                            .map { it.toByteArray() }
                                            .toMutableList()
                            // The certificate list is wrapped in a single-element outer list, so
                            // the request carries exactly one certificate set.
                            FontRequest(
                                    authority,
                                    packageName,
                                    "emojicompat-emoji-font",
                                    Collections.singletonList(certificates))
                        } catch (e: PackageManager.NameNotFoundException) {
                            // A missing package is logged through Log.wtf and treated as no
                            // provider, not as an error.
                            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                            null
                        }
                    } else null
            return emojiCompatibility?.let { request: FontRequest -> EmojiFontConfig(EmojiFontLoader(context, request)) }
        }

        // Creates a dynamic proxy implementing iface in iface's class loader. hashCode and
        // toString are computed lazily, at most once per proxy, and handed to
        // AnnotationProxyHandler together with the dispatch table and the method list.
        @JvmStatic fun createProxy(iface: Class<*>, dispatchTable: Map<String, Any>, allMethods: List<Method>): Any {
            val hashCodeFun = lazy(HashCodeComputation(dispatchTable, 0))
            val toStringFun = lazy(ToStringComputation(0, iface, dispatchTable))
            return Proxy.newProxyInstance(
                    iface.classLoader,
                    arrayOf(iface),
                    AnnotationProxyHandler(iface, dispatchTable, toStringFun, hashCodeFun, allMethods))
        }

        @JvmStatic fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        // Exact equality wins first. With ignoreCase, the upper-case forms are compared, then the
        // lower-case forms of those upper-case forms, which also catches characters whose
        // upper-case forms differ but whose lower-case forms agree. Example: 'a' and 'A' match at
        // the upper-case step.
        @JvmStatic fun charsEqualIgnoreCase(firstChar: Char, secondChar: Char, ignoreCase: Boolean): Boolean {
            if (firstChar == secondChar) return true
            if (!ignoreCase) return false
            val uppercaseFirstChar = Character.toUpperCase(firstChar)
            val uppercaseSecondChar = Character.toUpperCase(secondChar)
            return uppercaseFirstChar == uppercaseSecondChar ||
                    Character.toLowerCase(uppercaseFirstChar) ==
                            Character.toLowerCase(uppercaseSecondChar)
        }

        // Only built-in members that mapToPlatformClass can map are considered. Properties are
        // looked up in SpecialProperties.propertyNames by the fully qualified name of their first
        // override matching specialPropertyMatch; functions are looked up in jvmNameBySignature by
        // the key from d_2.f. Any miss gives null.
        @JvmStatic fun getJavaClassName(javaClass: MemberDescriptor): String? {
            val mappedClass: CallableMemberDescriptor? =
                    if (BuiltIns.isBuiltIn(javaClass)) mapToPlatformClass(javaClass) else null
            if (mappedClass != null) {
                val javaType: CallableMemberDescriptor = DescriptorUtils.propertyIfAccessor(mappedClass)
                if (javaType is PropertyDescriptor) {
                    BuiltIns.isBuiltIn(javaType)
                    val overridden: CallableMemberDescriptor? =
                            DescriptorUtils.firstOverridden(
                                    DescriptorUtils.propertyIfAccessor(javaType),
                                    DescriptorPredicates.specialPropertyMatch)
                    if (overridden != null) {
                        val genericClass: Name? =
                                (SpecialProperties.propertyNames as Map<*, *>)[
                                        DescriptorUtils.fqNameSafe(overridden)] as Name?
                        if (genericClass != null) {
                            return genericClass.asString()
                        }
                    }
                } else if (javaType is SimpleFunction) {
                    val interfaceName: String? = androidx.leanback.transition.d_2.f(javaType)
                    val receiverClass: Name? =
                            if (interfaceName == null) null
                            else SpecialSignatures.jvmNameBySignature[interfaceName] as Name?
                    if (receiverClass != null) {
                        return receiverClass.asString()
                    }
                }
            }
            return null
        }

        // Proceeds only when the name is a special function name or the owning property's short
        // name is a special property name. Properties and accessors search overrides with
        // propertyMatch, simple functions with functionMatch, and any other descriptor kind gives
        // null.
        @JvmStatic fun mapToPlatformClass(descriptor: CallableMemberDescriptor): CallableMemberDescriptor? {
            if (SpecialSignatures.specialNames.contains(descriptor.name) ||
                            SpecialProperties.shortNames.contains(
                                    DescriptorUtils.propertyIfAccessor(descriptor).name)
            ) {
                if (descriptor is PropertyDescriptor || descriptor is PropertyAccessor) {
                    return DescriptorUtils.firstOverridden(descriptor, DescriptorPredicates.propertyMatch)
                }
                if (descriptor is SimpleFunction) {
                    return DescriptorUtils.firstOverridden(descriptor, DescriptorPredicates.functionMatch)
                }
            }
            return null
        }

        // Tries the platform mapping first, then the generic-signature search, and only when the
        // name has a special generic signature.
        @JvmStatic fun mapToPlatformOrMutable(descriptor: CallableMemberDescriptor): CallableMemberDescriptor? {
            val platformClass: CallableMemberDescriptor? = mapToPlatformClass(descriptor)
            if (platformClass != null) {
                return platformClass
            }
            val name: Name = descriptor.name
            if (!SpecialGenericSignatures.hasSpecialSignature(name)) {
                return null
            }
            return DescriptorUtils.firstOverridden(descriptor, DescriptorPredicates.genericSignatureMatch)
        }

        // Gives -1 for a null stream. A stream that cannot mark is wrapped so it can. The mark
        // allows 5242880 bytes (5 × 1024 × 1024) of read-ahead, and every parser is reset to the
        // same start, even when it throws or returns. The first result other than -1 wins.
        @JvmStatic fun getOrientation(parsers: List<HeaderParser>, `is`: InputStream?, byteArrayPool: ByteArrayPool): Int {
            if (`is` == null) return -1
            else {
                var `is`: InputStream = `is`
                if (!`is`.markSupported()) `is` = MarkableInputStream(`is`, byteArrayPool)
                `is`.mark(5242880)
                for (parser: HeaderParser in parsers) {
                    try {
                        val orientation: Int = parser.getOrientation(`is`, byteArrayPool)
                        if (orientation != -1) return orientation
                    } finally {
                        `is`.reset()
                    }
                }
                return -1
            }
        }

        // Same mark and reset scheme as getOrientation, but it returns the first type that is not
        // UNKNOWN, or UNKNOWN if no parser recognizes the stream.
        @JvmStatic fun getImageType(parsers: List<HeaderParser>, `is`: InputStream?, byteArrayPool: ByteArrayPool): ImageType {
            if (`is` == null) return ImageType.UNKNOWN
            else {
                var `is`: InputStream = `is`
                if (!`is`.markSupported()) `is` = MarkableInputStream(`is`, byteArrayPool)
                `is`.mark(5242880)
                for (parser: HeaderParser in parsers) {
                    try {
                        val type: ImageType = parser.getType(`is`)
                        if (type != ImageType.UNKNOWN) {
                            return type
                        }
                    } finally {
                        `is`.reset()
                    }
                }
                return ImageType.UNKNOWN
            }
        }

        // The buffer is rewound to position 0 after each parser. Parsers after the first therefore
        // always start from 0, while the first starts at whatever position the caller left; for
        // example, a buffer at position 10 is read from 10 first, then from 0.
        @JvmStatic fun getImageTypeFromBuffer(parsers: List<HeaderParser>, buffer: ByteBuffer?): ImageType {
            if (buffer == null) return ImageType.UNKNOWN
            else
                    for (parser: HeaderParser in parsers) {
                        try {
                            val type: ImageType = parser.getType(buffer)
                            if (type != ImageType.UNKNOWN) return type
                        } finally {
                            buffer.position(0)
                        }
                    }
            return ImageType.UNKNOWN
        }

        // The result comes only from value.invoke(); property is not consulted.
        @JvmStatic fun invokeFunction(value: LazyValue, property: PropertyRef): Any? {
            return value.invoke()
        }

        // True when a non-Java superclass (other than Any) of subtype yields the type declaring supertype.
        @JvmStatic fun hasCorrespondingSupertype(subtype: ClassDescriptorBase, supertype: CallableMemberDescriptor): Boolean {
            // The member's container must be a ClassDescriptorBase, otherwise the cast throws
            // ClassCastException.
            val container = supertype.containingDeclaration()
            val supertypeType: KotlinType = (container as ClassDescriptorBase).defaultType()
            // Walks up the superclass chain, skipping Any, and examines only classes that are not
            // JavaClass.
            var currentClass: ClassDescriptorBase? = SuperClasses.superClassNotAny(subtype)
            while (currentClass != null) {
                if (currentClass !is JavaClass) {
                    val typeChecker: SimpleType? = currentClass.defaultType()
                    if (typeChecker == null) {
                        throw IllegalArgumentException(
                                String.format(
                                        "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                                        "subtype",
                                        "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure",
                                        "findCorrespondingSupertype"))
                    }
                    // Breadth-first search over supertypes starting from this superclass's default
                    // type. Each node links to the node it came from, so the path back to the
                    // start can be replayed.
                    val queue: ArrayDeque<SubtypePathNode> = ArrayDeque()
                    var correspondingType: UnwrappedType? = null
                    queue.add(SubtypePathNode(typeChecker, null))
                    val constructor: TypeConstructor? = supertypeType.typeConstructor()
                    while (!queue.isEmpty()) {
                        val node: SubtypePathNode = queue.poll()
                        var currentType: KotlinType = node.type
                        val currentConstructor: TypeConstructor? = currentType.typeConstructor()
                        if (currentConstructor == null) {
                            TypeCheckingProcedure.reportNull(3)
                            throw NullPointerException()
                        }
                        if (constructor == null) {
                            TypeCheckingProcedure.reportNull(4)
                            throw NullPointerException()
                        }
                        // Nodes whose constructor is not the target's have their direct supertypes
                        // queued and are not examined further.
                        if (currentConstructor != constructor) {
                            for (immediateSupertype in currentConstructor.supertypes() as Collection<KotlinType>) {
                                queue.add(SubtypePathNode(Objects.requireNonNull(immediateSupertype), node))
                            }
                            continue
                        }
                        // When the target is reached, the path is walked backwards and each
                        // ancestor's type arguments are substituted into the found type. The
                        // result is nullable if any type on the path is marked nullable.
                        var newCapabilities: Boolean = currentType.isMarkedNullable()
                        var transitiveCapabilities: SubtypePathNode? = node.previous
                        while (transitiveCapabilities != null) {
                            val nextType: KotlinType = transitiveCapabilities.type
                            // If any argument has a projection kind code other than 1, a capturing
                            // substitution is used and the upper bound of the approximated result
                            // is kept.
                            if (nextType.typeArguments().any { it.projectionKindCode() != 1 }) {
                                val substitution =
                                        SupportHelpers.wrapWithCapturing(
                                                TypeConstructorSubstitution.create(
                                                        nextType.typeConstructor(), nextType.typeArguments()))
                                currentType =
                                        Helpers.approximateCapturedTypes(
                                                        TypeSubstitutor(substitution).safeSubstitute(1, currentType))
                                                .upper as KotlinType
                            } else {
                                val substitution =
                                        TypeConstructorSubstitution.create(
                                                nextType.typeConstructor(), nextType.typeArguments())
                                currentType = TypeSubstitutor(substitution).safeSubstitute(1, currentType)
                            }
                            newCapabilities = newCapabilities || nextType.isMarkedNullable()
                            transitiveCapabilities = transitiveCapabilities.previous
                        }
                        val substitutedConstructor: TypeConstructor? = currentType.typeConstructor()
                        if (substitutedConstructor == null) {
                            TypeCheckingProcedure.reportNull(3)
                            throw NullPointerException()
                        }
                        // Substitution must leave the constructor unchanged; anything else is an
                        // internal inconsistency reported with AssertionError.
                        if (substitutedConstructor != constructor) {
                            throw AssertionError(
                                    "Type constructors should be equals!\nsubstitutedSuperType: " +
                                            TypeCheckingProcedure.debugInfo(substitutedConstructor) +
                                            ", \n\nsupertype: " +
                                            TypeCheckingProcedure.debugInfo(constructor) +
                                            " \n" +
                                            (substitutedConstructor == constructor))
                        }
                        correspondingType = TypeUtils.makeNullableAsSpecified(currentType, newCapabilities)
                        break
                    }
                    // The first superclass that reaches the target decides the answer: true unless
                    // that superclass is built-in. A built-in match returns false at once, without
                    // trying classes further up.
                    if (correspondingType != null) {
                        return !BuiltIns.isBuiltIn(currentClass)
                    }
                }
                currentClass = SuperClasses.superClassNotAny(currentClass)
            }
            return false
        }

        // Example: the no-break space U+00A0 is not Java whitespace but is a Unicode space
        // character, so it counts as whitespace here.
        @JvmStatic fun isWhitespaceChar(c: Char): Boolean {
            return if (Character.isWhitespace(c)) true else Character.isSpaceChar(
                    c)
        }

        // Tries a definitely-not-null form first, then a rebuilt intersection, and otherwise
        // returns the type made non-nullable.
        @JvmStatic fun approximateFlexible(type: UnwrappedType, lower: Boolean): UnwrappedType {
            val definitelyNotNull: DefinitelyNotNullType? =
                    DefinitelyNotNullTypes.makeDefinitelyNotNull(DefinitelyNotNullType.Companion, type, lower)
            if (definitelyNotNull != null) {
                return definitelyNotNull
            }
            val intersection: SimpleType? = approximateIntersection(type)
            if (intersection != null) {
                return intersection
            }
            return type.makeNullableAsSpecified(false)
        }

        // Returns null for anything that is not an intersection, and also for an intersection none
        // of whose parts is nullable, which lets approximateFlexible fall through to its last
        // step. Otherwise each nullable part, and a nullable alternative type, is approximated
        // with approximateFlexible, and a new intersection is built.
        @JvmStatic fun approximateIntersection(type: UnwrappedType): SimpleType? {
            val constructor: TypeConstructor = type.typeConstructor()
            val intersectionConstructor: IntersectionTypeConstructor? =
                    if (constructor is IntersectionTypeConstructor) constructor else null
            if (intersectionConstructor != null) {
                var changed = false
                val newSupertypes: List<KotlinType> =
                        intersectionConstructor.intersectedTypes.map { supertype: KotlinType ->
                            if (TypeUtils.isNullableType(supertype)) {
                                changed = true
                                approximateFlexible(supertype.unwrap(), false)
                            } else supertype
                        }
                val newConstructor: IntersectionTypeConstructor? =
                        if (!changed) null
                        else {
                            var alternative: KotlinType? = intersectionConstructor.alternativeType
                            if (alternative != null && TypeUtils.isNullableType(alternative)) {
                                alternative = approximateFlexible(alternative.unwrap(), false)
                            }
                            // The LinkedHashSet keeps the order of the parts and drops parts that
                            // have become equal after approximation.
                            val result = IntersectionTypeConstructor(LinkedHashSet(newSupertypes))
                            result.alternativeType = alternative
                            result
                        }
                if (newConstructor != null) {
                    return newConstructor.createType()
                }
            }
            return null
        }
    }
}
