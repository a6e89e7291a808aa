/*
 * Top-level helpers that do not depend on each other except where noted. They cover a permission
 * and app-op check, overflow-aware and rounded Long arithmetic, a UTF-8 decoder, resolving a theme
 * easing attribute to an interpolator, turning timed text events into cues, mapping a type to a
 * JVM-style descriptor, bit-reader helpers for skipping variable-length fields, and small SQL and
 * error helpers. The call chains are: emitSpans calls emitSpan for each event, resolveMotionEasing
 * uses isCallOf and parseControlPoint, mapType recurses and ends in getInternalName,
 * skipVariableSection uses readVariableBits, and the unitValueFrom functions go through
 * packUnitValue. No function keeps a field of its own between calls.
 */
package app.util

import ab.j0_2

import android.animation.TimeInterpolator
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.database.SQLException
import android.graphics.Color
import android.graphics.Path
import android.os.Binder
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator

import androidx.room.t0_2

import b2.g_2

import cc.n
import cc.s

import cd.m_2

import d0.j_2
import d0.l_2

import ef.o_2

import fd.f_2
import fd.i_2
import fd.n0_2

import hf.z_2

import id.c0_2
import id.f0_2

import java.math.RoundingMode
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern

import n0.b_2

import ne.q_2

import pc.p_2

import re.u_2

import t5.d0_2

import te.h1_2
import te.o0_2
import te.r_2
import te.s0
import te.x_2
import te.y0_2
import te.y_2
import te.z0_2

import v3.d_2
import v3.k_2

import wd.h
import wd.w_2

import y4.c_2

import z1.e_2

/**
 * Returns one of three results: PERMISSION_DENIED when the permission itself is not held, -2 when
 * the permission is held but its app op is not allowed, and PERMISSION_GRANTED otherwise. The
 * permission is checked before the app op, so an ungranted permission never reaches AppOpsManager.
 */
fun checkPermissionAndOp(context: Context, permission: String): Int {
    val myPid = Process.myPid()
    val myUid = Process.myUid()
    var packageName: String? = context.packageName

    if (PackageManager.PERMISSION_DENIED == context.checkPermission(permission, myPid, myUid)) {
        return PackageManager.PERMISSION_DENIED
    }

    val op = AppOpsManager.permissionToOp(permission)
    if (op == null) {
        // Permission is not tied to an app op, so we don't have to check if the app op allows it.
        return PackageManager.PERMISSION_GRANTED
    }

    // When the context reports no package name, the first package registered for this uid is used
    // instead. If no package is registered, the result is a denial without any app-op check.
    if (packageName == null) {
        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
        if (packagesForUid == null || packagesForUid.isEmpty()) {
            return PackageManager.PERMISSION_DENIED
        }
        packageName = packagesForUid[0]
    }

    // The proxy-note branch below is taken when packageName differs from context.packageName,
    // which happens when the name came from getPackagesForUid. Both uid values are read from
    // Process.myUid().
    var mode: Int

    // Outside this uid and package the op is noted as a proxy operation; inside it, on Q and
    // later, the op is checked for the calling uid and then for this package.
    if (Process.myUid() != myUid || !Objects.equals(context.packageName, packageName)) {
        mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val appOpsManager = context.getSystemService(AppOpsManager::class.java)
        val callingUid = Binder.getCallingUid()
        // A missing AppOpsManager is treated as MODE_IGNORED, and that leads to the -2 result
        // below.
        mode = appOpsManager?.checkOpNoThrow(op, callingUid, packageName) ?: AppOpsManager.MODE_IGNORED
        if (mode == AppOpsManager.MODE_ALLOWED) {
            // The op must be allowed twice: once for the Binder calling uid, and once for this
            // process's uid with the package name returned by b_2.a(context).
            val opPackageName = b_2.a(context)
            mode = appOpsManager?.checkOpNoThrow(op, myUid, opPackageName)
                ?: AppOpsManager.MODE_IGNORED
        }
    } else {
        mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
    }

    // Any mode other than MODE_ALLOWED ends here, including MODE_IGNORED, MODE_ERRORED and
    // MODE_DEFAULT.
    if (mode != AppOpsManager.MODE_ALLOWED) {
        // Granted as a permission, but denied by the app op.
        return -2
    }

    return PackageManager.PERMISSION_GRANTED
}

/**
 * Adds two longs and throws ArithmeticException instead of wrapping. The exception message is
 * built from a and b through the d0_2 helpers.
 */
fun checkedAdd2(a: Long, b: Long): Long {
    val result = a + b
    // Overflow is only possible when a and b have the same sign and the result's sign differs from
    // a's. For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE; a xor b is non-negative and a
    // xor result is negative, so the call throws.
    if (!(a xor b < 0 || a xor result >= 0)) {
        throw ArithmeticException(d0_2.g(b, ")", d0_2.q(a, "overflow: checkedAdd(", ", ")))
    }
    return result
}

/**
 * Decodes a given UTF-8 byte array into a string. Malformed sequences are replaced with U+FFFD.
 *
 * @param beginIndex start index (inclusive)
 * @param endIndex end index (exclusive)
 */
