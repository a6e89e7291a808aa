/*
 * A single class bundles many unrelated callback and renderer implementations; each instance keeps
 * one tag integer and one target object, and most methods cast that target to the type they need
 * before doing any work. Most methods render declarations as text into a StringBuilder passed as
 * data, driving a DescriptorPrinter target to append annotations, modifiers, keywords, names,
 * parameters and supertypes in a fixed order. Other methods bind query arguments to a statement,
 * create instances either reflectively or as an EnumMap, complete a future from HTTP callbacks,
 * swap bottom-sheet inset callbacks, or forward menu, focus and key events. Callers must build the
 * instance with a target whose runtime type matches the method they later call, or that method's
 * cast throws.
 */
package android.support.v4.media

import accessibility.ViewAction
import actionbar.ToolbarBar
import actionmenu.ActionPresenter
import adapters.EntryAdapters
import aliases.TypeAlias
import android.content.ComponentName
import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.widget.h
import androidx.leanback.widget.o1_2
import androidx.leanback.widget.w0_2
import annotations.UseSiteTarget
import audio.AudioRenderer
import audio.DispatchRunnable
import browser.ConnectionCallback
import builtins.BuiltInNames
import builtins.BuiltInTypes
import checks.ClassChecks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import construction.InstanceFactory
import declarations.AccessorDecl
import declarations.ClassDecl
import declarations.ConstructorDecl
import declarations.GetterDecl
import declarations.ModuleDecl
import declarations.PackageFragmentDecl
import declarations.PackageView
import declarations.PropertyDecl
import declarations.ReceiverParameter
import declarations.SetterDecl
import declarations.TypeParameterDecl
import declarations.ValueParameterDecl
import descriptors.ClassKinds
import descriptors.DescriptorVisitor
import descriptors.FunctionDecl
import encoding.SegmentEncoder
import encoding.SegmentStore
import entries.EntrySetProvider
import entries.EntrySetView
import enums.EnumOrdinals
import errors.ErrorHelper
import failures.ThrowHelper
import futures.CallFuture
import futures.Failure
import futures.FutureSupport
import graph.NeighborProvider
import logging.LogUtil
import lookup.ClassResolver
import menu.MenuCallback
import menu.MenuModel
import menu.PresenterCallback
import menu.SubMenuModel
import names.DefaultNames
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import query.BoundQuery
import reflection.ReflectionSupport
import rendering.AccessorPolicy
import rendering.DescriptorPrinter
import rendering.NameOnlyRenderer
import rendering.RenderedModifier
import rendering.TypeRenderFunction
import segments.SegmentSink
import segmenttargets.SegmentTarget
import sheets.EdgeToEdgeCallback
import sheets.SheetDialog
import sqlite.BoundStatement
import sqlite.StatementBinder
import textinput.EditTextBinding
import transform.EntryTransformer
import transform.TransformedEntry
import types.TypeRef
import viewcompat.InsetsListener
import viewcompat.WindowInsetsState
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * One object implements every listed interface; which methods can run depends on the type of the
 * target stored at construction.
 */
