/*
 * Bundles unrelated helpers in one class whose two untyped slots, primary and secondary, are
 * filled by the chosen constructor and cast back by each method, so a method works only on an
 * instance built with its pairing. Many members implement a Kotlin type-system interface by
 * forwarding to TypeOps. The module pairing turns serialized annotation protos into constants and
 * checks them against parameter types. Other pairings parse WebVTT with CSS styles, register
 * program readers from transport-stream sections, keep an int slot array where -1 means empty,
 * query Room, send one DRM provision request at a time, collect request managers, cache hex
 * digests and build renderers.
 */
package app.media.util

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.e0_2
import androidx.recyclerview.widget.b2_2
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import annotations.DeserializedAnnotation
import apierrors.StatusException
import audio.AudioRenderer
import audio.AudioSinkBuilder
import audio.AudioSinkImpl
import audio.CapabilitiesProvider
import audio.SupportProvider
import audioprocessing.AudioProcessor
import builtins.BuiltInChecks
import builtins.BuiltInNames
import cachekeys.CacheKey
import capturing.OldCapturedType
import capturing.OldCapturedTypeConstructor
import checker.EqualityAxioms
import checker.NewCapturedTypeConstructor
import checker.SupertypesPolicy
import checker.TypeIntersector
import checker.TypeOps
import checker.TypeSystemOperations
import checks.Preconditions
import com.bumptech.glide.RequestManager
import com.google.android.gms.common.api.Status
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.next.iptv.MainActivity
import common.CommonFunctions
import constants.AnnotationValue
import constants.ArrayValue
import constants.ByteValue
import constants.CharValue
import constants.ConstantValue
import constants.EnumValue
import constants.ErrorMessageValue
import constants.IntValue
import constants.KClassValue
import constants.LongValue
import constants.PrimitiveValue
import constants.ShortValue
import constants.StringValue
import constants.TypedArrayValue
import constants.UnsignedValue
import descriptorimpl.ClassDescriptorNode
import descriptorimpl.ConstructorNode
import descriptorimpl.FunctionNode
import descriptorimpl.ValueParameterNode
import descriptorimpl.VariableNode
import descriptors.ClassLookup
import descriptors.ModuleDescriptor
import descriptors.SourceElements
import descriptors.TypeParameterDescriptor
import descriptorutil.DescriptorChecks
import deserialization.Flags
import deserialization.NameResolver
import deserializer.ClassData
import deserializer.ClassDataSource
import deserializer.ValueKindIndex
import drm.DrmSessionNode
import drm.RequestTask
import errors.Unreachable
import errortypes.ErrorTypeKind
import errortypes.ErrorTypes
import extractor.OutputTarget
import factories.IndexedFactory
import flexible.FlexibleTypes
import glidetree.LifecycleManagers
import glidetree.RequestManagerTree
import glideutil.BoundedCache
import glideutil.UtilSupport
import guava.FrozenList
import image.ImageRenderer
import insets.InsetsListener
import insets.InsetsSnapshot
import jvmmetadata.MetadataVersions
import jvmruntime.ClassNameEscaper
import jvmruntime.DeserializationSupport
import jvmtypes.FunctionEnhancement
import jvmtypes.FunctionSignatureBuilder
import jvmtypes.RawFlexibleType
import jvmtypes.TypeQualifiers
import keys.DigestHolder
import layout.RelativePadding
import loading.LoadEventInfo
import media.BitReader
import media.ByteReader
import media.ColorParser
import media.MediaLog
import media.ProgramReader
import media.Sink
import media.TimestampAdjuster
import metadataoutput.MetadataRenderer
import motion.MotionRenderer
import naming.ClassId
import naming.Name
import output.SubtitleEmitter
import parsing.ContentParseException
import playback.CodecSelector
import playback.ImageDecoderFactory
import pooling.SyncPool
import pools.PoolFactories
import protos.AnnotationProto
import protos.ValueProto
import reflectruntime.ClassFinder
import reflectstructure.ClassIds
import registry.DecoderEntry
import renderers.PlayerListenerBridge
import renderers.Renderer
import reporting.ErrorReports
import subtitle.CueFileParser
import subtitle.ParseOptions
import tasks.ResultSink
import textoutput.Failures
import textoutput.TextRenderer
import throwing.Throwers
import ts.SectionConsumer
import ts.SectionReader
import ts.TrackIdSource
import ts.TsState
import typeerrors.ErrorChecks
import types.DefinitelyNotNullType
import types.FlexibleType
import types.KotlinType
import types.SimpleType
import types.TypeAttributes
import types.TypeConstructor
import types.TypeProjection
import types.UnwrappedType
import typemodel.ArgumentList
import typemodel.CapturedTypeMarker
import typemodel.KotlinTypeMarker
import typemodel.SimpleTypeMarker
import typemodel.TypeArgumentListMarker
import typemodel.TypeConstructorMarker
import video.VideoRenderer
import video.VideoRendererBuilder
import viewutil.ViewUtils
import webvtt.CssParser
import webvtt.CssStyle
import webvtt.CueBlockParser
import webvtt.CueInfo
import webvtt.WebvttHeader
import work.KeyedStore
import workstate.StartToken
import workstate.TokenRegistry
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