fun decodeUtf8(array: ByteArray, beginIndex: Int, endIndex: Int): String {
    var i = beginIndex
    val endExclusive = endIndex
    // An empty range (beginIndex == endIndex) passes this check and yields an empty string.
    if (beginIndex < 0 || endExclusive > array.size || beginIndex > endExclusive) {
        throw IndexOutOfBoundsException("size=${array.size} beginIndex=$beginIndex endIndex=$endExclusive")
    }

    // Every input byte yields at most one char (a 4-byte sequence yields two chars), so a buffer
    // as long as the byte range is always large enough.
    val chars = CharArray(endExclusive - beginIndex)
    var index = 0

    while (i < endExclusive) {
        val c = array[i]

        // Kotlin's Byte is signed, so a value of 0 or more means the high bit is clear, which is a
        // single ASCII byte.
        if (c >= 0) {
            // 1 byte, 7 bits: 0xxxxxxx
            chars[index++] = c.toChar()
            i++

            // Fast path for the following ASCII bytes
            while (i < endExclusive) {
                val next = array[i]

                if (next < 0) break

                i++
                chars[index++] = next.toChar()
            }
        } else if ((c.toInt() shr 5) == -2) {
            // 2 bytes, 11 bits: 110xxxxx 10xxxxxx
            if (endExclusive <= i + 1) {
                chars[index++] = 0xfffd.toChar()
                i++
                continue
            }

            // The lead-byte tests work on the sign-extended Int. For a byte 110xxxxx, shifting
            // right by 5 leaves ...11110, which is -2. The 3-byte and 4-byte tests use shifts of 4
            // and 3 in the same way.
            val byte2 = array[i + 1]

            if ((byte2.toInt() and 0xc0) != 0x80) {
                chars[index++] = 0xfffd.toChar()
                i++
            } else {
                // The xor with 0xf80 cancels the 10 prefix of byte2 together with the
                // sign-extension bits of both bytes. For bytes C3 A9, c shl 6 is 0xFFFFF0C0 and
                // byte2 xor 0xf80 is 0xFFFFF029; their xor is 0xE9, which is é.
                val codePoint = (
                        (c.toInt() shl 6) xor
                                (byte2.toInt() xor 0xf80)
                        )

                // A result below 0x80 comes from an overlong encoding (lead byte C0 or C1) and is
                // replaced.
                chars[index++] = if (codePoint < 0x80) 0xfffd.toChar() else codePoint.toChar()

                i += 2
            }
        } else if ((c.toInt() shr 4) == -2) {
            // 3 bytes, 16 bits: 1110xxxx 10xxxxxx 10xxxxxx
            val byte2 = if (endExclusive <= i + 1) -1 else array[i + 1]
            // A byte past the end reads as -1. Its top bits 11 fail the 10xxxxxx test, so a
            // truncated sequence falls into the replacement branches instead of reading out of
            // bounds.
            val byte3 = if (endExclusive <= i + 2) -1 else array[i + 2]

            chars[index++] = when {
                (byte2.toInt() and 0xc0) != 0x80 -> {
                    // Only the lead byte is consumed, so the following byte is examined again as a
                    // possible lead byte on the next pass.
                    i++

                    0xfffd.toChar()
                }

                (byte3.toInt() and 0xc0) != 0x80 -> {
                    // The lead byte and the valid second byte are consumed; the bad third byte is
                    // examined again on the next pass.
                    i += 2

                    0xfffd.toChar()
                }

                else -> {
                    // The constant 0xfffe1f80 cancels the continuation prefixes and the
                    // sign-extension bits in the same way as the 2-byte case.
                    val codePoint = (
                            (c.toInt() shl 12) xor
                                    (byte2.toInt() shl 6) xor
                                    (byte3.toInt() xor 0xfffe1f80.toInt())
                            )

                    when {
                        // A value below 0x800 could have been written in two bytes, so this
                        // overlong form is replaced.
                        codePoint < 0x800 -> 0xfffd.toChar()
                        codePoint in 0xd800..0xdfff -> 0xfffd.toChar() // Surrogate code point.
                        else -> codePoint.toChar()
                    }.also { i += 3 }
                }
            }
        } else if ((c.toInt() shr 3) == -2) {
            // 4 bytes, 21 bits: 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
            val byte2 = if (endExclusive <= i + 1) -1 else array[i + 1]
            val byte3 = if (endExclusive <= i + 2) -1 else array[i + 2]
            val byte4 = if (endExclusive <= i + 3) -1 else array[i + 3]

            // Each failed continuation byte consumes only the bytes before it, as in the 3-byte
            // case.
            val fourByteCodePoint = if ((byte2.toInt() and 0xc0) != 0x80) {
                // Expected byte 2 to start with 0b10
                i++
                0xfffd
            } else if ((byte3.toInt() and 0xc0) != 0x80) {
                // Expected byte 3 to start with 0b10
                i += 2
                0xfffd
            } else if ((byte4.toInt() and 0xc0) != 0x80) {
                // Expected byte 4 to start with 0b10
                i += 3
                0xfffd
            } else {
                val codePoint = (
                        (c.toInt() shl 18) xor
                                (byte2.toInt() shl 12) xor
                                (byte3.toInt() shl 6) xor
                                (byte4.toInt() xor 0x381f80)
                        )

                i += 4
                when {
                    // Values above 0x10ffff can only come from lead bytes F5 to F7, which pass the
                    // lead test.
                    codePoint > 0x10ffff -> {
                        0xfffd // Reject code points larger than the Unicode maximum.
                    }
                    codePoint in 0xd800..0xdfff -> {
                        0xfffd // Reject partial surrogates.
                    }
                    codePoint < 0x10000 -> {
                        0xfffd // Reject overly long code points.
                    }
                    else -> {
                        codePoint
                    }
                }
            }

            // 0xfffd works as a sentinel here because a valid 4-byte code point is at least
            // 0x10000 and so can never equal it.
            if (fourByteCodePoint == 0xfffd) {
                // Replacement character.
                chars[index++] = 0xfffd.toChar()
            } else {
                // Set the high and low halves of a surrogate pair.
                chars[index++] = (
                        (fourByteCodePoint ushr 10) + 0xd800 - (0x010000 ushr 10)
                        ).toChar()

                // For U+1F600, shifting the code point right by 10 gives 0x7D, and 0x7D + 0xD800 -
                // 0x40 gives 0xD83D. The low 10 bits are 0x200, and 0x200 + 0xDC00 gives 0xDE00.
                chars[index++] = (
                        (fourByteCodePoint and 0x03ff) + 0xdc00
                        ).toChar()
            }
        } else {
            // Not a valid lead byte.
            chars[index++] = 0xfffd.toChar()
            // Stray continuation bytes (10xxxxxx) and bytes F8 to FF end up here, and each
            // produces one U+FFFD.
            i++
        }
    }

    // Only the first index entries of chars were filled, so only that many chars are used.
    return o_2.K(chars, 0, index)
}