class e_2 : SegmentSink, EntrySetProvider, h, androidx.leanback.widget.c_2, o1_2, w0_2, BoundStatement, Callback,
    InstanceFactory<Any?>, NeighborProvider<Any?>, ViewAction, DescriptorVisitor<Any?, Any?>, MenuCallback,
    InsetsListener, PresenterCallback {
    /**
     * Set once by each constructor; in the code shown only createInstance reads it, taking the
     * EnumMap path for 2 and the reflective constructor path for any other value.
     */
    @JvmField
    val h_2: Int

    /**
     * Target that the methods cast to their own expected type; casting null to these non-null
     * types throws, so methods that read it need a target set by a constructor.
     */
    @JvmField
    var i: Any? = null

    /**
     * Leaves the target null, so the instance can only serve methods that never read it, such as g
     * and onMenuItemSelected.
     */
    constructor(variant: Int) {
        h_2 = variant
        if (variant != 28) {
            i = null
        }
    }

    /**
     * Encodes the name with the flag false and each value with the flag true, keeping value order,
     * then passes both to the store; a non-String element makes the map step throw.
     */
    override fun setEncodedSegments(name: String, values: List<*>) {
        val target: SegmentTarget = i as SegmentStore
        val encodedName = SegmentEncoder.encode(name, false)
        val encodedValues = (values as List<String>).map { SegmentEncoder.encode(it, true) }
        target.setSegments(encodedName, encodedValues)
    }

    /**
     * Writes annotations, visibility, modifiers, the typealias keyword, name, type parameters and
     * captured parameters, then " = " and the rendered underlying type; the text stays in the
     * builder and Unit is returned.
     */
    override fun renderTypeAlias(typeAlias: TypeAlias, data: Any?): Any? {
        val builder = data as StringBuilder
        val renderer = i as DescriptorPrinter
        renderer.appendAnnotations(builder, typeAlias, null)
        val visibility = typeAlias.visibility
        renderer.appendVisibility(visibility, builder)
        renderer.appendMemberModifiers(typeAlias, builder)
        builder.append(renderer.keyword("typealias"))
        builder.append(" ")
        renderer.appendName(typeAlias, builder, true)
        renderer.appendTypeParameters(builder, typeAlias.declaredTypeParameters(), false)
        renderer.appendCapturedParameters(typeAlias, builder)
        builder.append(" = ").append(renderer.renderType(typeAlias.underlyingType()))
        return Unit
    }

    /**
     * Indexes start at 1, so slot 0 of each array is never read; the tag at each index picks the
     * parallel array that supplies the value, e.g. tag 3 at index 2 binds stringBindings[2]. A tag
     * outside 1..5 leaves that index unbound, and a null string or blob at a tagged slot throws.
     */
    override fun writeTo(binder: StatementBinder) {
        val query = i as BoundQuery
        val length = query.bindingTypes.size
        for (index in 1 until length) {
            when (query.bindingTypes[index]) {
                1 -> binder.bindLong(index, query.longBindings[index])
                2 -> binder.bindDouble(index, query.doubleBindings[index])
                3 -> binder.bindString(index, query.stringBindings[index]!!)
                4 -> binder.bindBlob(index, query.blobBindings[index]!!)
                5 -> binder.bindNull(index)
            }
        }
    }

    /**
     * Writes only the receiver's name, with no type or annotations.
     */
    override fun renderReceiverParameter(receiver: ReceiverParameter, data: Any?): Any? {
        (data as StringBuilder).append(receiver.name)
        return Unit
    }

    /**
     * The tag picks the strategy: 2 builds an empty EnumMap keyed by the stored Type's first type
     * argument, and anything else calls the stored constructor with no arguments.
     */
    override fun createInstance(): Any? {
        var instance: Any? = null
        when (h_2) {
            2 -> {
                // For a type such as EnumMap<TimeUnit, String>, the first actual type argument is
                // TimeUnit.class, which becomes the map's key class.
                val type = i as Type
                if (type is ParameterizedType) {
                    val argument = type.actualTypeArguments[0]
                    if (argument is Class<*>) {
                        // the key type is erased at runtime, any enum type fits here
                        instance = EnumMap<TimeUnit, Any?>(argument as Class<TimeUnit>)
                    } else {
                        // A type argument that is not a plain Class, such as a wildcard or type
                        // variable, is reported through ErrorHelper.fail; if that call returns
                        // normally, null is returned.
                        ErrorHelper.fail(type, "Invalid EnumMap type: ")
                    }
                } else {
                    // A raw EnumMap type has no type arguments to read, so it is reported the same
                    // way.
                    ErrorHelper.fail(type, "Invalid EnumMap type: ")
                }
                return instance
            }

            else -> {
                // Any tag other than 2 expects the target to be a Constructor.
                val ctor = i as Constructor<*>
                try {
                    instance = ctor.newInstance()
                } catch (e: InstantiationException) {
                    // An InstantiationException, for example from an abstract class, is wrapped
                    // together with a description of the constructor.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionSupport.constructorToString(ctor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // Reports the exception thrown inside the constructor body, passing the cause
                    // rather than the reflective wrapper.
                    ThrowHelper.raise(
                        "Failed to invoke constructor '" + ReflectionSupport.constructorToString(ctor) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    // Access failures go to ThrowHelper.raise with the original exception as the
                    // cause.
                    ThrowHelper.raise(
                        "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
                // The result is null if one of the ThrowHelper.raise calls returns normally.
                return instance
            }
        }
    }

    /**
     * Emits a class header in three phases: the modifier and keyword prefix unless the renderer
     * starts from the name, then the name with companion-object special cases, then, except for
     * kind 4, type parameters, an optional primary constructor, supertypes and the where clause.
     */
    override fun renderClass(classDecl: ClassDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        val renderer = i as DescriptorPrinter
        val options = renderer.options
        // Kind 4 is treated as an enum entry, which skips visibility and the entire tail after the
        // name.
        val isEnumEntry = classDecl.kind() == 4
        if (!renderer.startsFromName()) {
            renderer.appendAnnotations(builder, classDecl, null)
            val contextReceivers = classDecl.contextReceivers()
            renderer.appendContextReceivers(contextReceivers, builder)
            if (!isEnumEntry) {
                val visibility = classDecl.visibility
                renderer.appendVisibility(visibility, builder)
            }
            // Modality is skipped for kind 2 with modality 4 and for singleton kinds with modality
            // 1; every other combination is passed on together with the class's default modality.
            if ((classDecl.kind() != 2 || classDecl.modality() != 4) &&
                (!ClassKinds.isSingleton(classDecl.kind()) || classDecl.modality() != 1)
            ) {
                val modality = classDecl.modality()
                renderer.appendModality(modality, DescriptorPrinter.defaultModality(classDecl), builder)
            }
            renderer.appendMemberModifiers(classDecl, builder)
            // Each of these modifiers appears only when the printer's modifier set enables it and
            // the class has that property; for example, "data" is shown only if DATA is enabled
            // and isData() is true.
            renderer.appendModifier(
                builder,
                renderer.modifiers().contains(RenderedModifier.INNER) && classDecl.isInner(),
                "inner"
            )
            renderer.appendModifier(
                builder,
                renderer.modifiers().contains(RenderedModifier.DATA) && classDecl.isData(),
                "data"
            )
            renderer.appendModifier(
                builder,
                renderer.modifiers().contains(RenderedModifier.INLINE) && classDecl.isInline,
                "inline"
            )
            renderer.appendModifier(
                builder,
                renderer.modifiers().contains(RenderedModifier.VALUE) && classDecl.isValue(),
                "value"
            )
            renderer.appendModifier(
                builder,
                renderer.modifiers().contains(RenderedModifier.FUN) && classDecl.isFun(),
                "fun"
            )
            val keyword: String
            // The companion check runs before the kind switch, so a companion prints "companion
            // object" whatever its kind.
            if (classDecl.isCompanionObject()) {
                keyword = "companion object"
            } else {
                // EnumOrdinals maps the kind to an index; an index outside 0..5 goes through
                // ErrorHelper.unreachable, and the method then yields null.
                keyword = when (EnumOrdinals.indexOf(classDecl.kind())) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> {
                        ErrorHelper.unreachable()
                        return null
                    }
                }
            }
            builder.append(renderer.keyword(keyword))
        }

        // A non-companion gets a leading space, unless rendering starts from the name, and then
        // its name.
        if (!ClassChecks.isCompanion(classDecl)) {
            if (!renderer.startsFromName()) {
                DescriptorPrinter.appendSpace(builder)
            }
            renderer.appendName(classDecl, builder, true)
        } else {
            // With companion names enabled, the output becomes e.g. "companion object of Outer"
            // using the container's name; the "companion object" words are written here only when
            // the prefix phase was skipped.
            if (options.renderCompanionObjectName.value as Boolean) {
                if (renderer.startsFromName()) {
                    builder.append("companion object")
                }
                DescriptorPrinter.appendSpace(builder)
                val container = classDecl.containingDeclaration()
                if (container != null) {
                    builder.append("of ")
                    val name = container.name
                    builder.append(renderer.renderName(name, false))
                }
            }
            // The companion's own name is printed unless it equals the default companion name; in
            // verbose mode it is always printed.
            if (renderer.isVerbose() || classDecl.name != DefaultNames.companion) {
                if (!renderer.startsFromName()) {
                    DescriptorPrinter.appendSpace(builder)
                }
                val name = classDecl.name
                builder.append(renderer.renderName(name, true))
            }
        }

        if (!isEnumEntry) {
            val typeParameters = classDecl.declaredTypeParameters()
            renderer.appendTypeParameters(builder, typeParameters, false)
            renderer.appendCapturedParameters(classDecl, builder)
            // Singleton kinds never show a primary constructor.
            if (!ClassKinds.isSingleton(classDecl.kind())) {
                if (options.classWithPrimaryConstructor.value as Boolean) {
                    val primary = classDecl.primaryConstructor()
                    if (primary != null) {
                        builder.append(" ")
                        renderer.appendAnnotations(builder, primary, null)
                        val visibility = primary.visibility
                        renderer.appendVisibility(visibility, builder)
                        builder.append(renderer.keyword("constructor"))
                        val parameters = primary.valueParameters()
                        renderer.appendValueParameters(builder, parameters, primary.hasSynthesizedParameterNames())
                    }
                }
            }
            // Supertypes are left out when the option disables them or when the class's default
            // type is Nothing.
            if (!(options.withoutSuperTypes.value as Boolean) && !BuiltInTypes.isNothing(classDecl.defaultType())) {
                val supertypes: Collection<*> = classDecl.typeConstructor().supertypes()
                // A list holding only Any counts as empty, so a class whose sole supertype is Any
                // shows no ": " part; otherwise all supertypes are joined with ", ".
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !BuiltInTypes.isAny(supertypes.iterator().next() as TypeRef))
                ) {
                    DescriptorPrinter.appendSpace(builder)
                    builder.append(": ")
                    supertypes.joinTo(builder, ", ", transform = TypeRenderFunction(renderer, 2))
                }
            }
            // The where clause comes last, after the supertypes.
            renderer.appendWhereClause(typeParameters, builder)
        }
        return Unit
    }

    /**
     * Writes the header with the label "package"; in debug mode it appends " in context of " and
     * the module's name.
     */
    override fun renderPackageDirective(packageView: PackageView, data: Any?): Any? {
        val builder = data as StringBuilder
        val renderer = i as DescriptorPrinter
        renderer.appendPackageHeader(packageView.fqName, "package", builder)
        if (renderer.options.debugMode()) {
            val target = builder.append(" in context of ")
            renderer.appendName(packageView.module, target, false)
        }
        return Unit
    }

    /**
     * Shares o with the accessor path, which uses it when the accessor policy asks for full
     * function rendering.
     */
    override fun renderFunction(function: FunctionDecl, data: Any?): Any? {
        o(function, data as StringBuilder)
        return Unit
    }

    /**
     * Replaces the dialog's edge-to-edge sheet callback whenever new insets arrive: it removes the
     * old one from the behavior's callback list, builds a new one from the sheet and these insets,
     * binds it to the dialog's window and registers it. The insets are returned unchanged.
     */
    override fun onNestedPreFocus(view: View, insets: WindowInsetsState): WindowInsetsState {
        val dialog = i as SheetDialog
        val previous = dialog.edgeToEdgeCallback
        if (previous != null) {
            dialog.behavior.W.remove(previous)
        }
        val created = EdgeToEdgeCallback(dialog.bottomSheet, insets)
        dialog.edgeToEdgeCallback = created
        created.setWindow(dialog.window)
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        val current = dialog.edgeToEdgeCallback
        val callbacks = behavior.W
        // The contains check keeps the same callback from being registered twice.
        if (!callbacks.contains(current)) {
            callbacks.add(current)
        }
        return insets
    }

    /**
     * Writes the given property through DescriptorPrinter.appendProperty.
     */
    override fun renderTypeParameter(property: PropertyDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        DescriptorPrinter.appendProperty(i as DescriptorPrinter, property, builder)
        return Unit
    }

    /**
     * The bound query's SQL text serves as the label.
     */
    override fun getLabel(): String {
        return (i as BoundQuery).sql
    }

    /**
     * Only views accepted by the behavior's v check are dismissed: each is shifted by its own
     * width and made fully transparent. The shift is negative when d is 0 in right-to-left layout
     * or 1 in left-to-right layout, and positive otherwise; e.g. a 300 px view with d 1 in LTR
     * moves by -300.
     */
    override fun dismissView(view: View): Boolean {
        val behavior = i as SwipeDismissBehavior<View>
        val canSwipe = behavior.v(view)
        if (canSwipe) {
            val isRtl = view.layoutDirection == 1
            val direction = behavior.d
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0.0f
            return true
        }
        return false
    }

    /**
     * Wraps each map entry with the stored transformer; the argument must be a Map.Entry or the
     * cast throws.
     */
    override fun apply(keyId: Any?): Any {
        val entry = keyId as Map.Entry<*, *>
        val transformer = i as EntryTransformer
        return TransformedEntry(entry, transformer)
    }

    /**
     * Writes one value parameter through the printer, with both boolean flags set to true.
     */
    override fun renderVariable(parameter: ValueParameterDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        (i as DescriptorPrinter).appendValueParameter(parameter, true, builder, true)
        return Unit
    }

    /**
     * Adapts the stored segment store with EntryAdapters.wrap and returns that view's entry set.
     */
    override fun getEntries(): Set<*> {
        return (EntryAdapters.wrap(i as SegmentStore) as EntrySetView).entries()
    }

    /**
     * Closing a submenu first closes the root of its parent menu with false; then the presenter's
     * callback, if any, is told about the original menu.
     */
    override fun onCloseMenu(menu: MenuModel, closeAll: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (i as ActionPresenter).callback
        callback?.onCloseMenu(menu, closeAll)
    }

    /**
     * Produces a class's graph neighbours: for each direct supertype, the original class
     * declaration behind its type constructor is resolved. Supertypes whose classifier is missing,
     * is not a class, or does not resolve are skipped, and order follows the supertype list.
     */
    override fun toIterable(node: Any?): Iterable<*> {
        val resolver = i as ClassResolver
        val supertypes = (node as ClassDecl).typeConstructor().supertypes()
        val destination = ArrayList<Any?>()
        for (type in supertypes as Iterable<TypeRef>) {
            val classifier = type.typeConstructor().declaration()
            val original = classifier?.original()
            val classDecl = original as? ClassDecl
            val resolved = if (classDecl != null) resolver.resolve(classDecl) else null
            if (resolved != null) {
                destination.add(resolved)
            }
        }
        return destination
    }

    /**
     * Builds a constructor signature from annotations, optional visibility, member kind, an
     * optional constructor keyword, an optional class name with type parameters, the value
     * parameters, an optional this-delegation and the where clause.
     */
    override fun renderConstructor(constructorDecl: ConstructorDecl, data: Any?): Any? {
        val isPrimary = constructorDecl.isPrimary
        val builder = data as StringBuilder
        val renderer = i as DescriptorPrinter
        renderer.appendAnnotations(builder, constructorDecl, null)
        val options = renderer.options
        val visibilityRendered: Boolean
        // Visibility is printed when default visibility is enabled or the owner's modality is not
        // 2; otherwise it counts as not rendered.
        if ((options.renderDefaultVisibility.value as Boolean) || constructorDecl.owner().modality() != 2) {
            val visibility = constructorDecl.visibility
            visibilityRendered = renderer.appendVisibility(visibility, builder)
        } else {
            visibilityRendered = false
        }
        renderer.appendMemberKind(constructorDecl, builder)
        // The keyword is forced for secondary constructors and after a printed visibility, since
        // Kotlin requires it when a modifier precedes a primary constructor; for a bare primary
        // constructor the option decides.
        val keywordRendered = (options.renderConstructorKeyword.value as Boolean) || !isPrimary || visibilityRendered
        if (keywordRendered) {
            builder.append(renderer.keyword("constructor"))
        }
        val classDecl = constructorDecl.constructedClass()
        if (options.constructorWithClassName.value as Boolean) {
            if (keywordRendered) {
                builder.append(" ")
            }
            renderer.appendName(classDecl, builder, true)
            renderer.appendTypeParameters(builder, constructorDecl.typeParameters, false)
        }
        val parameters = constructorDecl.valueParameters()
        renderer.appendValueParameters(builder, parameters, constructorDecl.hasSynthesizedParameterNames())
        // For a secondary constructor, ": this(...)" lists the primary constructor's parameters
        // that have no default and are not vararg; e.g. (a: Int, b: Int = 0, vararg c: Int) gives
        // " : this(a)". Nothing is written when no such parameter exists.
        if ((options.renderConstructorDelegation.value as Boolean) && !isPrimary) {
            val primary = classDecl.primaryConstructor()
            if (primary != null) {
                val required = (primary.valueParameters() as Iterable<ValueParameterDecl>)
                    .filter { !it.declaresDefaultValue() && it.varargElementType == null }
                if (!required.isEmpty()) {
                    builder.append(" : ")
                    builder.append(renderer.keyword("this"))
                    builder.append(required.joinToString(", ", "(", ")", transform = NameOnlyRenderer.instance))
                }
            }
        }
        // The where clause follows only when the class name and its type parameters were written.
        if (options.constructorWithClassName.value as Boolean) {
            renderer.appendWhereClause(constructorDecl.typeParameters, builder)
        }
        return Unit
    }

    /**
     * Ignores both arguments and always returns false.
     */
    override fun g(i: Int, rect: Rect?): Boolean {
        return false
    }

    /**
     * Mirrors the package directive, but with the label "package-fragment" and, in debug mode, "
     * in " followed by the containing declaration's name.
     */
    override fun renderModule(fragment: PackageFragmentDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        val renderer = i as DescriptorPrinter
        renderer.appendPackageHeader(fragment.fqName, "package-fragment", builder)
        if (renderer.options.debugMode()) {
            val target = builder.append(" in ")
            renderer.appendName(fragment.containingDeclaration(), target, false)
        }
        return Unit
    }

    /**
     * If the toolbar menu is already showing, the window callback gets a panel-closed notice for
     * this menu; otherwise the menu is reported as opened only when onPreparePanel with panel 0
     * and a null view returns true.
     */
    override fun onOpenMenu(menu: MenuModel) {
        val bar = i as ToolbarBar
        val showing = bar.decor.toolbar.isMenuShowing()
        val callback = bar.windowCallback
        if (showing) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * Never handles item selection; it always returns false.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    /**
     * Uses the shared accessor path with the label "getter".
     */
    override fun renderGetter(getter: GetterDecl, data: Any?): Any? {
        p(getter, data as StringBuilder, "getter")
        return Unit
    }

    /**
     * Acts only when focus lands on a view other than R's focused child. The first id calls
     * animateIn on T's i when both exist, then j(true); the second calls animateOut, then
     * j(false); any other id calls j(true).
     */
    override fun l(view: View) {
        val fragment = i as DetailsSupportFragment
        if (view != fragment.R.focusedChild) {
            val id = view.id
            if (id == 2131427569) {
                val parallax = fragment.T
                if (parallax?.i != null) {
                    parallax.i.animateIn()
                }
                fragment.j(true)
                return
            }
            if (view.id == 2131428195) {
                val parallax = fragment.T
                if (parallax?.i != null) {
                    parallax.i.animateOut()
                }
                fragment.j(false)
                return
            }
            fragment.j(true)
        }
    }

    /**
     * Logs the error, then posts a DispatchRunnable carrying the error and code 8 to the
     * dispatcher's handler; with no handler, the error is only logged.
     */
    fun m(error: Exception) {
        LogUtil.error("Audio sink error", error)
        val dispatcher = (i as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        handler?.post(DispatchRunnable(dispatcher, error, 8))
    }

    /**
     * The presenter's own menu yields false. Any other menu must be a submenu with a non-null
     * item, or the cast or requireNotNull throws. The answer then comes from the presenter's
     * callback, or is false when there is none.
     */
    override fun onMenuSelected(menu: MenuModel): Boolean {
        val presenter = i as ActionPresenter
        if (menu !== presenter.menu) {
            requireNotNull((menu as SubMenuModel).item)
            val callback = presenter.callback
            if (callback != null) {
                return callback.onMenuSelected(menu)
            }
        }
        return false
    }

    /**
     * Renders a function signature. The whole prefix is skipped when rendering starts from the
     * name, and the annotations-to-member-kind part is also skipped when starting from the
     * declaration keyword. Then come "fun", type parameters, an extension receiver, the name,
     * value parameters, the return type and the where clause.
     */
    fun o(function: FunctionDecl, builder: StringBuilder) {
        val renderer = i as DescriptorPrinter
        val options = renderer.options
        if (!renderer.startsFromName()) {
            if (!(options.startFromDeclarationKeyword.value as Boolean)) {
                renderer.appendAnnotations(builder, function, null)
                val contextReceivers = function.contextReceivers()
                renderer.appendContextReceivers(contextReceivers, builder)
                val visibility = function.visibility
                renderer.appendVisibility(visibility, builder)
                renderer.appendCallableModality(function, builder)
                if (options.renderMemberModifiers.value as Boolean) {
                    renderer.appendMemberModifiers(function, builder)
                }
                renderer.appendOverride(function, builder)
                if (options.renderMemberModifiers.value as Boolean) {
                    // operator/infix are shown only when no overridden function already declares them
                    val operator = function.isOperator &&
                        (function.overridden().none { (it as FunctionDecl).isOperator } ||
                            options.alwaysRenderModifiers.value as Boolean)
                    val infix = function.isInfix &&
                        (function.overridden().none { (it as FunctionDecl).isInfix } ||
                            options.alwaysRenderModifiers.value as Boolean)
                    // The written order is tailrec, suspend, inline, infix, operator; with member
                    // modifiers off, only suspend is kept.
                    renderer.appendModifier(builder, function.isTailrec(), "tailrec")
                    renderer.appendModifier(builder, function.isSuspend, "suspend")
                    renderer.appendModifier(builder, function.isInline, "inline")
                    renderer.appendModifier(builder, infix, "infix")
                    renderer.appendModifier(builder, operator, "operator")
                } else {
                    renderer.appendModifier(builder, function.isSuspend, "suspend")
                }
                renderer.appendMemberKind(function, builder)
                if (renderer.isVerbose()) {
                    if (function.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (function.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            builder.append(renderer.keyword("fun"))
            builder.append(" ")
            val typeParameters = function.typeParameters
            renderer.appendTypeParameters(builder, typeParameters, true)
            // An extension receiver is written as its annotations with the receiver use-site
            // target, then its type and ".", giving e.g. "fun String." before the name.
            val receiver = function.extensionReceiver()
            if (receiver != null) {
                renderer.appendAnnotations(builder, receiver, UseSiteTarget.RECEIVER)
                val type = receiver.type
                builder.append(renderer.renderReceiverType(type))
                builder.append(".")
            }
        }
        renderer.appendName(function, builder, true)
        val parameters = function.valueParameters()
        renderer.appendValueParameters(builder, parameters, function.hasSynthesizedParameterNames())
        renderer.appendReceiverAfterName(function, builder)
        val returnType = function.returnType
        // Nothing is written when withoutReturnType is set. With unitReturnType off, a present
        // type is shown unless it is Unit; with it on, every type including Unit is shown. A
        // missing type prints ": [NULL]" in either case; e.g. a Unit function renders as "fun f()"
        // or "fun f(): Unit".
        if (!(options.withoutReturnType.value as Boolean)) {
            if (!(options.unitReturnType.value as Boolean) && returnType != null) {
                if (!BuiltInTypes.isTypeNamed(returnType, BuiltInNames.UNIT)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
                }
            } else {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
            }
        }
        val typeParameters = function.typeParameters
        renderer.appendWhereClause(typeParameters, builder)
    }

    /**
     * Wraps the IOException in a Failure and stores it only while the future still holds null, so
     * whichever of onFailure and onResponse arrives first completes the future.
     */
    override fun onFailure(call: Call, e: IOException) {
        val future = i as CallFuture
        val failure = Failure(Objects.requireNonNull(e))
        if (FutureSupport.helper.compareAndSetValue(future, null, failure)) {
            FutureSupport.complete(future, false)
        }
    }

    /**
     * Returns whatever the fragment's j returns for this event.
     */
    override fun onInterceptKeyEvent(event: KeyEvent): Boolean {
        return (i as PlaybackSupportFragment).j(event)
    }

    /**
     * A null response is replaced by FutureSupport.nullResult before the compare-and-set, because
     * null is the unset state that the compare checks against.
     */
    override fun onResponse(call: Call, response: Response) {
        val future = i as CallFuture
        val value: Any = response ?: FutureSupport.nullResult
        if (FutureSupport.helper.compareAndSetValue(future, null, value)) {
            FutureSupport.complete(future, false)
        }
    }

    /**
     * Follows the policy ordinal: 0 writes modifiers, the kind label, " for " and the property; 1
     * renders the accessor as a full function through o; any other ordinal writes nothing.
     */
    fun p(accessor: AccessorDecl, builder: StringBuilder, kind: String) {
        val renderer = i as DescriptorPrinter
        val ordinal = (renderer.options.accessorRenderingPolicy.value as AccessorPolicy).ordinal
        if (ordinal != 0) {
            if (ordinal != 1) {
                return
            }
            o(accessor, builder)
            return
        }
        renderer.appendMemberModifiers(accessor, builder)
        builder.append(kind + " for ")
        val property = accessor.correspondingProperty()
        DescriptorPrinter.appendProperty(renderer, property, builder)
    }

    /**
     * Writes one type parameter through the printer, with the flag true.
     */
    override fun renderAnnotation(typeParameter: TypeParameterDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        (i as DescriptorPrinter).appendTypeParameter(typeParameter, builder, true)
        return Unit
    }

    /**
     * Writes the module's name with the flag true.
     */
    override fun renderModuleName(module: ModuleDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        (i as DescriptorPrinter).appendName(module, builder, true)
        return Unit
    }

    /**
     * Same accessor path as the getter, with the label "setter".
     */
    override fun renderSetter(setter: SetterDecl, data: Any?): Any? {
        p(setter, data as StringBuilder, "setter")
        return Unit
    }

    /**
     * Tag 23, with an EditTextBinding wrapping the field as the target.
     */
    constructor(text: EditText) {
        h_2 = 23
        i = EditTextBinding(text)
    }

    /**
     * Tag 0, with the target built by c_2 from the context, component name and callback.
     */
    constructor(context: Context, name: ComponentName, callback: ConnectionCallback) {
        h_2 = 0
        i = c_2(context, name, callback)
    }

    /**
     * Pairs any target with any tag; the caller must match them so later casts succeed, e.g. tag 2
     * with a Type for createInstance.
     */
    constructor(target: Any?, variant: Int) {
        h_2 = variant
        i = target
    }
}
