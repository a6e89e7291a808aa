/*
 * Gathers unrelated static helpers in a companion object behind an abstract class whose subclasses
 * must supply h. The helpers cover replacing text spans, building and starting coroutines, reading
 * theme attributes, drawable colors, package lookup, line spacing and a walk over a type's
 * supertypes. They share no state apart from the mutable a_3 field, and the theme helpers p and q
 * both build on o.
 */
package androidx.room

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.leanback.transition.FadeAndShortSlide
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Subclasses must implement h; i and j default to the view's current translation and ignore their
 * other arguments.
 */
abstract class t0_2 {

    abstract fun h(viewOverlay: y8.t_2, xDelta: Float, yDelta: Float)

    open fun i(
        slide: FadeAndShortSlide,
        sceneRoot: ViewGroup,
        view: View,
        position: IntArray
    ): Float = view.translationX

    open fun j(
        slide: FadeAndShortSlide,
        sceneRoot: ViewGroup,
        view: View,
        position: IntArray
    ): Float = view.translationY

    companion object {

    /**
     * Starts null; none of the helpers in this class reads or writes it.
     */
    @JvmField
    var a_3: c6.c_2? = null

    /**
     * Replaces any styled span in the builder in the range [start] to [end] when
     * the [what] span class is exactly the same.
     */
    @JvmStatic
    fun a(spannable: SpannableStringBuilder, what: Any, start: Int, end: Int) {
      // Candidates are spans that overlap the range and whose class is the runtime class of what
      // or a subclass of it. The filter below keeps those of exactly that class.
      spannable.getSpans(start, end, what::class.java)
          .filter {
            // An exclusive span will always have the same start and end.  This is necessary to exclude
            // other spans such as cursor spans which start at the same index but span to the end of
            // the spannable.
            it.javaClass == what.javaClass
                && spannable.getSpanStart(it) == start
                && spannable.getSpanEnd(it) == end
                && spannable.getSpanFlags(it) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
          }
          .forEach(spannable::removeSpan)
      // Because matching spans are removed first, calling this twice with the same class and range
      // leaves one span, while a same-class span over 2..8 survives a call for 2..5.
      spannable.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @JvmStatic
    fun b(type: jb.a_2): jb.a_2 {
      // Uses the first type argument of type.b, so a type with no arguments throws
      // IndexOutOfBoundsException and a null b throws NullPointerException.
      return (type.b.arguments.get(0) as wc.t_2).b.let { jb.a_2(
          (it!!.classifier as wc.d_2), it)
      }
    }

    @JvmStatic
    fun c(view: View) {
      // Walks the view and all of its descendants.
      val iterator = df.k_2()
      iterator.k = e(iterator, iterator, z0.s0(view, null))
      while (iterator.hasNext()) {
        val child = iterator.next() as View
        // Listener holder kept in the view's tags.
        var holder = child.getTag(2131427981) as d1.a_2?
        if (holder == null) {
          // Each visited view gets a holder under this tag on its first visit, so later reads of
          // the tag find one.
          holder = d1.a_2()
          child.setTag(2131427981, holder)
        }
        val listeners = holder.a
        val lastIndex = listeners.lastIndex
        // The walk stops at the first view whose holder list has at least one entry.
        if (-1 < lastIndex) {
          listeners[lastIndex]!!
          a2.c_2.b()
          break
        }
      }
    }


    /**
     * Clamps value into min..max, for example d(15, 0, 10) is 10. If min exceeds max, the min
     * check wins, so d(5, 10, 0) is 10.
     */
    @JvmStatic
    fun d(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value


    // Creates the coroutine for [block] with [receiver] without intercepting it.
    @JvmStatic
    fun e(receiver: Continuation<*>, completion: Continuation<*>, block: Function2<Any?, Any?, Any?>): Continuation<*> {
        // A block that is already an hc.a_2 builds its own fresh instance. Any other block is
        // wrapped, and the wrapper is chosen by whether the completion has an empty context.
        if (block is hc.a_2) {
            return block.create(receiver, completion)
        }
        val context = completion.context
        if (context === EmptyCoroutineContext) {
            return gc.c_2(completion, receiver, block)
        }
        return gc.d_2(completion, context, block, receiver)
    }

    // Runs [block] in place with a wrapped completion, returning its result or the suspension marker.
    @JvmStatic
    fun u(block: Function2<Any?, Any?, Any?>, receiver: Any?, completion: Continuation<Any?>): Any? {
        val context = completion.context
        val wrapped: hc.a_2 = if (context === EmptyCoroutineContext) {
            gc.e_2(completion)
        } else {
            gc.f_2(context, completion)
        }
        // The block runs at once on the calling thread with the wrapped continuation, so the
        // caller must handle COROUTINE_SUSPENDED as well as a direct result.
        return block.invoke(receiver, wrapped)
    }

    @JvmStatic
    fun t(t: Throwable) {

        // Rethrows only VirtualMachineError, ThreadDeath and LinkageError. Any other throwable
        // returns normally and is left for the caller to handle.
        if (t is VirtualMachineError) {
            throw t
        }
        if (t is ThreadDeath) {
            throw t
        }
        if (t is LinkageError) {
            throw t
        }
    }

    /**
     * Only hc.c_2 instances are intercepted. Anything else, or a null interception result, falls
     * back to the continuation as passed.
     */
    @JvmStatic
    fun m(continuation: Continuation<Any?>) = (continuation as? hc.c_2)?.intercepted() ?: continuation


      @JvmStatic
      fun g(drawable: Drawable): ColorStateList? {
        if (drawable is ColorDrawable) {
          return ColorStateList.valueOf(drawable.color)
        }
        // ColorStateListDrawable exists only from API 29 (Q). Other drawables, such as gradients
        // or bitmaps, yield null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable) {
          return drawable.colorStateList
        }
        return null
      }

    @JvmStatic
    fun k(context: Context, packageName: String): PackageInfo? {
        return try {
            // GET_META_DATA asks for the package's metaData to be filled in. A package that is not
            // installed yields null instead of an exception.
            p7.b_2.a(context).a.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }


    @JvmStatic
    fun l(state: te.r0_2, type: we.d_2, supertypesPolicy: wc.b0_2): Boolean {
        val none = te.q0_2.f
        val c = state.c
        // The start type is tested with the same predicates used for each supertype below, so a
        // direct match skips the walk entirely.
        if (c.w(type) && !c.e0(type)) return true
        if (c.u0(type)) {
            return true
        }

        // Must run before g and h are read, since both are then asserted non-null.
        state.c()
        val supertypesDeque = state.g!!
        val supertypesSet = state.h!!

        supertypesDeque.push(type)

        while (supertypesDeque.isNotEmpty()) {
            // Caps the search at more than 1000 distinct visited types, which guards against
            // runaway hierarchies, and reports the type with everything seen so far.
            if (supertypesSet.i > 1000) {
                h2.e_2.f(
                        StringBuilder("Too many supertypes for type: ").append(type),
                        ". Supertypes = ",
                        supertypesSet.joinToString()
                )
                return false
            }

            val current = supertypesDeque.pop()
            // The set stops supertypes shared along several paths from being expanded twice.
            if (supertypesSet.add(current)) {
                val useNewSupertypes = if (c.e0(current)) {
                    none
                } else {
                    supertypesPolicy
                }

                // Types for which e0 holds get the none policy and are skipped without expanding
                // their supertypes.
                if (useNewSupertypes == none) continue

                for (supertype in c.k0(c.s0(current))) {
                    val newType = useNewSupertypes.N(state, supertype)

                    if (c.w(newType) && !c.e0(newType)) {
                        // state.a() runs on both the match path and the exhausted path before
                        // returning.
                        state.a()
                        return true
                    }
                    if (c.u0(newType)) {
                        state.a()
                        return true
                    }

                    supertypesDeque.add(newType)
                }
            }
        }

        state.a()
        return false
    }

    @JvmStatic
    fun n(state: te.r0_2, subType: we.d_2, superType: we.f_2): Boolean {
        val c = state.c
        // Checks run in order: L proves true, then e0 proves false, then r proves true only when
        // state.b is set; otherwise the answer comes from s.
        if (c.L(subType)) return true
        if (c.e0(subType)) return false
        if (state.b && c.r(subType)) return true
        return c.s(c.s0(subType), superType)
    }


        @JvmStatic
        fun p(context: Context, @AttrRes attrRes: Int, defaultValue: Boolean): Boolean {
            val typedValue = o(context, attrRes)
            // Only a boolean-typed value counts. An unresolved attribute or a value of any other
            // type returns defaultValue.
            return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) typedValue.data != 0 else defaultValue
        }


        @JvmStatic
        fun o(context: Context, @AttrRes attrRes: Int): TypedValue? {
            val outValue = TypedValue()
            // resolveRefs is true, so references are followed to the final value. null means the
            // theme lacks the attribute.
            return if (context.theme.resolveAttribute(attrRes, outValue, true)) {
                outValue
            } else null
        }



        @JvmStatic
        fun q(context: Context, @AttrRes attrRes: Int, methodName: String): TypedValue {
            val outValue = o(context, attrRes)
            // require throws IllegalArgumentException whose message names the calling method and
            // the attribute's resource name.
            require(outValue != null) {
                String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        methodName,
                        context.resources.getResourceName(attrRes))
            }
            return outValue
        }

    @JvmStatic
    fun r(view: TextView, lineHeight: Int) {
      wc.b0_2.h(lineHeight)
      // Passing null returns the font's recommended line spacing in pixels.
      val font = view.paint.getFontMetricsInt(null)
      if (lineHeight != font) {
        // Adds the difference as extra spacing. With a font spacing of 20 and lineHeight 24, this
        // adds 4px at multiplier 1. Equal values leave the existing spacing untouched.
        view.setLineSpacing(lineHeight - font.toFloat(), 1.0f)
      }
    }

    @JvmStatic
    fun s(descriptor: id.c0_2, name: String): String {
        val packageFqName = ke.d_2.g(descriptor).i()
        val fqName = ed.f_2.g(packageFqName)
            // The prefix comes from the le.a_2 mapping when ed.f_2.g finds a match, otherwise from
            // the descriptor itself. A prefix "x.y" with name "z" gives "x.y.z".
            val base: String = if (fqName != null) {
                le.a_2.b(fqName).e()
            } else {
                a.a_2.e(descriptor, wd.h.d)
            }
        return "$base.$name"
    }

    }
}