/**
 * Reads an Int presence flag first. A non-zero flag means a value follows and is built by creator;
 * zero yields null and nothing more is read. The writer must use the same order.
 */
fun Parcel.readOptional(creator: Parcelable.Creator<*>): Any? {
    return if (readInt() != 0) creator.createFromParcel(this) else null
}

/**
 * Builds a slash-separated name for a classifier. For package a.b and class C it returns a/b/C;
 * for a class nested in that class it returns a/b/C$Inner.
 */
fun getInternalName(classifier: c0_2, config: h): String? {
    val container: i_2? = classifier.i_4()
    var name = classifier.name
    // A missing name, or one whose i flag is set, is replaced by de.i_2.c before the short form is
    // taken.
    if (name == null || name.i) {
        name = de.i_2.c
    }
    val shortName = name.c()

    if (container is fd.c0_2) {
        val packageName = (container as f0_2).l
        // For a classifier whose package passes d(), the short name alone is returned, with no
        // slash.
        if (packageName.d()) {
            return shortName
        }
        return packageName.b().replace('.', '/') + "/" + shortName
    }

    // Nested class: outer name, then '$' and the short name.
    val outer = container as? c0_2
    if (outer != null) {
        // Recursion walks outward through every enclosing classifier until a package container is
        // reached.
        return getInternalName(outer, config) + "\$" + shortName
    }
    // Any other kind of container is passed to okhttp3.a_2.o together with the classifier, and the
    // result is null.
    okhttp3.a_2.o("Unexpected container: ", container, " for ", classifier)
    return null
}

/**
 * Divides a by b, rounded according to mode. A b of zero throws ArithmeticException from the Long
 * division.
 */
fun divideRounded(a: Long, b: Long, mode: RoundingMode): Long {
    var div = a / b
    // Truncating division leaves rem with the sign of a. For example, -7 / 2 gives div -3 and rem
    // -1.
    val rem = a - b * div
    if (rem == 0L) {
        return div
    }
    /*
     * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN.  We just have
     * to deal with the cases where rounding towards 0 is wrong, which typically depends on the
     * sign of a / b.
     */
    val signum = 1 or ((a xor b) shr (java.lang.Long.SIZE - 1)).toInt()
    // signum is 1 when a and b have the same sign and -1 otherwise. The arithmetic shift of a xor
    // b by 63 gives 0 or -1, and or-ing with 1 turns that into 1 or -1.
    val increment: Boolean = when (mode) {
        RoundingMode.UNNECESSARY -> {
            android.support.v4.media.session.h.d(rem == 0L)
            false
        }

        RoundingMode.DOWN -> {
            false
        }

        RoundingMode.UP -> {
            true
        }

        RoundingMode.CEILING -> {
            signum > 0
        }

        RoundingMode.FLOOR -> {
            signum < 0
        }

        RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
            val absRem = Math.abs(rem)
            // Compares |rem| with |b| / 2 without overflow.
            val cmpRemToHalfDivisor = absRem - (Math.abs(b) - absRem)

            // cmpRemToHalfDivisor equals 2·|rem| − |b|. For 7 / 2 it is 1 − 1 = 0, so the
            // remainder is exactly half: HALF_EVEN rounds the odd div 3 up to 4, and HALF_DOWN
            // keeps 3. For −7 / 2 with HALF_UP, div −3 moves by signum −1 to −4.
            if (cmpRemToHalfDivisor == 0L) { // exactly on the half mark
                mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && div and 1L != 0L
            } else {
                cmpRemToHalfDivisor > 0 // closer to the UP value
            }
        }
        else -> {
            // The eight RoundingMode constants are all handled above, so this branch exists only
            // to make the when exhaustive.
            throw AssertionError()
        }
    }
    if (increment) {
        div += signum.toLong()
    }
    return div
}

/** Computes the greatest common divisor of the non-negative values `a` and `b`. */
fun gcd(a: Long, b: Long): Long {
    android.support.v4.media.session.h.c("a", a)
    android.support.v4.media.session.h.c("b", b)
    if (a == 0L) {
        return b
    }
    if (b == 0L) {
        return a
    }
    // Binary GCD: strip common factors of two, then subtract and shift until both are equal.
    val aTwos: Int = java.lang.Long.numberOfTrailingZeros(a)
    var u = a shr aTwos
    val bShift: Int = java.lang.Long.numberOfTrailingZeros(b)
    var v = b shr bShift
    // Worked example, gcd(12, 18). The starting values are u = 3 and v = 9. Then diff = −6, u
    // becomes 6 and v becomes 3, and shifting leaves u = 3. Now u equals v, so the loop stops.
    while (u != v) {
        val diff = u - v
        // Branch-free: v becomes the smaller value and u the absolute difference.
        val minDiff = diff and (diff shr java.lang.Long.SIZE - 1)
        u = diff - minDiff - minDiff
        v += minDiff
        u = u shr java.lang.Long.numberOfTrailingZeros(u)
    }
    // Adds back the factors of two shared by both inputs, which is the smaller trailing-zero
    // count. For gcd(12, 18) that is 3 shl 1 = 6.
    return u shl Math.min(aTwos, bShift)
}