// Holds two loosely typed slots; what they contain depends on the constructor used,
// and each group of methods expects its own pairing.
class CompositeHelper : CueFileParser, SectionConsumer, TypeSystemOperations, InsetsListener, TokenRegistry,
    ClassDataSource, RequestManagerTree {
    /**
     * Its meaning depends on the constructor: a map, set, list, reader, module descriptor,
     * RoomDatabase, Context, factory, int array or similar. Each method casts it to the one type
     * it expects, so calling a method on an instance built for another pairing fails with
     * ClassCastException.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Partner of primary. Several methods also set it lazily or reset it: the int-array methods
     * read it as a nullable item list and clear drops it, the DRM methods keep the session
     * currently provisioning here, setNotifyValues memoizes a snapshot here, and the wake-lock
     * method stores the lock here.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Picks the container pairing by mode. Mode 7 feeds parse, mode 20 feeds computeMd5Uid, mode
     * 13 feeds the DRM session methods, mode 6 feeds setNotifyValues, and modes 15 and 17 give two
     * maps of the kind notifyListeners copies. Any unlisted mode gets an ArrayList plus a HashMap,
     * which is the bucket-list and entry-map pairing used by getOrAddEntryList and
     * findAssignableListeners.
     */
    constructor(mode: Int) {
        when (mode) {
            6 -> {
                // Secondary stays null here; setNotifyValues relies on that null to know that no
                // snapshot has been built yet.
                this.primary = HashMap<Any?, Any?>()
            }
            7 -> {
                // Both objects are reused by every parse call, which resets the reader to the new
                // buffer and clears the parser's builder, so nothing from one call carries into
                // the next.
                this.primary = ByteReader()
                this.secondary = CssParser()
            }
            13 -> {
                // Secondary starts null, meaning no session is provisioning; addEnergyToSeries
                // fills it and failPendingRequests clears it.
                this.primary = HashSet<Any?>()
            }
            15 -> {
                // Weak keys let entries disappear once their keys are no longer reachable
                // elsewhere; the synchronized wrappers are also the locks that notifyListeners
                // takes while copying.
                this.primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                this.secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            17 -> {
                this.primary = HashMap<Any?, Any?>()
                this.secondary = HashMap<Any?, Any?>()
            }
            20 -> {
                // Cache plus a thread-safe pool of reusable digest holders; computeMd5Uid locks
                // the cache itself on every access and returns each borrowed holder to the pool.
                this.primary = BoundedCache(1000L)
                this.secondary = PoolFactories.threadSafe(10, IndexedFactory(21))
            }
            else -> {
                // Secondary maps each bucket name to its entry list, while primary keeps the
                // bucket names in the order they were first added.
                this.primary = ArrayList<Any?>()
                this.secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Stores both values in the given order, unlike the two-argument overload below.
     */
    constructor(first: Any?, second: Any?, unused: Boolean) {
        this.primary = first
        this.secondary = second
    }

    /**
     * Pairing for areEqualTypeConstructors, which consults the axioms first and the optional
     * substitution map second.
     */
    constructor(substitutions: HashMap<*, *>?, axioms: EqualityAxioms) {
        this.primary = substitutions
        this.secondary = axioms
    }

    /**
     * The order is reversed: the first argument goes to secondary and the second to primary.
     */
    constructor(secondaryValue: Any?, primaryValue: Any?) {
        this.secondary = secondaryValue
        this.primary = primaryValue
    }

    /**
     * Pairing for put: the factory builds one value per class and the concurrent map caches it.
     */
    constructor(factory: (Class<*>) -> Any?) {
        this.primary = factory
        this.secondary = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Pairing for resolveValue, doesValueConformToExpectedType and deserializeAnnotation; the
     * module supplies built-in types, and both values are handed to class lookup when an
     * annotation class is resolved.
     */
    constructor(module: ModuleDescriptor, notFoundClasses: MultiHolder) {
        this.primary = module
        this.secondary = notFoundClasses
    }

    /**
     * The fresh Object in secondary is only a lock: tokenFor, contains and both remove overloads
     * synchronize on it before touching the store.
     */
    constructor(delegate: KeyedStore) {
        this.primary = delegate
        this.secondary = Any()
    }

    /**
     * Mode 16 keeps Resources together with the package name that owns a fixed resource id, so
     * getStringByName can look strings up by name in that package. Every other mode keeps only the
     * context, which is what setWakeLockState reads.
     */
    constructor(context: Context, mode: Int) {
        when (mode) {
            16 -> {
                Preconditions.checkNotNull(context)
                val resources = context.resources
                this.primary = resources
                this.secondary = resources.getResourcePackageName(2132017224)
            }
            else -> {
                this.primary = context
            }
        }
    }

    /**
     * Leaves both slots null. The int-array methods accept this state, because they treat a null
     * primary as no array yet and a null secondary as no item list.
     */
    constructor()

    /**
     * An index of 0 is rejected with NullPointerException, so only non-zero indices reach the
     * conversion call.
     */
    override fun typeParameterVariance(typeParameter: TypeParameterDescriptor): Int {
        val index = typeParameter.varianceIndex()
        if (index == 0) {
            throw NullPointerException()
        }
        return com.bumptech.glide.d_2.h(index)
    }

    /**
     * Checks a deserialized constant against the declared parameter type. Kind 10 (class literal,
     * per resolveValue) passes when the expected type's classifier is not a class descriptor or is
     * the built-in KClass. Kind 13 (array) needs equal element counts and then checks every
     * element recursively. Every other kind compares the constant's type in the module with the
     * expected type by equality.
     */
    fun doesValueConformToExpectedType(
        constant: ConstantValue,
        expectedType: KotlinType,
        argumentValue: ValueProto
    ): Boolean {
        val module = this.primary as ModuleDescriptor
        val type = argumentValue.type
        // A missing proto type maps to -1, which matches neither 10 nor 13 and so falls through to
        // the plain type-equality check.
        val kind = if (type == null) -1 else ValueKindIndex.switchMap[type.ordinal]
        if (kind != 10) {
            if (kind != 13) {
                return constant.typeIn(module) == expectedType
            }
            if (constant is ArrayValue) {
                val elements = constant.value
                // Elements are compared only when the constant kept the proto's length; for
                // example, 3 constants against 2 proto elements skip straight to the call below
                // and return false.
                if ((elements as List<*>).size == argumentValue.arrayElements.size) {
                    val elementType = module.builtIns().arrayElementType(expectedType)
                    val collection = elements as Collection<*>
                    // all stops at the first element that does not conform, and an empty array
                    // conforms trivially; each element is checked against the array's element
                    // type, not against the array type.
                    return collection.indices.all { index ->
                        doesValueConformToExpectedType(
                            elements.get(index) as ConstantValue,
                            elementType,
                            argumentValue.arrayElements.get(index) as ValueProto
                        )
                    }
                }
            }
            // Reached when the constant is not an ArrayValue or its length differs from the proto;
            // the result is then false.
            okhttp3.a_2.e(
                constant,
                "Deserialized ArrayValue should have the same number of elements as the original array value: "
            )
            return false
        }
        // Only the declared type's classifier is inspected; the class named by the literal itself
        // plays no part.
        val classifier = expectedType.constructorOfType().classifier()
        val classDescriptor = if (classifier is ClassDescriptorNode) classifier else null
        if (classDescriptor == null) {
            // Any classifier that is not a class descriptor is accepted without further checks.
            return true
        }
        if (BuiltInChecks.hasFqName(classDescriptor, BuiltInNames.kClassName)) {
            return true
        }
        return false
    }

    /**
     * Falls back to the input type both when it is not definitely-not-null and when its original
     * is null.
     */
    override fun originalIfDefinitelyNotNullable(type: SimpleTypeMarker): SimpleTypeMarker {
        val definitelyNotNull = TypeOps.asDefinitelyNotNullType(type)
        if (definitelyNotNull != null) {
            val original = definitelyNotNull.original
            if (original != null) {
                return original
            }
        }
        return type
    }

    /**
     * Makes position a valid index of the int array in primary, marking every new slot with -1.
     * The first allocation has max(position, 10) + 1 slots; later growth doubles the length until
     * it exceeds position. For example, length 11 and position 30 grow to 22 and then to 44.
     */
    fun ensureCapacity(position: Int) {
        val data = this.primary as IntArray?
        if (data == null) {
            val created = IntArray(Math.max(position, 10) + 1)
            this.primary = created
            // -1 is the empty marker shared by clear and both range methods.
            Arrays.fill(created, -1)
            return
        }
        if (position >= data.size) {
            var length = data.size
            // Doubles until the length is strictly greater than position, so position itself
            // becomes a valid index.
            while (length <= position) {
                length *= 2
            }
            val grown = IntArray(length)
            this.primary = grown
            System.arraycopy(data, 0, grown, 0, data.size)
            // Only the newly added tail is filled, so existing values keep their indices.
            Arrays.fill(grown, data.size, grown.size, -1)
        }
    }

    override fun isClassTypeConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isClassTypeConstructor(constructor)
    }

    /**
     * Runs block on a fresh builder, then stores the collected qualifiers in the store's entries
     * under a signature key of the form className.name(params)return. Primary must hold the class
     * name string and secondary a KeyedStore.
     */
    fun recordFunctionSignature(name: String, block: (FunctionSignatureBuilder) -> Any?) {
        val signatures = (this.secondary as KeyedStore).entries
        val builder = FunctionSignatureBuilder(this, name)
        // The builder's parameters and returnType are read only after the block returns, so the
        // block must have filled them by then.
        block.invoke(builder)
        val className = this.primary as String
        val parameters = builder.parameters
        val parameterTypes = ArrayList<String>(parameters.size)
        for (parameter in parameters as ArrayList<Pair<*, *>>) {
            parameterTypes.add(parameter.first as String)
        }
        // returnType is a pair whose first part is the type string and whose second part is its
        // qualifiers.
        val returnType = builder.returnType.first as String
        // Parameter strings go through the escaper and are joined with no separator. A return type
        // longer than one character is wrapped as L...;, so V stays V while java/lang/String
        // becomes Ljava/lang/String;.
        val signature = className + "." + StringBuilder().append(name).append('(')
            .append(parameterTypes.joinToString(separator = "", transform = ClassNameEscaper.INSTANCE)).append(')')
            .append(if (returnType.length > 1) "L" + returnType + ';' else returnType).toString()
        val returnQualifiers = builder.returnType.second as TypeQualifiers?
        val parameterQualifiers = ArrayList<TypeQualifiers?>(parameters.size)
        // The qualifier list follows the same order as the parameter types, so the i-th qualifier
        // belongs to the i-th parameter.
        for (parameter in parameters as ArrayList<Pair<*, *>>) {
            parameterQualifiers.add(parameter.second as TypeQualifiers?)
        }
        signatures.put(signature, FunctionEnhancement(returnQualifiers, parameterQualifiers))
    }

    /**
     * Flexible types yield their upper bound. Any other type must have a simple view, otherwise
     * the !! below throws NullPointerException.
     */
    override fun upperBoundIfFlexible(type: KotlinTypeMarker): SimpleType {
        val flexible = TypeOps.asFlexibleType(type)
        if (flexible != null) {
            val upper = TypeOps.upperBound(flexible)
            if (upper != null) {
                return upper
            }
        }
        return TypeOps.asSimpleType(type)!!
    }

    /**
     * Returns the cached value for type, creating one on a miss. putIfAbsent settles races: two
     * threads may both run the factory, but every caller gets the single value that was stored
     * first. The factory must not return null, since ConcurrentHashMap rejects null values.
     */
    fun put(type: Class<*>): Any? {
        val cache = this.secondary as ConcurrentHashMap<Class<*>, Any?>
        val cached = cache.get(type)
        if (cached == null) {
            val created = (this.primary as (Class<*>) -> Any?).invoke(type)
            // A non-null previous value means another thread stored first; its value is returned
            // and the value just created here is discarded.
            val previous = cache.putIfAbsent(type, created)
            if (previous == null) {
                return created
            }
            return previous
        }
        return cached
    }

    override fun isIntersection(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isIntersection(constructor)
    }

    fun compareContents(oldPosition: Int, newPosition: Int) {
        val adapter = this.secondary as e0_2
        val callback = adapter.q
        (this.primary as ArrayList<*>).get(oldPosition)
        adapter.m.get(newPosition)
        callback!!
    }

    /**
     * A type with no simple view is never reported as captured.
     */
    override fun isCapturedType(type: SimpleTypeMarker): Boolean {
        val simple = TypeOps.asSimpleType(type)
        return (if (simple != null) TypeOps.asCapturedType(this, simple) else null) != null
    }

    /**
     * Depth-first walk: each fragment's children are visited before the fragment's own manager is
     * looked up, so the set gathers managers from the whole subtree. Secondary must hold the
     * lifecycle-to-manager registry.
     */
    fun collectRequestManagers(fragmentManager: FragmentManager, managers: HashSet<Any?>) {
        val fragments = fragmentManager.c.f()
        val size = fragments.size
        for (index in 0 until size) {
            val fragment = fragments.get(index) as Fragment
            collectRequestManagers(fragment.childFragmentManager, managers)
            val lifecycleManagers = this.secondary as LifecycleManagers
            val lifecycle = fragment.lifecycle
            UtilSupport.assertMainThread()
            // Fragments with no registered manager are skipped, and the HashSet keeps each manager
            // only once.
            val manager = (lifecycleManagers.managers as HashMap<*, *>).get(lifecycle) as RequestManager?
            if (manager != null) {
                managers.add(manager)
            }
        }
    }

    /**
     * Every store access goes through the same lock object in secondary, which is shared with
     * contains and both remove overloads.
     */
    override fun tokenFor(id: WorkId): StartToken {
        return synchronized(this.secondary!!) {
            (this.primary as KeyedStore).tokenFor(id)
        }
    }

    /**
     * Returns the long_value stored for key, or null when no row matches or the column is SQL
     * NULL. Only the first row is read.
     */
    fun queryLongPreference(key: String?): Long? {
        val query = RoomSQLiteQuery.a(1, "SELECT long_value FROM Preference where `key`=?")
        query.p(1, key)
        val database = this.primary as RoomDatabase
        // Room requires this check before a blocking query so that it is not run inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction()
        var result: Long? = null
        val cursor = database.query(query, null)
        try {
            // moveToFirst is false on an empty result, and result then stays null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = cursor.getLong(0)
            }
            return result
        } finally {
            // Runs on success and on exceptions alike, so the cursor is always closed.
            cursor.close()
            query.f()
        }
    }

    /**
     * Indices that are negative or not below the argument count yield null instead of failing; for
     * example, index 2 on a type with 2 arguments gives null.
     */
    override fun getArgumentOrNull(type: SimpleTypeMarker, index: Int): TypeProjection? {
        if (index >= 0 && index < TypeOps.argumentsCount(type)) {
            return TypeOps.getArgument(type, index)
        }
        return null
    }

    /**
     * Registers bucket once, in first-use order, and returns the list stored for it, creating an
     * empty one on first use. The returned list is the one held in the map, so items the caller
     * adds show up in later lookups by findAssignableListeners.
     */
    @Synchronized
    fun getOrAddEntryList(bucket: String?): MutableList<Any?> {
        val buckets = this.primary as ArrayList<String?>
        // A null bucket name is accepted by both the list and the HashMap.
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val entries = this.secondary as HashMap<String?, MutableList<Any?>>
        var list = entries.get(bucket)
        // The list is created lazily, so a bucket has no entry list until this method is first
        // called for it.
        if (list == null) {
            list = ArrayList()
            entries.put(bucket, list)
        }
        return list
    }

    override fun makeDefinitelyNotNullOrNotNull(type: KotlinTypeMarker): KotlinTypeMarker {
        return TypeOps.makeDefinitelyNotNullOrNotNull(this, type)
    }

    /**
     * Walks the buckets in registration order and gathers, without duplicates, the resource class
     * of every entry whose data class accepts dataClass and whose resource class fits
     * resourceClass. For example, an entry from Object to Bitmap matches dataClass InputStream
     * with resourceClass Object.
     */
    @Synchronized
    fun findAssignableListeners(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in this.primary as ArrayList<String?>) {
            // A bucket name listed in primary but without an entry list is skipped.
            val entries = (this.secondary as HashMap<String?, List<DecoderEntry>>).get(bucket) ?: continue
            for (entry in entries) {
                // The two checks run in opposite directions: the entry must accept the given data
                // class, while the entry's resource class must be assignable to the requested one.
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) &&
                    !result.contains(entry.resourceClass)
                ) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    override fun getParameter(constructor: TypeConstructorMarker, index: Int): TypeParameterDescriptor {
        return TypeOps.getParameter(constructor, index)
    }

    /**
     * Returns the hex form of key's digest and caches it per key. The lookup and the store each
     * take the cache lock separately, so two threads that miss on the same key may both compute
     * the digest, and the later put overwrites the earlier one.
     */
    fun computeMd5Uid(key: CacheKey): String? {
        var safeKey: String? = null
        synchronized(this.primary as BoundedCache) {
            safeKey = (this.primary as BoundedCache).get(key) as String?
        }
        if (safeKey == null) {
            // The holder is borrowed from the pool in secondary and released in finally, so an
            // exception thrown while digesting does not keep it out of the pool.
            val holder = (this.secondary as SyncPool).acquire() as DigestHolder
            try {
                key.updateDigest(holder.digest)
                val bytes = holder.digest.digest()
                // Every call writes into this shared buffer, so it is guarded by its own lock
                // until the string is built. Each byte becomes two characters; for example, byte
                // 0xAB maps to digits[10] and digits[11]. The whole buffer becomes the string, so
                // its length must be twice the digest length.
                val buffer = UtilSupport.hexBuffer
                synchronized(buffer) {
                    for (index in bytes.indices) {
                        val value = bytes[index]
                        val offset = index * 2
                        val digits = UtilSupport.hexDigits
                        // Masking with 0xff before the shift stops sign extension; for example,
                        // byte -1 gives a high nibble of 15 rather than a negative index.
                        buffer[offset] = digits[(value.toInt() and 0xff) ushr 4]
                        buffer[offset + 1] = digits[value.toInt() and 0xf]
                    }
                    safeKey = String(buffer)
                }
            } finally {
                (this.secondary as SyncPool).release(holder)
            }
        }
        // The value is stored again even on a cache hit, which refreshes the entry for that key.
        synchronized(this.primary as BoundedCache) {
            (this.primary as BoundedCache).put(key, safeKey)
            return safeKey
        }
    }

    override fun isOldCapturedType(type: CapturedTypeMarker): Boolean {
        return type is OldCapturedType
    }

    /**
     * Builds an unmodifiable copy of the primary map once and memoizes it in secondary. Changes
     * made to primary afterwards are not reflected, because later calls return the saved copy.
     */
    @Synchronized
    fun setNotifyValues(): Map<*, *> {
        // Null is the only state that triggers the copy, which is why the mode-6 constructor
        // leaves secondary unset.
        if (this.secondary as Map<*, *>? == null) {
            this.secondary = Collections.unmodifiableMap(HashMap<Any?, Any?>(this.primary as HashMap<*, *>))
        }
        return this.secondary as Map<*, *>
    }

    override fun isNonNullClassType(type: SimpleTypeMarker): Boolean {
        return TypeOps.isClassTypeConstructor(typeConstructorOfType(type)) && !TypeOps.isNullableType(type)
    }

    /**
     * Looks up a string resource by name inside the package stored in secondary.
     */
    fun getStringByName(name: String?): String? {
        val packageName = this.secondary as String?
        val resources = this.primary as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 when no such resource exists, and that case is mapped to null
        // rather than throwing.
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    override fun isDenotable(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isDenotable(constructor)
    }

    /**
     * Inserts one entry inside its own transaction.
     */
    fun addRouteIntent(entry: StoredPreference) {
        val database = this.primary as RoomDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (this.secondary as EntityWriter).insert(entry)
            // Reached only when insert returns normally; if insert throws, endTransaction runs
            // without this mark and the transaction is rolled back.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Recomputes the view's left, right and bottom padding from the saved initial padding plus the
     * current insets, instead of adding onto the view's current padding, so repeated inset
     * dispatches do not make it grow. Each side is adjusted only when its flag on the sheet
     * behavior is set. The same flags decide whether the margins follow the left, right and top
     * insets.
     */
    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val callback = this.primary as androidx.leanback.app.m_2
        val initialPadding = this.secondary as RelativePadding
        val start = initialPadding.start
        val end = initialPadding.end
        val bottom = initialPadding.bottom
        val impl = insets.impl
        // getInsets is called with two fixed type masks: the first supplies the top, left and
        // right values used below, and only the bottom of the second one is used.
        val systemInsets = impl.getInsets(519)
        val gestureInsets = impl.getInsets(32)
        val behavior = callback.j as BottomSheetBehavior<*>
        val insetTop = systemInsets.top
        val insetRight = systemInsets.right
        val insetLeft = systemInsets.left
        behavior.w = insetTop
        // In RTL the start and end paddings swap sides. With start 8, end 16 and left inset 24,
        // the left padding becomes 40 in RTL and 32 in LTR.
        val isRtl = ViewUtils.isLayoutRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val applyBottomInset = behavior.o
        // The bottom padding becomes the stored bottom inset plus the initial bottom padding.
        if (applyBottomInset) {
            behavior.v = insets.bottomInset()
            paddingBottom = behavior.v + bottom
        }
        if (behavior.p) {
            // Without its flag, each side keeps the view's current padding.
            paddingLeft = (if (isRtl) end else start) + insetLeft
        }
        if (behavior.q) {
            paddingRight = (if (!isRtl) end else start) + insetRight
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginsChanged = false
        // A margin is written only when it differs from the inset.
        if (behavior.s && layoutParams.leftMargin != insetLeft) {
            layoutParams.leftMargin = insetLeft
            marginsChanged = true
        }
        if (behavior.t && layoutParams.rightMargin != insetRight) {
            layoutParams.rightMargin = insetRight
            marginsChanged = true
        }
        if (behavior.u) {
            val topInset = systemInsets.top
            if (layoutParams.topMargin != topInset) {
                layoutParams.topMargin = topInset
                marginsChanged = true
            }
        }
        // layoutParams is reassigned only when some margin actually changed, which avoids a
        // needless layout request.
        if (marginsChanged) {
            view.layoutParams = layoutParams
        }
        // Top padding is carried over unchanged; only left, right and bottom depend on the insets.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val applyGestureInset = callback.i
        if (applyGestureInset) {
            behavior.m = gestureInsets.bottom
        }
        // The final call on the behavior runs only when at least one of the two conditional
        // updates above happened. In every case the insets are returned as received.
        if (!applyBottomInset && !applyGestureInset) {
            return insets
        }
        behavior.O()
        return insets
    }

    /**
     * Opens a gap of itemCount empty slots at positionStart by shifting later values up, and
     * raises h by itemCount on every item in secondary whose h is at least positionStart. Nothing
     * changes when the array is null or positionStart is past its end.
     */
    fun removeRange(positionStart: Int, itemCount: Int) {
        val data = this.primary as IntArray?
        if (data != null && positionStart < data.size) {
            val end = positionStart + itemCount
            ensureCapacity(end)
            val current = this.primary as IntArray
            // The array length does not change unless ensureCapacity grew it, so values shifted
            // past the end are dropped. For example, [5,6,7,8] with start 1 and count 2 becomes
            // [5,-1,-1,6].
            System.arraycopy(current, positionStart, current, end, current.size - positionStart - itemCount)
            Arrays.fill(this.primary as IntArray, positionStart, end, -1)
            // A null item list is allowed and simply means there are no items to adjust.
            val items = this.secondary as ArrayList<*>?
            if (items != null) {
                for (index in items.size - 1 downTo 0) {
                    val item = (this.secondary as ArrayList<*>).get(index) as b2_2
                    val position = item.h
                    if (position >= positionStart) {
                        item.h = position + itemCount
                    }
                }
            }
        }
    }

    override fun isIntegerLiteralTypeConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isIntegerLiteralTypeConstructor(constructor)
    }

    /**
     * Closes a range of itemCount slots at positionStart by moving later values down and marking
     * the freed tail with -1. Items whose h falls inside the range are removed from secondary, and
     * items after it have h lowered by itemCount.
     */
    fun removeRangeShifted(positionStart: Int, itemCount: Int) {
        val data = this.primary as IntArray?
        if (data != null && positionStart < data.size) {
            val end = positionStart + itemCount
            ensureCapacity(end)
            val current = this.primary as IntArray
            // For example, [5,6,7,8] with start 1 and count 2 becomes [5,8,7,8] here, and after
            // the tail fill [5,8,-1,-1].
            System.arraycopy(current, end, current, positionStart, current.size - positionStart - itemCount)
            val shifted = this.primary as IntArray
            Arrays.fill(shifted, shifted.size - itemCount, shifted.size, -1)
            val items = this.secondary as ArrayList<*>?
            if (items != null) {
                // Iterating backwards keeps the remaining indices valid while removeAt deletes
                // items.
                for (index in items.size - 1 downTo 0) {
                    val item = (this.secondary as ArrayList<*>).get(index) as b2_2
                    val position = item.h
                    if (position >= positionStart) {
                        // With start 1 and count 2, an item with h 2 is removed and one with h 5
                        // moves to 3.
                        if (position < end) {
                            (this.secondary as ArrayList<*>).removeAt(index)
                        } else {
                            item.h = position - itemCount
                        }
                    }
                }
            }
        }
    }

    override fun capturedTypeConstructor(type: CapturedTypeMarker): NewCapturedTypeConstructor {
        return TypeOps.capturedTypeConstructor(type)
    }

    /**
     * Clears the provisioning session and the session set before notifying anyone, then works from
     * a frozen copy. Sessions added during the onError callbacks therefore land in the now-empty
     * set and are not part of this pass.
     */
    fun failPendingRequests(error: Exception?, isProvisioning: Boolean) {
        this.secondary = null
        val sessions = this.primary as HashSet<*>
        // The copy is taken before clear, so every session present at entry is notified exactly
        // once.
        val snapshot = FrozenList.copyOf(sessions)
        sessions.clear()
        val iterator = snapshot.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as DrmSessionNode
            // The code passed to onError is 1 when isProvisioning is true and 3 otherwise.
            session.onError(error, if (isProvisioning) 1 else 3)
        }
    }

    /**
     * Returns null when no class is found for classId; otherwise the class data is read through
     * the deserialization support in secondary.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val finder = this.primary as ClassFinder
        val support = this.secondary as DeserializationSupport
        // The metadata version must already be set, otherwise the !! throws.
        support.components().metadataVersion!!
        val kotlinClass = android.support.v4.media.session.h.g(finder, classId, MetadataVersions.CURRENT)
            ?: return null
        ClassIds.of(kotlinClass.klass).equals(classId)
        return support.readClassData(kotlinClass)
    }

    /**
     * Adds the session to the pending set. Only a session that arrives while secondary is null
     * becomes the provisioning session and sends its request; later ones just wait in the set
     * until secondary is cleared, as failPendingRequests does.
     */
    fun addEnergyToSeries(session: DrmSessionNode) {
        (this.primary as HashSet<Any?>).add(session)
        // A non-null secondary means a request is already outstanding, so nothing more is sent.
        if (this.secondary as DrmSessionNode? != null) {
            return
        }
        this.secondary = session
        val request = session.drm.getProvisionRequest()
        session.currentProvisionRequest = request
        val handler = session.requestHandler
        // The request goes to the session's handler as message 1, with a fresh id from the shared
        // counter and the current elapsed time.
        handler!!.obtainMessage(
            1,
            RequestTask(LoadEventInfo.ID_SOURCE.getAndIncrement(), true, SystemClock.elapsedRealtime(), request!!)
        ).sendToTarget()
    }

    override fun isIntegerLiteralType(type: SimpleTypeMarker): Boolean {
        return TypeOps.isIntegerLiteralTypeConstructor(TypeOps.typeConstructor(type))
    }

    /**
     * Turns a proto value into a constant according to its kind index. Kinds 1 to 5 narrow the
     * 64-bit intValue to byte, char, short, int and long, using unsigned wrappers when the flag is
     * set. Kinds 6 to 8 are float, double and boolean, 9 is a string, 10 a class literal with its
     * array dimension count, 11 an enum entry, 12 a nested annotation and 13 an array.
     */
    fun resolveValue(expectedType: KotlinType, value: ValueProto, nameResolver: NameResolver): ConstantValue {
        val isUnsigned = Flags.IS_UNSIGNED.get(value.flags)
        val kind = value.type
        when (if (kind == null) -1 else ValueKindIndex.switchMap[kind.ordinal]) {
            1 -> {
                // Narrowing truncates to the low bits; for example, intValue 300 read as a byte
                // kind gives 44.
                val byteValue = value.intValue.toInt().toByte()
                if (isUnsigned) {
                    return UnsignedValue(byteValue)
                }
                return ByteValue(byteValue)
            }
            2 -> {
                return CharValue(value.intValue.toInt().toChar())
            }
            3 -> {
                val shortValue = value.intValue.toInt().toShort()
                if (isUnsigned) {
                    return UnsignedValue(shortValue)
                }
                return ShortValue(shortValue)
            }
            4 -> {
                val intValue = value.intValue.toInt()
                if (isUnsigned) {
                    return UnsignedValue(intValue)
                }
                return IntValue(intValue)
            }
            5 -> {
                val longValue = value.intValue
                if (isUnsigned) {
                    return UnsignedValue(longValue)
                }
                return LongValue(longValue)
            }
            6 -> {
                return PrimitiveValue(value.floatValue)
            }
            7 -> {
                return PrimitiveValue(value.doubleValue)
            }
            8 -> {
                // Any non-zero intValue counts as true.
                return PrimitiveValue(value.intValue != 0L)
            }
            9 -> {
                return StringValue(nameResolver.getString(value.stringValue))
            }
            10 -> {
                val classId = CommonFunctions.classIdOf(nameResolver, value.classId)
                return KClassValue(classId, value.arrayDimensionCount)
            }
            11 -> {
                val classId = CommonFunctions.classIdOf(nameResolver, value.classId)
                val entryName = Name.identifier(nameResolver.getString(value.enumValueId))
                return EnumValue(classId, entryName)
            }
            12 -> {
                val annotation = deserializeAnnotation(value.annotation, nameResolver)
                return AnnotationValue(annotation as Any)
            }
            13 -> {
                val elements = value.arrayElements
                val list = ArrayList<Any?>()
                for (element in elements) {
                    // Array elements are resolved against Any rather than an element type, while
                    // the array itself keeps expectedType. doesValueConformToExpectedType later
                    // checks the elements against the real element type.
                    val anyType = (this.primary as ModuleDescriptor).builtIns().anyType()
                    list.add(resolveValue(anyType, element, nameResolver))
                }
                return TypedArrayValue(list, expectedType)
            }
            else -> {
                // Unknown kinds, including a missing type mapped to -1, end in
                // IllegalStateException that names the expected type.
                throw IllegalStateException(
                    "Unsupported annotation argument type: " + value.type + " (expected " + expectedType + ")"
                )
            }
        }
    }

    override fun parametersCount(constructor: TypeConstructorMarker): Int {
        return TypeOps.parametersCount(constructor)
    }

    /**
     * Each side passed on is the argument plus the matching side of the card's stored rect; for
     * example, left 4 with a stored left of 8 gives 12.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = this.secondary as CardView
        cardView.k.set(left, top, right, bottom)
        val contentPadding = cardView.j
        CardView.a(
            cardView,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }

    override fun asFlexibleType(type: KotlinTypeMarker): FlexibleType? {
        return TypeOps.asFlexibleType(type)
    }

    /**
     * Copies both maps under their own locks, so no callback runs while a lock is held. When
     * notifyAll is false, only entries whose value is true take part.
     */
    fun notifyListeners(notifyAll: Boolean, status: Status) {
        val resultsCopy = synchronized(this.primary as Map<*, *>) {
            HashMap<Any?, Any?>(this.primary as Map<*, *>)
        }
        val tasksCopy = synchronized(this.secondary as Map<*, *>) {
            HashMap<Any?, Any?>(this.secondary as Map<*, *>)
        }
        for (entry in resultsCopy.entries) {
            // A value that is not a Boolean would make this cast throw.
            if (!notifyAll && !(entry.value as Boolean)) {
                continue
            }
            entry.key!!
            Throwers.fail()
            return
        }
        // Each selected ResultSink receives a StatusException that wraps status.
        for (entry in tasksCopy.entries) {
            if (!notifyAll && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as ResultSink).trySetException(StatusException(status))
        }
    }

    override fun captureStatus(type: CapturedTypeMarker): Int {
        return TypeOps.captureStatus(type)
    }

    override fun createFlexibleType(lowerBound: SimpleTypeMarker, upperBound: SimpleTypeMarker): UnwrappedType {
        return TypeOps.createFlexibleType(this, lowerBound, upperBound)
    }

    override fun possibleIntegerTypes(type: SimpleTypeMarker): Set<*> {
        return TypeOps.possibleIntegerTypes(this, type)
    }

    override fun isStubType(type: SimpleTypeMarker): Boolean {
        return TypeOps.isStubType(type)
    }

    override fun identicallyEqual(first: SimpleTypeMarker, second: SimpleTypeMarker): Boolean {
        return TypeOps.identicallyEqual(first, second)
    }

    /**
     * Parses one WebVTT slice. It validates the header and skips the header block, then classifies
     * every following block by its first line. STYLE blocks seen before the first cue become ::cue
     * CSS styles, NOTE blocks are skipped, and other blocks are tried as cues. At end of input all
     * collected cues are emitted to output together.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: Sink) {
        val reader = this.primary as ByteReader
        // The limit is set to offset + length, so reads stop at the end of the slice rather than
        // the end of the array.
        reader.reset(offset + length, data)
        reader.setPosition(offset)
        val definedStyles = ArrayList<CssStyle>()
        try {
            WebvttHeader.validate(reader)
        } catch (e: ContentParseException) {
            // A header problem surfaces as IllegalArgumentException wrapping the parse exception.
            throw IllegalArgumentException(e)
        }
        // Skips the header block, meaning every line up to and including the first empty line;
        // TextUtils.isEmpty also treats null as empty, so end of input stops the loop too.
        while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
        }
        val cueInfos = ArrayList<CueInfo>()
        while (true) {
            // Block kinds: 0 end of input, 1 comment, 2 style block, 3 cue.
            var blockStart = 0
            var blockType = -1
            while (blockType == -1) {
                // The block's first line is read only to classify it.
                blockStart = reader.position
                val line = reader.readLine(StandardCharsets.UTF_8)
                blockType = if (line == null) {
                    0
                } else if ("STYLE" == line) {
                    2
                } else if (line.startsWith("NOTE")) {
                    1
                } else {
                    3
                }
            }
            // Rewinds to the block's first line so the handler below reads that line again.
            reader.setPosition(blockStart)
            if (blockType == 0) {
                // Cues are not emitted incrementally; they are all passed on in a single call at
                // end of input.
                SubtitleEmitter.emit(ItemSequence(cueInfos), options, output)
                return
            }
            if (blockType == 1) {
                // Comment blocks are consumed through their closing empty line.
                while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                // Styles are accepted only before any cue has been read; a STYLE block after a cue
                // goes to Failures.fail instead.
                if (cueInfos.isEmpty()) {
                    // Drops the STYLE line itself.
                    reader.readLine(StandardCharsets.UTF_8)
                    val cssParser = this.secondary as CssParser
                    val styleReader = cssParser.reader
                    val builder = cssParser.builder
                    builder.setLength(0)
                    // The CSS body runs from here to just past the block's empty line. The style
                    // reader is reset over the same bytes instead of copying them.
                    val styleStart = reader.position
                    while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
                    }
                    val styleData = reader.data
                    // The style reader's limit is where the block ended, so CSS parsing cannot run
                    // into later blocks.
                    styleReader.reset(reader.position, styleData)
                    styleReader.setPosition(styleStart)
                    val styles = ArrayList<CssStyle>()
                    while (true) {
                        CssParser.skipWhitespace(styleReader)
                        var selector: String? = null
                        // Every rule must begin with ::cue; anything else leaves selector null and
                        // ends style parsing for this block.
                        if (styleReader.bytesLeft() >= 5 &&
                            "::cue" == styleReader.readString(5, StandardCharsets.UTF_8)
                        ) {
                            val selectorStart = styleReader.position
                            val token = CssParser.nextToken(styleReader, builder)
                            if (token != null) {
                                // A bare ::cue { applies to all cues. The selector is empty and
                                // the position is rewound so the brace check below reads the {
                                // again.
                                if ("{" == token) {
                                    styleReader.setPosition(selectorStart)
                                    selector = ""
                                } else {
                                    // For ::cue(...) the selector is the raw text up to the first
                                    // ')', found by scanning bytes, then trimmed; for example,
                                    // ::cue(c.yellow) gives c.yellow.
                                    if ("(" == token) {
                                        var position = styleReader.position
                                        val limit = styleReader.limit
                                        var closed = false
                                        while (position < limit && !closed) {
                                            closed = styleReader.data[position].toInt().toChar() == ')'
                                            position++
                                        }
                                        // Backs up over the ')' so the token check below can read
                                        // it.
                                        position--
                                        selector = styleReader.readString(
                                            position - styleReader.position,
                                            StandardCharsets.UTF_8
                                        ).trim { it <= ' ' }
                                    }
                                    // A missing closing parenthesis, or any other token after
                                    // ::cue, drops the selector.
                                    if (")" != CssParser.nextToken(styleReader, builder)) {
                                        selector = null
                                    }
                                }
                            }
                        }
                        // A rule without a selector or without an opening brace ends this style
                        // block; complete rules parsed earlier are kept.
                        if (selector == null || "{" != CssParser.nextToken(styleReader, builder)) {
                            break
                        }
                        val style = CssStyle()
                        // Each field starts from a reset value. For the tri-state fields -1 means
                        // unset, and the declarations below only ever set 1, or 2 for
                        // ruby-position under.
                        style.id = ""
                        style.tag = ""
                        style.classes = Collections.EMPTY_SET
                        style.voice = ""
                        style.fontFamily = null
                        style.hasFontColor = false
                        style.hasBackgroundColor = false
                        style.lineThrough = -1
                        style.underline = -1
                        style.bold = -1
                        style.italic = -1
                        style.fontSizeUnit = -1
                        style.rubyPosition = -1
                        style.combineUpright = false
                        if (selector.isNotEmpty()) {
                            // Reads selectors of the form tag#id.class1.class2[voice]; for
                            // example, span#a.red.big gives tag span, id a and classes red and
                            // big.
                            var target: String = selector
                            val voiceStart = target.indexOf('[')
                            if (voiceStart != -1) {
                                // The bracket part sets voice only when VOICE_NAME_PATTERN matches
                                // it completely; it is removed from the selector either way.
                                val matcher = CssParser.VOICE_NAME_PATTERN.matcher(target.substring(voiceStart))
                                if (matcher.matches()) {
                                    style.voice = matcher.group(1)!!
                                }
                                target = target.substring(0, voiceStart)
                            }
                            // Limit -1 keeps trailing empty strings, so c. gives tag c and an
                            // empty class name.
                            val parts = Pattern.compile("\\.").split(target, -1)
                            val tagAndId = parts[0]
                            val idStart = tagAndId.indexOf('#')
                            if (idStart != -1) {
                                style.tag = tagAndId.substring(0, idStart)
                                style.id = tagAndId.substring(idStart + 1)
                            } else {
                                style.tag = tagAndId
                            }
                            // Without any dot the classes stay the empty set.
                            if (parts.size > 1) {
                                val end = parts.size
                                CommonFunctions.checkArgument(end <= parts.size)
                                val classes = Arrays.copyOfRange(parts, 1, end)
                                style.classes = HashSet(Arrays.asList(*classes))
                            }
                        }
                        var finished = false
                        var token: String? = null
                        // Reads declarations until '}' or end of input. Each token is peeked and
                        // then rewound, so the property parser starts at the beginning of the
                        // declaration.
                        while (!finished) {
                            val declarationStart = styleReader.position
                            token = CssParser.nextToken(styleReader, builder)
                            finished = token == null || "}" == token
                            if (!finished) {
                                styleReader.setPosition(declarationStart)
                                CssParser.skipWhitespace(styleReader)
                                val property = CssParser.parseIdentifier(styleReader, builder)
                                // A declaration is applied only when a non-empty property name is
                                // followed by ':'.
                                if (property.isNotEmpty() && ":" == CssParser.nextToken(styleReader, builder)) {
                                    CssParser.skipWhitespace(styleReader)
                                    val valueBuilder = StringBuilder()
                                    var value: String? = null
                                    while (true) {
                                        val tokenStart = styleReader.position
                                        // Value tokens are joined without separators until ';' or
                                        // '}', which is rewound so it can be read as the
                                        // terminator. Reaching end of input leaves value null, and
                                        // the declaration is ignored.
                                        val valueToken = CssParser.nextToken(styleReader, builder) ?: break
                                        if ("}" == valueToken || ";" == valueToken) {
                                            styleReader.setPosition(tokenStart)
                                            value = valueBuilder.toString()
                                            break
                                        }
                                        valueBuilder.append(valueToken)
                                    }
                                    // An empty value is ignored.
                                    if (value != null && value.isNotEmpty()) {
                                        val terminatorStart = styleReader.position
                                        val terminator = CssParser.nextToken(styleReader, builder)
                                        var terminated = true
                                        // ';' is consumed, while '}' is rewound so the outer loop
                                        // sees the end of the rule.
                                        if (";" != terminator) {
                                            if ("}" != terminator) {
                                                terminated = false
                                            } else {
                                                styleReader.setPosition(terminatorStart)
                                            }
                                        }
                                        if (terminated) {
                                            if ("color" == property) {
                                                style.fontColor = ColorParser.parse(value, true)
                                                style.hasFontColor = true
                                            } else if ("background-color" == property) {
                                                style.backgroundColor = ColorParser.parse(value, true)
                                                style.hasBackgroundColor = true
                                            } else if ("ruby-position" == property) {
                                                if ("over" == value) {
                                                    style.rubyPosition = 1
                                                } else if ("under" == value) {
                                                    style.rubyPosition = 2
                                                }
                                            } else if ("text-combine-upright" == property) {
                                                // Upright combination is enabled only for the value
                                                // all or values starting with digits.
                                                style.combineUpright = "all" == value || value.startsWith("digits")
                                            } else if ("text-decoration" == property) {
                                                // Only underline is recognized here; any other value
                                                // leaves the style unchanged.
                                                if ("underline" == value) {
                                                    style.underline = 1
                                                }
                                            } else if ("font-family" == property) {
                                                style.fontFamily = com.bumptech.glide.d_2.G(value)
                                            } else if ("font-weight" == property) {
                                                if ("bold" == value) {
                                                    style.bold = 1
                                                }
                                            } else if ("font-style" == property) {
                                                if ("italic" == value) {
                                                    style.italic = 1
                                                }
                                            } else if ("font-size" == property) {
                                                // Group 1 is the number and group 2 the unit: %
                                                // gives unit code 3, em code 2 and px code 1. For
                                                // example, 1.5em gives size 1.5 with code 2.
                                                val matcher = CssParser.FONT_SIZE_PATTERN.matcher(
                                                    com.bumptech.glide.d_2.G(value)
                                                )
                                                if (!matcher.matches()) {
                                                    // An invalid size is only logged, and the rest of
                                                    // the rule still applies.
                                                    MediaLog.warn("Invalid font-size: '" + value + "'.")
                                                } else {
                                                    val unit = matcher.group(2)!!
                                                    when (unit) {
                                                        "%" -> style.fontSizeUnit = 3
                                                        "em" -> style.fontSizeUnit = 2
                                                        "px" -> style.fontSizeUnit = 1
                                                        else -> {
                                                            Unreachable.fail()
                                                            return
                                                        }
                                                    }
                                                    style.fontSize = matcher.group(1)!!.toFloat()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only rules closed by '}' are kept, so a rule cut off by end of input is
                        // dropped.
                        if ("}" == token) {
                            styles.add(style)
                        }
                    }
                    // Styles gather across STYLE blocks and are passed to every later cue.
                    definedStyles.addAll(styles)
                    continue
                }
                Failures.fail("A style block was found after the first cue.")
                return
            }
            if (blockType == 3) {
                val charset = StandardCharsets.UTF_8
                // A cue's first line is either its timing line or an identifier followed by the
                // timing line; in the second case the identifier is trimmed and passed to
                // parseCue.
                val firstLine = reader.readLine(charset)
                var cue: CueInfo? = null
                if (firstLine != null) {
                    val headerPattern = CueBlockParser.CUE_HEADER_PATTERN
                    val matcher = headerPattern.matcher(firstLine)
                    if (matcher.matches()) {
                        cue = CueBlockParser.parseCue(null, matcher, reader, definedStyles)
                    } else {
                        // When neither line matches, no cue is added, and the next pass classifies
                        // whatever line follows the two already read.
                        val secondLine = reader.readLine(charset)
                        if (secondLine != null) {
                            val secondMatcher = headerPattern.matcher(secondLine)
                            if (secondMatcher.matches()) {
                                cue = CueBlockParser.parseCue(
                                    firstLine.trim { it <= ' ' },
                                    secondMatcher,
                                    reader,
                                    definedStyles
                                )
                            }
                        }
                    }
                }
                // Cues are kept in file order until they are emitted.
                if (cue != null) {
                    cueInfos.add(cue)
                }
            }
        }
    }

    /**
     * Reads an MPEG-TS program association section and registers a program reader for every new
     * PID it lists. Primary must be a BitReader with at least 4 bytes of data, and secondary the
     * extractor state.
     */
    override fun consume(sectionData: ByteReader) {
        val extractor = this.secondary as TsState
        val readers = extractor.readers
        val bits = this.primary as BitReader
        // Requires table id 0 with the section-syntax bit set; any other section is ignored, and
        // the reader under key 0 stays in place.
        if (sectionData.readUnsignedByte() == 0 && (sectionData.readUnsignedByte() and 0x80) != 0) {
            sectionData.skipBytes(6)
            // The remaining 6 header bytes are skipped and the rest is read as 4-byte entries; for
            // example, 12 bytes left give 3 entries.
            val programCount = sectionData.bytesLeft() / 4
            for (index in 0 until programCount) {
                sectionData.readBytes(bits.data, 0, 4)
                bits.setPosition(0)
                val programNumber = bits.readBits(16)
                bits.skipBits(3)
                // Each entry has a 16-bit program number, 3 reserved bits and a 13-bit PID;
                // entries for program number 0 are skipped without registering anything.
                if (programNumber == 0) {
                    bits.skipBits(13)
                } else {
                    val pid = bits.readBits(13)
                    // PIDs that already have a reader are left alone, so a repeated section does
                    // not raise remainingPmts twice.
                    if (readers.get(pid) == null) {
                        readers.put(pid, SectionReader(ProgramReader(extractor, pid)))
                        extractor.remainingPmts++
                    }
                }
            }
            // Outside mode 2, the reader under key 0 is removed once a matching section has been
            // handled.
            if (extractor.mode != 2) {
                readers.remove(0)
            }
        }
    }

    override fun hasRecursiveBounds(typeParameter: TypeParameterDescriptor, selfConstructor: TypeConstructorMarker): Boolean {
        return TypeOps.hasRecursiveBounds(typeParameter, selfConstructor)
    }

    override fun isProjectionNotNull(type: CapturedTypeMarker): Boolean {
        return TypeOps.isProjectionNotNull(type)
    }

    /**
     * Simple types report their argument count and an ArgumentList its size; any other list is
     * reported and counts as 0.
     */
    override fun argumentListSize(list: TypeArgumentListMarker): Int {
        if (list is SimpleTypeMarker) {
            return TypeOps.argumentsCount(list as KotlinTypeMarker)
        }
        if (list is ArgumentList) {
            return list.size
        }
        val builder = StringBuilder("unknown type argument list type: ").append(list)
        ErrorReports.report(builder, ", ", list::class)
        return 0
    }

    override fun init(timestampAdjuster: TimestampAdjuster, output: OutputTarget, idGenerator: TrackIdSource) {
    }

    override fun asCapturedType(type: SimpleTypeMarker): CapturedTypeMarker? {
        return TypeOps.asCapturedType(this, type)
    }

    override fun lowerBound(type: FlexibleType): SimpleType {
        return TypeOps.lowerBound(type)
    }

    /**
     * Empty input goes to Failures.failState, and a single type is returned unchanged. With two or
     * more types, any error type gives an error type that names the inputs. Without flexible types
     * the lower bounds are intersected directly; if any input is flexible, the result is a
     * flexible type built from the intersection of the lower bounds and the intersection of the
     * upper bounds.
     */
    override fun intersectTypes(types: ArrayList<*>): UnwrappedType? {
        val size = types.size
        if (size != 0) {
            if (size != 1) {
                val lowerBounds = ArrayList<Any?>(types.size)
                var hasErrorType = false
                var hasFlexibleType = false
                for (type in types as ArrayList<UnwrappedType>) {
                    // Errors are tracked across every input; the lower bounds collected alongside
                    // are discarded when an error is found.
                    hasErrorType = hasErrorType || ErrorChecks.isError(type)
                    val lower: SimpleType
                    if (type is SimpleType) {
                        lower = type
                    } else {
                        if (type !is FlexibleType) {
                            Throwers.noWhenBranchMatched()
                            return null
                        }
                        lower = type.lowerBound
                        hasFlexibleType = true
                    }
                    lowerBounds.add(lower)
                }
                // Error handling takes priority over both intersection paths.
                if (hasErrorType) {
                    val arguments = arrayOf(types.toString())
                    return ErrorTypes.createErrorType(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, arguments)
                }
                val intersector = TypeIntersector.INSTANCE
                // For example, [A, B] gives the intersection of A and B, while [A, B..B?] gives
                // bounds intersected from [A, B] and from [A, B?].
                if (!hasFlexibleType) {
                    return intersector.intersect(lowerBounds)
                }
                // Non-flexible inputs contribute themselves as their upper bound.
                val upperBounds = ArrayList<Any?>(types.size)
                for (type in types as ArrayList<UnwrappedType>) {
                    upperBounds.add(FlexibleTypes.upperBoundIfFlexible(type))
                }
                return CommonFunctions.flexibleType(intersector.intersect(lowerBounds), intersector.intersect(upperBounds))
            }
            return types.single() as UnwrappedType
        }
        Failures.failState("Expected some types")
        return null
    }

    override fun upperBound(type: FlexibleType): SimpleType {
        return TypeOps.upperBound(type)
    }

    override fun isMarkedNullable(type: SimpleTypeMarker): Boolean {
        return TypeOps.isMarkedNullable(type)
    }

    override fun asDefinitelyNotNullType(type: SimpleTypeMarker): DefinitelyNotNullType? {
        return TypeOps.asDefinitelyNotNullType(type)
    }

    override fun lowerType(type: CapturedTypeMarker): UnwrappedType? {
        return TypeOps.lowerType(type)
    }

    override fun checkShape(type: SimpleTypeMarker) {
        TypeOps.checkShape(type)
    }

    override fun makeSimpleTypeDefinitelyNotNullOrNotNull(type: SimpleTypeMarker): SimpleType {
        return TypeOps.makeSimpleTypeDefinitelyNotNullOrNotNull(type)
    }

    override fun substitutionSupertypePolicy(type: SimpleTypeMarker): SupertypesPolicy {
        return TypeOps.substitutionSupertypePolicy(this, type)
    }

    override fun getAttributes(type: KotlinTypeMarker): TypeAttributes {
        return TypeOps.getAttributes(type)
    }

    override fun isAnyConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isAnyConstructor(constructor)
    }

    override fun onSupertypeVisited(type: SimpleTypeMarker, constructor: TypeConstructorMarker) {
    }

    /**
     * Simple types are indexed through TypeOps; ArgumentList items must be non-null, since the !!
     * throws otherwise; any other list is reported and yields null.
     */
    override fun getArgumentFromList(list: TypeArgumentListMarker, index: Int): TypeProjection? {
        if (list is SimpleTypeMarker) {
            return TypeOps.getArgument(list as KotlinTypeMarker, index)
        }
        if (list is ArgumentList) {
            val item = list.get(index)!!
            return item as TypeProjection
        }
        val builder = StringBuilder("unknown type argument list type: ").append(list)
        ErrorReports.report(builder, ", ", list::class)
        return null
    }

    override fun asSimpleType(type: KotlinTypeMarker): SimpleType? {
        return TypeOps.asSimpleType(type)
    }

    override fun isRawType(type: KotlinTypeMarker): Boolean {
        return type is RawFlexibleType
    }

    override fun supertypes(constructor: TypeConstructorMarker): Collection<*> {
        return TypeOps.supertypes(constructor)
    }

    override fun checkFlexibleType(type: KotlinTypeMarker) {
        TypeOps.asFlexibleType(type)
    }

    override fun getArgument(type: KotlinTypeMarker, index: Int): TypeProjection {
        return TypeOps.getArgument(type, index)
    }

    override fun isStarProjection(projection: TypeProjection): Boolean {
        return TypeOps.isStarProjection(projection)
    }

    override fun projectionVariance(projection: TypeProjection): Int {
        return TypeOps.projectionVariance(projection)
    }

    /**
     * Flexible types answer with the constructor of their lower bound.
     */
    override fun typeConstructorOfType(type: KotlinTypeMarker): TypeConstructor {
        val simple = TypeOps.asSimpleType(type)
        return TypeOps.typeConstructor(simple ?: lowerBoundIfFlexible(type))
    }

    override fun contains(id: WorkId): Boolean {
        return synchronized(this.secondary!!) {
            (this.primary as KeyedStore).entries.containsKey(id)
        }
    }

    /**
     * Flexible types yield their lower bound; any other type must have a simple view, or the !!
     * below throws.
     */
    override fun lowerBoundIfFlexible(type: KotlinTypeMarker): SimpleType {
        val flexible = TypeOps.asFlexibleType(type)
        if (flexible != null) {
            val lower = TypeOps.lowerBound(flexible)
            if (lower != null) {
                return lower
            }
        }
        return TypeOps.asSimpleType(type)!!
    }

    override fun constructorProjection(constructor: OldCapturedTypeConstructor): TypeProjection {
        return TypeOps.constructorProjection(constructor)
    }

    override fun projectionType(projection: TypeProjection): UnwrappedType {
        return TypeOps.projectionType(projection)
    }

    override fun remove(id: WorkId): StartToken? {
        return synchronized(this.secondary!!) {
            (this.primary as KeyedStore).remove(id)
        }
    }

    override fun isNothingConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isNothingConstructor(constructor)
    }

    override fun checkArguments(type: SimpleTypeMarker) {
        TypeOps.checkArguments(type)
    }

    /**
     * Gathers request managers from every fragment under the stored FragmentManager; only
     * fragments' managers are added.
     */
    override fun getDescendants(): Set<*> {
        val managers = HashSet<Any?>()
        collectRequestManagers(this.primary as FragmentManager, managers)
        return managers
    }

    override fun remove(workSpecId: String): List<*> {
        return synchronized(this.secondary!!) {
            (this.primary as KeyedStore).remove(workSpecId)
        }
    }

    /**
     * Both arguments must be TypeConstructor; otherwise Failures.fail is called and false is
     * returned. Equal constructors match, and so do ones the axioms call equal. Failing both, the
     * substitution map counts them equal when either one maps to the other: {T -> U} makes (T, U)
     * and (U, T) equal, but not (T, V).
     */
    override fun areEqualTypeConstructors(first: TypeConstructorMarker, second: TypeConstructorMarker): Boolean {
        if (first is TypeConstructor) {
            if (second is TypeConstructor) {
                if (!TypeOps.constructorsEqual(first, second)) {
                    val substitutions = this.primary as Map<*, *>?
                    if (!(this.secondary as EqualityAxioms).areEqual(first, second)) {
                        if (substitutions != null) {
                            // Lookups use each constructor as a key, and a constructor with no
                            // entry cannot match this way.
                            val mappedFirst = substitutions.get(first) as TypeConstructor?
                            val mappedSecond = substitutions.get(second) as TypeConstructor?
                            if (mappedFirst != null && mappedFirst == second || mappedSecond != null && mappedSecond == first) {
                                return true
                            }
                        }
                        return false
                    }
                }
                return true
            }
            Failures.fail("Failed requirement.")
        } else {
            Failures.fail("Failed requirement.")
        }
        return false
    }

    override fun typeConstructor(type: SimpleTypeMarker): TypeConstructor {
        return TypeOps.typeConstructor(type)
    }

    /**
     * True when the bounds differ in marked nullability, for example String..String?; a simple
     * type is its own lower and upper bound, so it always gives false.
     */
    override fun hasFlexibleNullability(type: UnwrappedType): Boolean {
        return TypeOps.isMarkedNullable(lowerBoundIfFlexible(type)) != TypeOps.isMarkedNullable(upperBoundIfFlexible(type))
    }

    override fun original(type: DefinitelyNotNullType): SimpleType {
        return type.original
    }

    override fun asArgumentList(type: SimpleTypeMarker): TypeArgumentListMarker {
        return TypeOps.asArgumentList(type)
    }

    /**
     * A type with no simple view is never reported as definitely-not-null.
     */
    override fun isDefinitelyNotNullType(type: KotlinTypeMarker): Boolean {
        val simple = TypeOps.asSimpleType(type)
        return (if (simple != null) TypeOps.asDefinitelyNotNullType(simple) else null) != null
    }

    override fun unwrap(type: KotlinTypeMarker): UnwrappedType {
        return TypeOps.unwrap(type)
    }

    override fun isAnyType(type: SimpleTypeMarker): Boolean {
        return TypeOps.isAnyConstructor(TypeOps.typeConstructor(type))
    }

    fun compareItems(oldPosition: Int, newPosition: Int) {
        val adapter = this.secondary as e0_2
        val callback = adapter.q
        val oldItem = (this.primary as ArrayList<*>).get(oldPosition)
        val newItem = adapter.m.get(newPosition)
        callback!!
        if (oldItem == null) {
            if (newItem == null) {
                return
            }
            Throwers.fail()
            return
        }
        Throwers.fail()
    }

    override fun argumentsCount(type: KotlinTypeMarker): Int {
        return TypeOps.argumentsCount(type)
    }

    /**
     * Resets every slot to -1 without shrinking the array, and drops the item list.
     */
    fun clear() {
        val data = this.primary as IntArray?
        if (data != null) {
            Arrays.fill(data, -1)
        }
        this.secondary = null
    }

    override fun isCommonFinalClassConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeOps.isCommonFinalClassConstructor(constructor)
    }

    /**
     * Builds the renderer array in a fixed order: video, audio, text, metadata, motion and image.
     * Primary must be the activity and secondary the codec selector, which the video and audio
     * renderers share.
     */
    fun createRenderers(
        eventHandler: Handler,
        videoListener: PlayerListenerBridge,
        audioListener: PlayerListenerBridge,
        textOutput: PlayerListenerBridge,
        metadataOutput: PlayerListenerBridge
    ): Array<Renderer> {
        val renderers = ArrayList<Renderer>()
        val activity = this.primary as MainActivity
        val videoBuilder = VideoRendererBuilder(activity)
        val codecSelector = this.secondary as CodecSelector
        videoBuilder.codecSelector = codecSelector
        videoBuilder.joiningTimeMs = 5000L
        videoBuilder.eventHandler = eventHandler
        videoBuilder.eventListener = videoListener
        videoBuilder.droppedFrameThreshold = 50
        val built = videoBuilder.built
        // A builder may be built only once.
        CommonFunctions.checkState(!built)
        val handler = videoBuilder.eventHandler
        // The event handler and listener must be both set or both null; here both were just set.
        CommonFunctions.checkState(
            handler == null && videoBuilder.eventListener == null || handler != null && videoBuilder.eventListener != null
        )
        videoBuilder.built = true
        renderers.add(VideoRenderer(videoBuilder))
        val sinkBuilder = AudioSinkBuilder(activity)
        CommonFunctions.checkState(!sinkBuilder.built)
        sinkBuilder.built = true
        // Missing audio-sink parts get defaults, starting with an empty processor chain.
        if (sinkBuilder.processorChain as ItemSequence? == null) {
            sinkBuilder.processorChain = ItemSequence(arrayOf<AudioProcessor>())
        }
        // With no capabilities provider, one is built from the activity's capabilities and the
        // default offload support unless those were already set.
        val capabilitiesProvider = sinkBuilder.capabilitiesProvider as CapabilitiesProvider?
        val capabilities = sinkBuilder.capabilities as ContextComponent?
        if (capabilitiesProvider == null) {
            if (capabilities == null) {
                sinkBuilder.capabilities = ContextComponent(activity)
            }
            if (sinkBuilder.offloadSupport as SupportProvider? == null) {
                sinkBuilder.offloadSupport = SupportProvider.DEFAULT
            }
            val holder = MultiHolder(activity)
            val holderContext = holder.context as Context?
            if (holderContext == null) {
                holder.listener = null
            }
            val component = sinkBuilder.capabilities as ContextComponent?
            holder.component = component
            holder.offloadProvider = sinkBuilder.offloadSupport as SupportProvider?
            if (component == null) {
                holder.component = ContextComponent(holderContext)
            }
            sinkBuilder.capabilitiesProvider = CapabilitiesProvider(holder)
        } else {
            // When a capabilities provider was supplied, capabilities and offload support must
            // both be unset.
            CommonFunctions.checkState(capabilities == null)
            CommonFunctions.checkState(sinkBuilder.offloadSupport as SupportProvider? == null)
        }
        val audioSink = AudioSinkImpl(sinkBuilder)
        renderers.add(AudioRenderer(activity, codecSelector, eventHandler, audioListener, audioSink))
        // Text and metadata renderers deliver their output on the event handler's looper.
        val textLooper = eventHandler.looper
        renderers.add(TextRenderer(textOutput, textLooper))
        val metadataLooper = eventHandler.looper
        renderers.add(MetadataRenderer(metadataOutput, metadataLooper))
        renderers.add(MetadataRenderer(metadataOutput, metadataLooper))
        renderers.add(MotionRenderer())
        renderers.add(ImageRenderer(ImageDecoderFactory(activity)))
        return renderers.toTypedArray()
    }

    override fun withNullability(type: SimpleTypeMarker, nullable: Boolean): SimpleType {
        return TypeOps.withNullability(type, nullable)
    }

    /**
     * Resolves the annotation class in the module, then matches each proto argument to the
     * constructor parameter of the same name. Arguments are kept only for a non-error class of
     * kind 5 with exactly one constructor. The annotation is created with no source element.
     */
    fun deserializeAnnotation(proto: AnnotationProto, nameResolver: NameResolver): DeserializedAnnotation {
        val classId = CommonFunctions.classIdOf(nameResolver, proto.id)
        val annotationClass = ClassLookup.findNonGenericClass(
            this.primary as ModuleDescriptor,
            classId,
            this.secondary as MultiHolder
        )
        val arguments: Map<*, *>
        // Proto arguments are dropped when the class is an error class or not of kind 5.
        if (proto.arguments.size != 0 && !ErrorTypes.isErrorClass(annotationClass) &&
            DescriptorChecks.isKind(annotationClass, 5)
        ) {
            val constructors = annotationClass.constructors()
            // singleOrNull gives null for zero or several constructors, and the annotation then
            // has no arguments.
            val constructor: FunctionNode? = constructors.singleOrNull() as ConstructorNode?
            if (constructor != null) {
                // Parameters are indexed by name, so each proto argument is matched by name rather
                // than by position.
                val parameterByName = constructor.valueParameters().associateBy { (it as ValueParameterNode).name }
                val resolved = ArrayList<Pair<Name, Any>>()
                for (argument in proto.arguments) {
                    val parameter: VariableNode? =
                        parameterByName.get(Name.identifier(nameResolver.getString(argument.nameId))) as ValueParameterNode?
                    var pair: Pair<Name, Any>? = null
                    if (parameter != null) {
                        val argumentName = Name.identifier(nameResolver.getString(argument.nameId))
                        val type = parameter.type
                        val value = argument.value
                        val constant = resolveValue(type, value, nameResolver)
                        var result: Any? = null
                        // A value of the wrong type becomes ErrorMessageValue instead of failing
                        // the whole annotation; arguments naming no parameter are dropped.
                        if (doesValueConformToExpectedType(constant, type, value)) {
                            result = constant
                        }
                        if (result == null) {
                            result = ErrorMessageValue(
                                "Unexpected argument value: actual type " + value.type + " != expected type " + type
                            )
                        }
                        pair = Pair(argumentName, result)
                    }
                    if (pair != null) {
                        resolved.add(pair)
                    }
                }
                // toMap keeps the last value for a repeated name.
                arguments = resolved.toMap()
            } else {
                arguments = emptyMap<Any?, Any?>()
            }
        } else {
            arguments = emptyMap<Any?, Any?>()
        }
        // The annotation's type is the class's default type, even when the class is an error
        // class.
        val defaultType = annotationClass.defaultType()
        val source = SourceElements.NO_SOURCE
        return DeserializedAnnotation(defaultType, arguments, source)
    }

    companion object {
        // Acquires the playback wake lock only when both flags are set, otherwise releases it.
        @JvmStatic
        fun setWakeLockState(manager: CompositeHelper, enabled: Boolean, stayAwake: Boolean) {
            // All wake-lock changes synchronize on the helper instance, so concurrent calls take
            // effect one after another.
            synchronized(manager) {
                if (enabled && manager.secondary as PowerManager.WakeLock? == null) {
                    val context = manager.primary as Context
                    // A missing permission or PowerManager leaves no lock, and the call returns
                    // without acquiring or releasing anything.
                    if (context.checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                        MediaLog.warn("WAKE_LOCK permission not granted, can't acquire wake lock for playback")
                        return
                    }
                    val powerManager = context.getSystemService("power") as PowerManager?
                    if (powerManager == null) {
                        MediaLog.warn("PowerManager is null, therefore not creating the WakeLock.")
                        return
                    }
                    val lock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager")
                    manager.secondary = lock
                    // Without reference counting, one release undoes any number of earlier
                    // acquires.
                    lock.setReferenceCounted(false)
                }
                // With enabled false and no lock yet, nothing is created and the call ends here.
                val lock = manager.secondary as PowerManager.WakeLock? ?: return
                // An existing lock is released whenever either flag is false, even if enabled is
                // true.
                if (enabled && stayAwake) {
                    lock.acquire()
                } else {
                    lock.release()
                }
            }
        }
    }
}