/**
 * The d0.i_2 receiver is filled in this order: c gets a new d0.o_2, b gets the returned builder,
 * and a gets the request's class as a default.
 */
fun resolveRequest(request: j_2): l_2 = d0.i_2().run {
    c = d0.o_2()
    val builder = l_2(this)
    b = builder
    a = request::class.java
    try {
        // A non-null result of request.e replaces the default class stored in a.
        request.e(this)?.let {
            a = it
        }
    } catch (e: Exception) {
        // An exception thrown by request.e does not escape; it is handed to builder.i.j and the
        // builder is still returned.
        builder.i.j(e)
    }
    builder
}

/**
 * Matches only the outer shape "name(...)". For example, "path(M0,0 L1,1)" matches "path".
 * Parentheses inside are not checked.
 */
fun isCallOf(value: String, methodName: String): Boolean {
    return value.startsWith("$methodName(") && value.endsWith(")")
}

/** Parse a control point float from a cubic-bezier easing function method.  */
fun parseControlPoint(parts: Array<String>, index: Int): Float {
    // Non-numeric text throws NumberFormatException from toFloat. Values 0 and 1 themselves are
    // accepted.
    val value = parts[index].toFloat()
    if (value < 0.0f || value > 1.0f) {
        throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $value")
    }
    return value
}

/**
 * Resolves a themed motion easing attribute to an interpolator. If the attribute cannot be
 * resolved, then defaultInterpolator is returned. Motion easing attributes can either be a
 * reference to an interpolator resource (e.g. `@interpolator/easing_emphasized`) or a string
 * definition of an easing function as one of the types below:
 *
 *  * `"cubic-bezier(c1x, c1y, c2x, c2y)"`
 *  * `"path(s...)"`
 */
fun resolveMotionEasing(
    context: Context,
    attrResId: Int,
    defaultInterpolator: TimeInterpolator
): TimeInterpolator? {
    // resolveAttribute follows references here because the last argument is true. An attribute
    // missing from the theme yields defaultInterpolator, while a malformed value yields null
    // further down.
    val easingValue = TypedValue()
    if (!context.theme.resolveAttribute(attrResId, easingValue, true)) {
        return defaultInterpolator
    }
    // Values of any type other than a string reach the final message and return null.
    if (easingValue.type == TypedValue.TYPE_STRING) {
        val easingValueStr = easingValue.string.toString()

        // Anything other than a string representation of an interpolator is loaded as an
        // @interpolator resource ID.
        if (!isCallOf(easingValueStr, "cubic-bezier")
            && !isCallOf(easingValueStr, "path")
        ) {
            return AnimationUtils.loadInterpolator(context, easingValue.resourceId)
        }
        if (isCallOf(easingValueStr, "cubic-bezier")) {
            // For "cubic-bezier(0.2,0,0,1)", the text between the parentheses is split on commas
            // into four parts, and each part is range-checked.
            val functionArgsRaw =
                easingValueStr.substring("cubic-bezier".length + 1, easingValueStr.length - 1)
            val functionArgs = Pattern.compile(",").split(functionArgsRaw)
            if (functionArgs.size == 4) {
                val controlX1 = parseControlPoint(functionArgs, 0)
                val controlY1 = parseControlPoint(functionArgs, 1)
                val controlX2 = parseControlPoint(functionArgs, 2)
                val controlY2 = parseControlPoint(functionArgs, 3)
                return PathInterpolator(controlX1, controlY1, controlX2, controlY2)
            }
            // Any other number of parts is passed with the message to a2.c_2.f, and the function
            // returns null.
            a2.c_2.f(
                functionArgs.size,
                "Motion easing theme attribute must have 4 control points if using " +
                        "bezier curve format; instead got: "
            )
            return null
        }
        if (isCallOf(easingValueStr, "path")) {
            val pathData = easingValueStr.substring("path".length + 1, easingValueStr.length - 1)
            val path = Path()
            // The path text is parsed into nodes by w7.a_2.i, and r0.d_2.b fills path from those
            // nodes. A RuntimeException during that filling step is passed to s2.c_2.j and gives
            // null.
            val nodes = w7.a_2.i(pathData)
            try {
                r0.d_2.b(nodes, path)
            } catch (e: RuntimeException) {
                s2.c_2.j("Error in parsing $pathData", e)
                return null
            }
            return PathInterpolator(path)
        }
        s2.c_2.f("Invalid motion easing type: $easingValueStr")
        return null
    }
    s2.c_2.f("Motion easing theme attribute must be an @interpolator resource for " + "?attr/motionEasing*Interpolator attributes or a string for " + "?attr/motionEasing* attributes.")
    return null
}

// Clears the calling thread's interrupt flag before blocking.
fun runBlocking(block: p_2): Any? {
    Thread.interrupted()
    val coroutine = androidx.lifecycle.q_2(block, null)
    return z_2.w(fc.h.h, coroutine)
}

/**
 * Returns the product of `a` and `b`, saturating at [Long.MAX_VALUE] or [Long.MIN_VALUE]
 * if it overflows.
 */
fun checkedMultiply(a: Long, b: Long): Long {
    // The more leading zero bits a, ~a, b and ~b have together, the fewer bits the product needs.
    // For a = b = 2^31 the sum is 32 + 0 + 32 + 0 = 64.
    val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) + java.lang.Long.numberOfLeadingZeros(a.inv()) + java.lang.Long.numberOfLeadingZeros(b) + java.lang.Long.numberOfLeadingZeros(b.inv())
    // Enough leading zeros means the product cannot overflow.
    if (leadingZeros > Long.SIZE_BITS + 1) {
        // A sum above 65 leaves room for the full product, so no check is needed.
        return a * b
    }
    // MAX_VALUE when the product is non-negative, MIN_VALUE otherwise.
    val limit = ((a xor b) ushr 63) + Long.MAX_VALUE
    // When the sum is below 64, or b is Long.MIN_VALUE with a negative, the product always
    // overflows and the limit is returned. When the sum is 64 or 65, the product is computed and
    // checked by dividing back. For example, 2^31 · 2^31 = 2^62 passes that check, while 2^32 ·
    // 2^31 has a sum of 63 and saturates.
    if (!(leadingZeros < Long.SIZE_BITS || (b == Long.MIN_VALUE && a < 0))) {
        val result = a * b
        if (a == 0L || result / a == b) {
            return result
        }
    }
    return limit
}

/**
 * Locale.US keeps the dot as the decimal separator. Alpha is scaled to 0–1 with three decimals, so
 * 0x80FF0000 gives "rgba(255,0,0,0.502)".
 */
fun toRgbaString(color: Int): String = String.format(
    Locale.US, "rgba(%d,%d,%d,%.3f)",
    Color.red(color),
    Color.green(color),
    Color.blue(color), Color.alpha(color) / 255.0
)

/**
 * Emits cues for the events in parsedSpans. d(index) gives an event's time, h(time) the text at a
 * time, and i() the number of events. Events from the start time onward are emitted first. When
 * the b flag is set, the events before the start time are emitted after them.
 */
fun emitSpans(parsedSpans: d_2, regionInterestingTimesUs: k_2, output: g_2) {
    var previousYieldedSpanIndex = 0
    // -9223372036854775807 marks an unset time.
    if (regionInterestingTimesUs.a != -9223372036854775807L) {
        // The result is used as the index of the first event after the start time.
        previousYieldedSpanIndex = parsedSpans.a(regionInterestingTimesUs.a)
        if (previousYieldedSpanIndex == -1) {
            // No following event found. Start after the last one.
            previousYieldedSpanIndex = parsedSpans.i()
        }
        if (previousYieldedSpanIndex > 0 && parsedSpans.d(
                previousYieldedSpanIndex - 1
            ) == regionInterestingTimesUs.a
        ) {
            // Include the previous event when it starts exactly at the start time.
            previousYieldedSpanIndex--
        }
    }
    // True if a span has already been yielded for regionInterestingTimesUs.a
    var yieldedAlreadyIfNeeded = false
    // When the start time falls inside an event, a partial cue runs from the start time up to the
    // next event.
    if (regionInterestingTimesUs.a != -9223372036854775807L && previousYieldedSpanIndex < parsedSpans.i()) {
        val text = parsedSpans.h(regionInterestingTimesUs.a)
        val nextSpanStartTimeUs = parsedSpans.d(previousYieldedSpanIndex)
        if (!text.isEmpty() && regionInterestingTimesUs.a < nextSpanStartTimeUs) {
            yieldedAlreadyIfNeeded = true
            output.accept(
                v3.a_2(
                    regionInterestingTimesUs.a,
                    nextSpanStartTimeUs - regionInterestingTimesUs.a,
                    text
                )
            )
        }
    }
    for (i in previousYieldedSpanIndex until parsedSpans.i()) {
        emitSpan(parsedSpans, i, output)
    }
    // Worked example: events at 0, 10 and 20, start time 5, and a(5) returning 1. First a cue (5,
    // 5) is emitted, then events 1 and 2. With the b flag set, the index drops to 0, the loop
    // emits nothing, and a cue (0, 5) covers the part before the start time.
    if (regionInterestingTimesUs.b) {
        if (yieldedAlreadyIfNeeded) {
            // The event before the start time is emitted separately below.
            previousYieldedSpanIndex--
        }
        for (i in 0 until previousYieldedSpanIndex) {
            emitSpan(parsedSpans, i, output)
        }
        if (yieldedAlreadyIfNeeded) {
            // Emit the part from that event's time up to the start time.
            val text = parsedSpans.h(regionInterestingTimesUs.a)
            // After the decrement above, previousYieldedSpanIndex points at the event that
            // contains the start time.
            val eventTimeUs: Long = parsedSpans.d(previousYieldedSpanIndex)
            val durationUs = regionInterestingTimesUs.a - parsedSpans.d(previousYieldedSpanIndex)
            output.accept(v3.a_2(eventTimeUs, durationUs, text))
        }
    }
}

/**
 * Emits one cue for the event at index, running until the next event's time.
 */
fun emitSpan(
    parsedTextSpans: d_2,
    index: Int,
    output: g_2
) {
    val startTimeUs: Long = parsedTextSpans.d(index)
    val text = parsedTextSpans.h(startTimeUs)
    if (text.isEmpty()) {
        // Don't add empty cues.
        return
    }

    // wf.x_2.k() is called for the last event and no cue is emitted for it.
    if (index == parsedTextSpans.i() - 1) {
        // The last event has no following event to end it.
        wf.x_2.k()
        return
    }
    // The following event's time is the end time of this one.
    val durationUs = parsedTextSpans.d(index + 1) - parsedTextSpans.d(index)
    // Events with equal times give a duration of zero, and those are skipped.
    if (durationUs > 0) {
        // We only yield the cue if it has a positive duration.
        output.accept(
            v3.a_2(
                startTimeUs,
                durationUs,
                text
            )
        )
    }
}

// Prepares the statement, steps it once and closes it.
fun execSQL(sql: String, connection: y4.a_2) {
    val statement: c_2 = connection.y0(sql)
    try {
        statement.p0()
    } catch (e: Throwable) {
        // The finally block passes the failure to e_2.k together with the statement before the
        // same exception is rethrown. On success, e_2.k gets null instead.
        try {
            throw e
        } finally {
            e_2.k(statement, e)
        }
    }
    e_2.k(statement, null)
}

// Returns the union of all sets, or null as soon as one of them is null.
fun unionOrNull(sources: Iterable<*>): HashSet<Any?>? {
    // Empty sources produce an empty set, not null.
    val set = HashSet<Any?>()
    for (source in sources) {
        // Every element must be a q_2, or the cast throws ClassCastException. A single null from
        // d() discards everything gathered so far.
        val items = (source as q_2).d() ?: return null
        s.h0(items, set)
    }
    return set
}

/**
 * The Double is narrowed to a Float, so digits beyond Float precision are lost.
 */
fun unitValueFromDouble(value: Double): Long {
    return packUnitValue(4294967296L, value.toFloat())
}

/**
 * Ints above 2^24 lose precision as floats. For example, 16777217 is stored as 16777216.
 */
fun unitValueFromInt(value: Int): Long {
    return packUnitValue(4294967296L, value.toFloat())
}

// Upper bits carry the unit type, lower 32 bits the raw float bits.
fun packUnitValue(unitType: Long, value: Float): Long {
    // The mask is needed because toLong sign-extends negative float bits. For example, the bits of
    // -1f (0xBF800000) would otherwise fill the upper 32 bits and overwrite unitType.
    return unitType or (value.toRawBits().toLong() and 0xffffffffL)
}

/**
 * Maps a type to a descriptor object and reports every mapped class result through onTypeMapped.
 * The order of attempts is: rebuilding a function type, the primitive and array shortcuts on the
 * resolved constructor, then intersection, error, array, class, type-parameter and u_2
 * descriptors. Several branches recurse with a derived type or mode.
 */
fun mapType(type: y_2, mode: w_2, onTypeMapped: pc.q_2): Any? {
    val defaultConfig = h.d
    val classAsJavaClass = mode.c
    // When w7.a_2.D holds, the type is rebuilt with its last type argument appended again in
    // wrapped form. The rebuilt type keeps this type's i0() flag and is mapped in its place.
    if (w7.a_2.D(type)) {
        // Rebuilds the function type with one more parameter type and maps that instead.
        w7.a_2.D(type)
        val builtIns = w7.a_2.o(type)
        val annotations = type.annotations
        val receiverType = w7.a_2.u(type)
        val contextTypes = w7.a_2.p(type)
        val argumentProjections = w7.a_2.x(type)
        val argumentTypes = ArrayList<Any?>(cc.o_2.w(argumentProjections, 10))
        for (projection in argumentProjections) {
            argumentTypes.add((projection as y0_2).b())
        }
        val emptyAttributes = o0_2.i
        val extraConstructor = cd.s.a.o()
        w7.a_2.C(type)
        val lastArgumentType = (n.A0(type.D()) as y0_2).b()
        return mapType(
            w7.a_2.g(
                builtIns, annotations, receiverType, contextTypes,
                n.H0(argumentTypes, cc.o_2.Y(cc.o_2.M(z0_2(1, lastArgumentType)), emptyAttributes, extraConstructor, false)),
                w7.a_2.o(type).n(), false
            ).o0_3(type.i0()),
            mode, onTypeMapped
        )
    }

    // The type to inspect is chosen in this order: h(type); failing that, M applied to the bounds
    // from g(type); failing that, h(type) again.
    var resolvedType = ue.g_2.h(type)
    if (resolvedType == null) {
        val boundsType: r_2? = ue.g_2.g(type)
        if (boundsType != null) {
            resolvedType = ue.g_2.M(boundsType)
            if (resolvedType == null) {
                resolvedType = ue.g_2.h(type)
            }
        } else {
            resolvedType = ue.g_2.h(type)
        }
    }
    val typeConstructor = ue.g_2.U(resolvedType)

    val mapped: Any? = run mapping@{
        // When the block yields null, mapping falls through to the descriptor-based steps below,
        // and onTypeMapped is not called from here.
        if (!ue.g_2.x(typeConstructor)) {
            return@mapping null
        }
        val primitiveKind: m_2? = if (typeConstructor is s0) {
            cd.j_2.s(typeConstructor.a() as c0_2)
        } else {
            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(typeConstructor)
                .append(", ")
            s2.c_2.q(j0.h.n(kotlin.jvm.internal.d0_2.a, typeConstructor.javaClass, builder))
            null
        }
        if (primitiveKind != null) {
            // Ordinals 0 to 7 select wd.n.a to wd.n.h_2 in order.
            val primitiveType: wd.m_2 = when (primitiveKind.ordinal) {
                0 -> wd.n.a
                1 -> wd.n.b
                2 -> wd.n.c
                3 -> wd.n.d
                4 -> wd.n.e
                5 -> wd.n.f
                6 -> wd.n.g
                7 -> wd.n.h_2
                else -> {
                    a2.c_2.r()
                    // This return leaves mapType itself, not only the mapping block, because run
                    // is inline.
                    return null
                }
            }
            // The primitive result is boxed when G(type) holds or when the type carries od.c0_2.p.
            val boxed = ue.g_2.G(type) || ue.g_2.t(type, od.c0_2.p)
            return@mapping com.bumptech.glide.c_2.e(primitiveType, boxed)
        }

        val arrayElementKind: m_2? = if (typeConstructor is s0) {
            cd.j_2.q(typeConstructor.a() as c0_2)
        } else {
            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(typeConstructor)
                .append(", ")
            s2.c_2.q(j0.h.n(kotlin.jvm.internal.d0_2.a, typeConstructor.javaClass, builder))
            null
        }
        if (arrayElementKind != null) {
            val elementType = le.b_2.v.get(arrayElementKind) as le.b_2?
            if (elementType == null) {
                le.b_2.a(4)
                throw NullPointerException()
            }
            // A primitive array is written as "[" followed by the element's j text.
            return@mapping h.c("[" + elementType.j)
        }

        val isClassifier = if (typeConstructor is s0) {
            val classifier = typeConstructor.a()
            classifier != null && cd.j_2.H(classifier)
        } else {
            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(typeConstructor)
                .append(", ")
            s2.c_2.q(j0.h.n(kotlin.jvm.internal.d0_2.a, typeConstructor.javaClass, builder))
            false
        }
        if (!isClassifier) {
            return@mapping null
        }

        val qualifiedName: de.f_2? = if (typeConstructor is s0) {
            ge.e_2.g(typeConstructor.a() as c0_2)
        } else {
            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(typeConstructor)
                .append(", ")
            s2.c_2.q(j0.h.n(kotlin.jvm.internal.d0_2.a, typeConstructor.javaClass, builder))
            null
        }
        val classId = ed.f_2.g(qualifiedName) ?: return@mapping null
        // When mode.g is false, class ids listed in ed.f_2.n fall through to the general
        // descriptor path.
        if (!mode.g && ed.f_2.n.any { (it as ed.e_2).a == classId }) {
            return@mapping null
        }
        wd.l_2(le.a_2.b(classId).e())
    }

    // A shortcut result is wrapped with mode.a before the callback sees it.
    if (mapped != null) {
        val result = com.bumptech.glide.c_2.e(mapped, mode.a)
        onTypeMapped.invoke(type, result, mode)
        return result
    }

    val constructor = type.K()
    // An intersection type is mapped through its alternative when there is one. Otherwise the case
    // is reported and the result is null.
    if (constructor is x_2) {
        val alternative = constructor.a
        if (alternative != null) {
            return mapType(w7.a_2.H(alternative), mode, onTypeMapped)
        }
        s2.c_2.m(
            "There should be no intersection type in existing descriptors, but found: " +
                    n.y0(constructor.b, null, null, null, null, 63)
        )
        return null
    }

    val descriptor: f_2? = constructor.a()
    if (descriptor == null) {
        s2.c_2.n(type, "no descriptor for type constructor of ")
        return null
    }
    // Types whose descriptor passes ve.i_2.f map to "error/NonExistentClass".
    if (ve.i_2.f(descriptor)) {
        val result = wd.l_2("error/NonExistentClass")
        descriptor as c0_2
        return result
    }
    val isClassDescriptor = descriptor is c0_2
    if (isClassDescriptor && cd.j_2.x(type)) {
        if (type.D().size != 1) {
            okhttp3.a_2.f("arrays must have one type argument")
            return null
        }
        val argument = type.D()[0] as y0_2
        val elementType = argument.b()
        // An argument with a() == 2 maps its element to java/lang/Object. Other arguments are
        // mapped recursively.
        val elementResult: Any? = if (argument.a() == 2) {
            wd.l_2("java/lang/Object")
        } else {
            val variance = argument.a()
            if (variance == 0) {
                throw NullPointerException()
            }
            // Unless classes map to java/lang/Class, the variance index picks mode.i, mode.h or
            // mode.f for the element, and the current mode is used when the chosen one is null.
            val elementMode: w_2 = if (!classAsJavaClass) {
                when (e0.f_2.d(variance)) {
                    0 -> mode.i ?: mode
                    1 -> mode.h ?: mode
                    else -> mode.f ?: mode
                }
            } else {
                mode
            }
            mapType(elementType, elementMode, onTypeMapped)
        }
        // The element's text is prefixed with "[", so each array level adds one bracket.
        return h.c("[" + h.g(elementResult as wd.n))
    }
    if (isClassDescriptor) {
        // For descriptors passing ge.g_2.a while mode.b is false, the underlying type is mapped
        // instead.
        if (ge.g_2.a(descriptor) && !mode.b) {
            val underlyingType = com.bumptech.glide.d_2.d(type, HashSet<Any?>()) as y_2?
            if (underlyingType != null) {
                // The copied mode has true as its second argument; the other fields are copied
                // from mode.
                return mapType(
                    underlyingType,
                    w_2(mode.a, true, mode.c, mode.d, mode.e, mode.f, mode.g, mode.h, mode.i, 512),
                    onTypeMapped
                )
            }
        }
        val result: wd.l_2
        if (classAsJavaClass && cd.j_2.b(descriptor as c0_2, cd.q_2.P)) {
            result = wd.l_2("java/lang/Class")
        } else {
            var classDescriptor = descriptor as c0_2
            classDescriptor.F_2()
            // A class whose q() is 4 is named after its containing classifier.
            if (classDescriptor.q() == 4) {
                classDescriptor = classDescriptor.i_4() as c0_2
            }
            val original = classDescriptor.F_2()
            result = wd.l_2(getInternalName(original, defaultConfig))
        }
        onTypeMapped.invoke(type, result, mode)
        return result
    }
    // A type parameter maps to its bound, made nullable when the type is. This recursion reports
    // to cf.d_2.h rather than to onTypeMapped.
    if (descriptor is n0_2) {
        var boundType = w7.a_2.v(descriptor)
        if (type.i0()) {
            boundType = h1_2.g(boundType, true)
        }
        return mapType(boundType, mode, cf.d_2.h)
    }
    if (descriptor is u_2 && mode.j) {
        return mapType(descriptor.v0(), mode, onTypeMapped)
    }
    s2.c_2.n(type, "Unknown type ")
    return null
}

/**
 * Passes an undeliverable error to the current thread's uncaught-exception handler after printing
 * its stack trace.
 */
fun reportError(error: Throwable?) {
    var e = error
    // A null error is replaced by a NullPointerException, so the handler always receives a
    // non-null Throwable.
    if (e == null) {
        e = NullPointerException("onError called with a null Throwable. Null values are generally not allowed in 3.x operators and sources.")
    } else if (e !is rb.c_2 && e !is IllegalStateException
        && e !is NullPointerException && e !is IllegalArgumentException
        && e !is rb.b_2
    ) {
        // Errors other than the listed types are wrapped in j0_2, whose message includes the
        // original error's text.
        e = j0_2(
            "The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | "
                    + e, 8, e
        )
    }
    e.printStackTrace()
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, e)
}

// Reads a field whose all-ones value escapes to a following field; -1 if too few bits remain.
fun readVariableBits(reader: b2.y_2, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
    // cc.o_2.j receives the condition that no width exceeds 31, which keeps every 1 shl n within
    // Int range.
    cc.o_2.j(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
    val firstEscape = (1 shl firstBits) - 1
    val secondEscape = (1 shl secondBits) - 1
    e_2.i(e_2.i(firstEscape, secondEscape), 1 shl thirdBits)
    if (reader.b() < firstBits) {
        return -1
    }
    // With widths 5, 8 and 16: a first value of 3 returns 3. A first value of 31 followed by 10
    // returns 41. A first value of 31 followed by 255 returns 286 plus the 16-bit value.
    var value = reader.i(firstBits)
    if (value == firstEscape) {
        if (reader.b() < secondBits) {
            return -1
        }
        val second = reader.i(secondBits)
        value += second
        if (second == secondEscape) {
            if (reader.b() < thirdBits) {
                return -1
            }
            return reader.i(thirdBits) + value
        }
    }
    return value
}

/**
 * Only a decimal integer attribute is used. Missing attributes and any other value type, such as
 * hex integers, give defaultValue.
 */
fun resolveInteger(context: Context, attrResId: Int, defaultValue: Int): Int {
    val value = t0_2.o(context, attrResId)
    if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
        return value.data
    }
    return defaultValue
}

/**
 * Consumes fields of 3 and 8 bits through t, then reads two flags back to back. The 5-bit and
 * 6-bit fields follow in that order only when their flags are set, so both flags must be read
 * before either field.
 */
fun skipFlaggedFields(reader: b2.y_2) {
    reader.t(3)
    reader.t(8)
    val hasFirst = reader.h()
    val hasSecond = reader.h()
    if (hasFirst) {
        reader.t(5)
    }
    if (hasSecond) {
        reader.t(6)
    }
}

fun skipVariableSection(reader: b2.y_2) {
    // The 2-bit type selects the layout: 0 is a single 6-bit field, 1 is count fields of 7 bits,
    // and 2 is a per-entry loop. Type 3 reads only the count.
    val sectionType = reader.i(2)
    var valueBits = 6
    if (sectionType == 0) {
        reader.t(6)
        return
    }
    var flagBits = 5
    // When readVariableBits returns -1 because too few bits remain, count becomes 0 and nothing
    // further is consumed.
    val count = readVariableBits(reader, 5, 8, 16) + 1
    if (sectionType == 1) {
        reader.t(count * 7)
        return
    }
    if (sectionType == 2) {
        val wide = reader.h()
        // The wide form reads entries as flag 7 bits, value 8 bits and multiplier 1. The narrow
        // form uses 5 bits, 6 bits and multiplier 5, so a raw value of 36 becomes 180.
        val multiplier = if (wide) 1 else 5
        if (wide) {
            flagBits = 7
        }
        if (wide) {
            valueBits = 8
        }
        var index = 0
        while (index < count) {
            val value: Int
            if (reader.h()) {
                reader.t(7)
                value = 0
            } else {
                // Because of short-circuiting, the flag field is only read when the 2-bit value
                // equals 3.
                if (reader.i(2) == 3 && reader.i(flagBits) * multiplier != 0) {
                    reader.s()
                }
                // Values of 0 and 180 skip the extra s() call below and also the continuation flag
                // at the end of the entry.
                value = reader.i(valueBits) * multiplier
                if (value != 0 && value != 180) {
                    reader.s()
                }
                reader.s()
            }
            // Such an entry also covers the next one when this flag is set.
            if (value != 0 && value != 180 && reader.h()) {
                index++
            }
            index++
        }
    }
}

/**
 * Always throws an SQLException. For example, code 5 with message "busy" gives "Error code: 5,
 * message: busy".
 */
fun throwSQLiteException(code: Int, message: String) {
    val codeText = "Error code: $code"
    val fullText = codeText + ", message: " + message
    throw SQLException(fullText)
}
