/*
 * Static helpers used in several areas: rendering and escaping dotted names, comparing nullable
 * type spellings, wrapping override resolution behind null checks, building integer ranges,
 * trimming and parsing header-style parameters, decoding and encoding text, issuing a DRM key
 * request with redirect handling, parsing projection mesh boxes, and looking up reflected fields
 * and methods. The three collectOverrides entry points share one worker, and their null checks
 * report through throwIllegalArgumentFor, whose index picks the parameter and method named in the
 * message. No static state is shared between the helpers. Instances only serve the decode
 * template, where decode validates the buffer and hands it to the subclass's decodeBuffer.
 */
package app.util3;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.room.k0_2;

import app.util2.GeneralUtils;

import mediautil.MeshPart;
import mediautil.MediaUtil;

import common.EmptyCollections;

import descriptors.TypeParameterDecl;

import declarations.ClassDecl;
import declarations.ValueParameterDecl;

import drm.DrmCallbackException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.Inflater;

import text.StringBuilders;

import types.UnwrappedTypeRef;
import types.TypeRef;

import ui.DismissRunnable;

import reflection.PropertyImpl;
import reflection.ReflectionUtils;

/**
 * Abstract only because of decodeBuffer; the static helpers need no instance, and subclasses may
 * override the empty onStart, onStop and onReset hooks.
 */
public abstract class CoreUtils {

    /**
     * Joins the escaped segments with dots, so segments "a" and "b c" give "a.`b c`" because a
     * space is not a letter, digit or underscore; an empty list gives "".
     */
    public static final String joinSegments(List<? extends names.SimpleName> segments) {
        StringBuilder builder = new StringBuilder();
        for (names.SimpleName segment : segments) {
            // The dot is added before every segment except the first, so the result never starts
            // or ends with one.
            if (builder.length() > 0) {
                builder.append(".");
            }
            builder.append(escapeIdentifier(segment));
        }
        return builder.toString();
    }

    /**
     * If both names start with their prefixes, the prefixes are stripped and output plus the
     * source body is returned, with "!" appended when the bodies differ only by nullability.
     * Example: "getInt"/"get" and "setInt?"/"set" with output "x" give bodies "Int" and "Int?",
     * and isNullableVariant makes the result "xInt!".
     */
    public static final String substituteAffixes(
            String sourceName,
            String sourcePrefix,
            String targetName,
            String targetPrefix,
            String output) {
        // The getClass calls serve as null checks and throw NullPointerException for a null name.
        sourceName.getClass();
        targetName.getClass();
        if (strings.StringOps.startsWith(sourceName, sourcePrefix, false) && strings.StringOps.startsWith(targetName, targetPrefix, false)) {
            String sourceBody = sourceName.substring(sourcePrefix.length());
            String targetBody = targetName.substring(targetPrefix.length());
            String substituted = output.concat(sourceBody);
            if (sourceBody.equals(targetBody)) {
                return substituted;
            }
            if (isNullableVariant(sourceBody, targetBody)) {
                return substituted.concat("!");
            }
        }
        // Reached when either prefix is missing or when the bodies differ by more than a nullable
        // marker.
        return null;
    }

    /**
     * True when the type's classifier is an inline class other than the one named RESULT_FQ_NAME.
     * When the classifier is a type parameter, the answer is that of its representative upper
     * bound, found recursively. Every other classifier gives false.
     */
    public static final boolean isNestedInObject(TypeRef type) {
        TypeParameterDecl classDescriptor;
        descriptors.ClassifierDecl declarationDescriptor = type.getConstructor().getDeclarationDescriptor();
        if (declarationDescriptor != null && resolve.InlineClassChecks.isInlineClass(declarationDescriptor)) {
            ClassDecl descriptor = (ClassDecl) declarationDescriptor;
            if (!descriptorutil.DescriptorNames.fqNameSafe(descriptor).equals(builtins.StandardFqNames.RESULT_FQ_NAME)) {
                return true;
            }
        }
        // Reads the same classifier again, for the type-parameter branch.
        descriptors.ClassifierDecl outerDeclarationDescriptor = type.getConstructor().getDeclarationDescriptor();
        if (outerDeclarationDescriptor instanceof TypeParameterDecl) {
            classDescriptor = (TypeParameterDecl) outerDeclarationDescriptor;
        } else {
            classDescriptor = null;
        }
        // The recursion follows a chain of type parameters through their bounds and stops at the
        // first classifier that is not a type parameter.
        return classDescriptor != null && isNestedInObject(typeutil.TypeParameterBounds.representativeUpperBound(classDescriptor));
    }

    /**
     * Shared worker for both override variants. It lets the resolver generate overrides for one
     * name and gathers them through an OverrideCollector into a LinkedHashSet, which keeps
     * insertion order and drops duplicates. membersFromCurrent is passed through without a null
     * check.
     */
    public static LinkedHashSet collectOverrides(
            names.SimpleName name,
            Collection membersFromSupertypes,
            Collection membersFromCurrent,
            ClassDecl classDescriptor,
            errors.ErrorReporter errorReporter,
            resolve.OverrideResolver overridingUtil,
            boolean addFakeOverridePredicate) {
        if (name == null) {
            // throwIllegalArgumentFor always throws; the following throw null only tells the
            // compiler this branch ends. Indices 12 to 17 put "resolveOverrides" in the message.
            throwIllegalArgumentFor(12);
            throw null;
        }
        if (membersFromSupertypes == null) {
            throwIllegalArgumentFor(13);
            throw null;
        }
        if (classDescriptor == null) {
            throwIllegalArgumentFor(15);
            throw null;
        }
        if (errorReporter == null) {
            throwIllegalArgumentFor(16);
            throw null;
        }
        if (overridingUtil == null) {
            throwIllegalArgumentFor(17);
            throw null;
        }
        // Filled by the collector callback while generateOverrides runs, then returned.
        LinkedHashSet resolvedOverrides = new LinkedHashSet();
        overridingUtil.generateOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, new components.OverrideCollector(errorReporter, resolvedOverrides, addFakeOverridePredicate));
        return resolvedOverrides;
    }

    /**
     * Reports with indices 0 to 5. A null membersFromSupertypes is not checked here;
     * collectOverrides catches it later under index 13. Passes false as the fake-override flag.
     */
    public static LinkedHashSet collectOverridesNonStatic(
            names.SimpleName name,
            resolve.OverrideResolver overridingUtil,
            ClassDecl classDescriptor,
            AbstractCollection membersFromSupertypes,
            Collection membersFromCurrent,
            errors.ErrorReporter errorReporter) {
        if (name == null) {
            throwIllegalArgumentFor(0);
            throw null;
        }
        if (classDescriptor == null) {
            throwIllegalArgumentFor(3);
            throw null;
        }
        if (errorReporter == null) {
            throwIllegalArgumentFor(4);
            throw null;
        }
        if (overridingUtil == null) {
            throwIllegalArgumentFor(5);
            throw null;
        }
        return collectOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false);
    }

    /**
     * The collection parameters come in the opposite order to collectOverridesNonStatic:
     * membersFromCurrent comes before membersFromSupertypes. Reports with indices 6 to 11 and
     * passes true as the flag.
     */
    public static LinkedHashSet collectOverridesStatic(
            names.SimpleName name,
            resolve.OverrideResolver overridingUtil,
            ClassDecl classDescriptor,
            AbstractCollection membersFromCurrent,
            Collection membersFromSupertypes,
            errors.ErrorReporter errorReporter) {
        if (name == null) {
            throwIllegalArgumentFor(6);
            throw null;
        }
        if (membersFromSupertypes == null) {
            throwIllegalArgumentFor(7);
            throw null;
        }
        if (classDescriptor == null) {
            throwIllegalArgumentFor(9);
            throw null;
        }
        if (errorReporter == null) {
            throwIllegalArgumentFor(10);
            throw null;
        }
        if (overridingUtil == null) {
            throwIllegalArgumentFor(11);
            throw null;
        }
        return collectOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true);
    }

    /**
     * Keeps the progression's first and last values and replaces the step, with its sign taken
     * from the original direction. Example: 1..10 with step 1 and stepBy 3 gives delta 3, while a
     * progression with step -1 and stepBy 2 gives delta -2.
     */
    public static ranges.IntegerProgression stepBy(ranges.IntegerRange progression, int step) {
        progression.getClass();
        // Only a positive magnitude is accepted; the direction comes from the source progression
        // instead.
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        ranges.ProgressionFactory factory = ranges.IntegerProgression.Companion;
        int firstValue = progression.first;
        int lastValue = progression.last;
        int stepDelta = progression.step <= 0 ? -step : step;
        factory.getClass();
        return new ranges.IntegerProgression(firstValue, lastValue, stepDelta);
    }

    /**
     * Moves backward from the exclusive end while the character before the cursor is whitespace,
     * and never goes below start. The result is the exclusive end of the trimmed span.
     */
    public static final int findLastNonWhitespace(int start, int end, String input) {
        int cursor = end;
        while (cursor > start && GeneralUtils.isWhitespaceChar(input.charAt(cursor - 1))) {
            cursor--;
        }
        return cursor;
    }

    /**
     * Moves forward from start and returns end when the whole span is whitespace, so an empty
     * trimmed span has start equal to end for the paired call.
     */
    public static final int findFirstNonWhitespace(int start, int end, String input) {
        int cursor = start;
        while (cursor < end && GeneralUtils.isWhitespaceChar(input.charAt(cursor))) {
            cursor++;
        }
        return cursor;
    }

    /**
     * Three alternatives: the names match once every "?" is removed from nullableName, or
     * nullableName is nonNullName plus "?", or nullableName is nonNullName in parentheses followed
     * by "?". Example: ("Int", "(Int)?") matches the third, and ("Int", "Int") already matches the
     * first.
     */
    public static final boolean isNullableVariant(String nonNullName, String nullableName) {
        nonNullName.getClass();
        nullableName.getClass();
        return nonNullName.equals(strings.StringOps.replace(nullableName, "?", ""))
                || strings.StringOps.endsWith(nullableName, "?", false) && nonNullName.concat("?").equals(nullableName)
                || ("(" + nonNullName + ")?").equals(nullableName);
    }

    /**
     * Builds start..endExclusive-1 with step 1; for example 2 and 5 give 2..4, and 5 and 5 give
     * 5..4.
     */
    public static ranges.IntegerRange untilExclusive(int start, int endExclusive) {
        // Subtracting 1 from Integer.MIN_VALUE would wrap around to the maximum, so that one value
        // returns the EMPTY range.
        if (endExclusive <= Integer.MIN_VALUE) {
            ranges.IntegerRange.Companion.getClass();
            return ranges.IntegerRange.EMPTY;
        }
        return new ranges.IntegerRange(start, endExclusive - 1, 1);
    }

    /**
     * A flexible type gives its upperBound and a simple type is returned as is. Any other
     * unwrapped kind goes to noWhenBranchMatched.
     */
    public static final types.SimpleTypeRef getUpperBound(TypeRef type) {
        type.getClass();
        UnwrappedTypeRef sameType = type.unwrap();
        if (sameType instanceof types.FlexibleTypeRef) {
            return ((types.FlexibleTypeRef) sameType).upperBound;
        }
        if (sameType instanceof types.SimpleTypeRef) {
            return (types.SimpleTypeRef) sameType;
        }
        failures.RuntimeErrors.noWhenBranchMatched();
        return null;
    }

    /**
     * The block must return a Boolean; anything else fails the cast. Only the three reflective
     * lookup exceptions become false, and every other exception propagates.
     */
    public static final boolean invokeOrFalse(String operation, functions.Producer block) {
        try {
            // The block may throw these checked exceptions without declaring them.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            if (false) {
                throw (NoSuchFieldException) null;
            }
            return ((Boolean) block.invoke()).booleanValue();
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException e) {
            return false;
        }
    }

    /**
     * Always throws. Index 18 uses the two-slot return-value template and throws
     * IllegalStateException; every other index uses the three-slot parameter template and
     * IllegalArgumentException. Indices 0 to 5, 6 to 11 and 12 to 17 name the non-static, static
     * and shared override methods, and within each group the offset picks the parameter (0 name, 1
     * supertypes, 2 current, 3 classDescriptor, 4 errorReporter, 5 overridingUtil). Example: 15
     * gives "classDescriptor" of "resolveOverrides".
     */
    public static void throwIllegalArgumentFor(int parameterIndex) {
        Object[] args;
        String template =
                parameterIndex != 18
                ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        int formatArgCount = parameterIndex != 18 ? 3 : 2;
        args = new Object[formatArgCount];
        switch (parameterIndex) {
            case 1:
            case 7:
            case 13:
                args[0] = "membersFromSupertypes";
                break;
            case 2:
            case 8:
            case 14:
                args[0] = "membersFromCurrent";
                break;
            case 3:
            case 9:
            case 15:
                args[0] = "classDescriptor";
                break;
            case 4:
            case 10:
            case 16:
                args[0] = "errorReporter";
                break;
            case 5:
            case 11:
            case 17:
                args[0] = "overridingUtil";
                break;
            case 18:
                args[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils";
                break;
            case 20:
                args[0] = "annotationClass";
                break;
            case 0:
            case 6:
            case 12:
            case 19:
            // Unlisted indices also fall here, so they report "name" together with the non-static
            // method name.
            default:
                args[0] = "name";
                break;
        }
        // For index 18, slot 1 holds the method name, because that template has only class and
        // method slots.
        if (parameterIndex != 18) {
            args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils";
        } else {
            args[1] = "resolveOverrides";
        }
        switch (parameterIndex) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                args[2] = "resolveOverridesForStaticMembers";
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                args[2] = "resolveOverrides";
                break;
            // The array has just two slots for index 18, so slot 2 must not be written.
            case 18:
                break;
            case 19:
            case 20:
                args[2] = "getAnnotationParameterByName";
                break;
            default:
                args[2] = "resolveOverridesForNonStaticMembers";
                break;
        }
        String message = String.format(template, args);
        if (parameterIndex != 18) {
            throw new IllegalArgumentException(message);
        } else {
            throw new IllegalStateException(message);
        }
    }

    /**
     * For each key in values, appends that key's whole value list to target, in the order
     * values.entries() yields them.
     */
    public static final void copyEntriesInto(stringvalues.MultiValueBuilder target, stringvalues.MultiValueBuilder values) {
        target.getClass();
        values.getClass();
        for (Map.Entry<String, List<String>> entry : (Set<Map.Entry<String, List<String>>>) values.entries()) {
            target.appendAll((String) entry.getKey(), (List) entry.getValue());
        }
    }

    /**
     * Reads one parameter from directive[start, end). nameEnd is the separator position, and -1
     * means there is none. Example: "a;q=0.5" with start 2, nameEnd 3 and end 7 gives key "q" and
     * value "0.5".
     */
    public static final void parseParameter(params.ParameterBuilder target, String directive, int start, int nameEnd, int end) {
        if (nameEnd == -1) {
            int nameStart = findFirstNonWhitespace(start, end, directive);
            int nameLimit = findLastNonWhitespace(nameStart, end, directive);
            // A segment with no separator becomes a name with an empty value list, and a blank
            // segment adds nothing.
            if (nameLimit > nameStart) {
                target.appendAll(directive.substring(nameStart, nameLimit), EmptyCollections.EMPTY_LIST);
            }
            return;
        }
        int nameStart = findFirstNonWhitespace(start, nameEnd, directive);
        int trimmedNameEnd = findLastNonWhitespace(nameStart, nameEnd, directive);
        if (trimmedNameEnd > nameStart) {
            String key = directive.substring(nameStart, trimmedNameEnd);
            // nameEnd + 1 skips the separator itself. The value is trimmed and may be empty, and
            // the pair is skipped only when the key is blank.
            int valueStart = findFirstNonWhitespace(nameEnd + 1, end, directive);
            target.append(key, directive.substring(valueStart, findLastNonWhitespace(valueStart, end, directive)));
        }
    }

    /**
     * Applies a floor of 16: 5 gives 16 and 40 gives 40.
     */
    public static int capacityFor(int size) {
        if (size < 16) {
            return 16;
        }
        return size;
    }

    /**
     * Clamps value into [minimum, maximum]; for example 15 in [0, 10] gives 10 and -3 gives 0. An
     * inverted range throws before any comparison.
     */
    public static long coerceInLong(long value, long minimum, long maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException(StringBuilders.builderOf(maximum, "Cannot coerce value to an empty range: maximum ", " is less than minimum ").append(minimum).append('.').toString());
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    /**
     * Compares only against size, so toIndex equal to size is accepted as an exclusive end.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Presizes the builder with the currently buffered byte count, capped at Integer.MAX_VALUE for
     * the int capacity. A UTF-8 decoder reads the source through readString. For any other
     * charset, the bytes are read and turned into a String with the decoder's charset, so only the
     * decoder's charset is used, not its other settings.
     */
    public static final String decodeToString(CharsetDecoder decoder, io.ByteSource source) {
        decoder.getClass();
        source.getClass();
        int estimatedCapacity = (int) Math.min(2147483647L, source.getBuffer().size);
        StringBuilder builder = new StringBuilder(estimatedCapacity);
        Charset charset = decoder.charset();
        charset.getClass();
        if (charset.equals(strings.CharsetConstants.UTF_8)) {
            builder.append(io.SourceReads.readString(source));
        } else {
            long byteCount = source.getBuffer().size;
            byte[] bytes = io.SourceReads.readByteArray(source, -1);
            encoding.Utf8Support.Companion.getClass();
            Charset decoderCharset = decoder.charset();
            decoderCharset.getClass();
            builder.append(new String(bytes, decoderCharset));
        }
        return builder.toString();
    }

    /**
     * Writes input[startIndex, endIndex) to target in pieces. Each piece is produced by the helper
     * from the current cursor to endIndex and written in full before the cursor moves on.
     */
    public static final void encodeInto(CharsetEncoder encoder, io.ByteSink target, CharSequence input, int startIndex, int endIndex) {
        encoder.getClass();
        input.getClass();
        int cursor = startIndex;
        while (cursor < endIndex) {
            byte[] encodedBytes = com.bumptech.glide.d_2.l(encoder, input, cursor, endIndex);
            target.write(encodedBytes.length, encodedBytes);
            if (encodedBytes.length < 0) {
                checks.ErrorThrowers.throwIllegalState("Check failed.");
                return;
            }
            cursor += encodedBytes.length;
        }
    }

    /**
     * Null-safe equality: two nulls are equal through the identity test, and a null first argument
     * with a non-null second gives false. Otherwise the first argument's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return (first == second) || (first != null && first.equals(second));
    }

    /**
     * Sends the request through a StatsSource, which records the last opened URI, the response
     * headers and the bytes read, and returns the whole response body as a DrmResponse. A 307 or
     * 308 response is retried at its Location. Every failure is wrapped in DrmCallbackException,
     * including the rethrow of a non-redirect HttpException, because that throw is caught by the
     * outer catch; the exception carries the original request and the recorded statistics.
     */
    public static drm.DrmResponse executeRequest(
            datasource.UpstreamSource upstream,
            String url,
            byte[] postBody,
            Map headers) throws DrmCallbackException {
        datasource.StatsSource dataSource = new datasource.StatsSource(upstream);
        Map immutableHeaders = Collections.EMPTY_MAP;
        Uri uri = Uri.parse(url);
        common.Checks.checkNotNull(uri, "The uri must be set.");
        datasource.DataRequest request = new datasource.DataRequest(uri, 2, postBody, headers, 0L, -1L, null, 1);
        int redirectsFollowed = 0;
        datasource.DataRequest currentRequest = request;
        while (true) {
            try {
                try {
                    datasource.DataSourceStream streamProvider = new datasource.DataSourceStream(dataSource, currentRequest);
                    try {
                        // Reads the entire body into memory before building the load event, whose
                        // byte count is the length of this array.
                        byte[] responseBytes = streams.StreamBytes.toByteArray(streamProvider);
                        loading.LoadEvent requestInfo = new loading.LoadEvent(
                                request,
                                dataSource.lastOpenedUri,
                                dataSource.lastResponseHeaders,
                                SystemClock.elapsedRealtime(),
                                0L,
                                responseBytes.length);
                        app.media.util.ByteResult response = new app.media.util.ByteResult(responseBytes, 14);
                        response.loadInfo = requestInfo;
                        drm.DrmResponse mediaHttpResponse = new drm.DrmResponse(response);
                        return mediaHttpResponse;
                    } finally {
                        try {
                            int i = MediaUtil.SDK_INT;
                            streamProvider.close();
                        } catch (IOException e) {
                        }
                    }
                } catch (datasource.HttpException e) {
                    // Follows up to five 307/308 redirects.
                    int code = e.responseCode;
                    String redirectLocation = null;
                    if ((code == 307 || code == 308) && redirectsFollowed < 5) {
                        Map redirectHeaders = e.headerFields;
                        if (redirectHeaders != null) {
                            List redirectValues = (List) redirectHeaders.get("Location");
                            if (redirectValues != null && !redirectValues.isEmpty()) {
                                redirectLocation = (String) redirectValues.get(0);
                            }
                        }
                    }
                    // A non-redirect code, a redirect with no Location header, or a redirect after
                    // five have already been followed rethrows the error, and the outer catch
                    // wraps it.
                    if (redirectLocation == null) {
                        throw e;
                    }
                    redirectsFollowed++;
                    // buildUpon keeps the method, body, headers, position, length, key and flags,
                    // so only the URI changes for the retried request.
                    datasource.DataRequestBuilder redirectBuilder = currentRequest.buildUpon();
                    Uri redirectUri = Uri.parse(redirectLocation);
                    redirectBuilder.uri = redirectUri;
                    common.Checks.checkNotNull(redirectUri, "The uri must be set.");
                    currentRequest = new datasource.DataRequest(redirectUri, redirectBuilder.httpMethod, (byte[]) redirectBuilder.httpBody, (Map) redirectBuilder.httpRequestHeaders, redirectBuilder.position, redirectBuilder.length, (String) redirectBuilder.key, redirectBuilder.flags);
                }
            } catch (Exception e) {
                throw new DrmCallbackException(request, dataSource.lastOpenedUri, dataSource.upstream.getResponseHeaders(), dataSource.bytesRead, e);
            }
        }
    }

    /**
     * Walks from start toward end, in either direction, by jumping through entries: each lookup of
     * currentIndex in collector.a must give a TreeMap from a target index to a value. Each step
     * takes the farthest target that stays within end, adds its value and moves there. Equal
     * bounds give an empty list; a missing map or no usable target anywhere on the way gives null.
     */
    public static final List collectInRange(k0_2 collector, int start, int end) {
        collector.getClass();
        if (start == end) {
            return EmptyCollections.EMPTY_LIST;
        }
        boolean ascending = end > start;
        ArrayList highlights = new ArrayList();
        int currentIndex = start;
        while (ascending ? currentIndex < end : currentIndex > end) {
            core.ValuePair iteration = null;
            // Moving up, the keys are scanned in descending order, so the first one in
            // (currentIndex, end] is the largest and makes the longest jump. Example: start 0, end
            // 5, with map {2, 7} at 0 and {5} at 2, takes 2 and then 5.
            if (ascending) {
                TreeMap starts = (TreeMap) collector.a.get(currentIndex);
                if (starts != null) {
                    iteration = new core.ValuePair(starts, starts.descendingKeySet());
                }
            } else {
                TreeMap starts = (TreeMap) collector.a.get(currentIndex);
                if (starts != null) {
                    iteration = new core.ValuePair(starts, starts.keySet());
                }
            }
            if (iteration == null) {
                return null;
            }
            Map highlightAtStart = (Map) iteration.first;
            Iterator candidateStarts = ((Iterable) iteration.second).iterator();
            boolean matchedHighlight = false;
            while (candidateStarts.hasNext()) {
                int highlightStart = ((Number) candidateStarts.next()).intValue();
                if (ascending
                        ? currentIndex + 1 > highlightStart || highlightStart > end
                        : end > highlightStart || highlightStart >= currentIndex) {
                    continue;
                }
                Object highlight = highlightAtStart.get(highlightStart);
                // A key that maps to a null value throws NullPointerException here.
                highlight.getClass();
                highlights.add(highlight);
                currentIndex = highlightStart;
                matchedHighlight = true;
                break;
            }
            if (!matchedHighlight) {
                return null;
            }
        }
        return highlights;
    }

    /**
     * Looks for a value parameter with the given name on the annotation class's only constructor.
     * A class with zero or several constructors, or no matching parameter, gives null. Null
     * arguments report indices 19 and 20.
     */
    public static ValueParameterDecl findMemberByName(names.SimpleName name, ClassDecl annotationClass) {
        if (name == null) {
            throwIllegalArgumentFor(19);
            throw null;
        }
        if (annotationClass == null) {
            throwIllegalArgumentFor(20);
            throw null;
        }
        Collection constructors = annotationClass.getConstructors();
        if (constructors.size() != 1) {
            return null;
        }
        for (ValueParameterDecl member : (List<ValueParameterDecl>) ((declarations.ConstructorDecl) constructors.iterator().next()).getValueParameters()) {
            if (member.getName().equals(name)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Returns null when the property cannot be viewed as a PropertyImpl; otherwise returns the
     * value held by its javaField, cast to Field.
     */
    public static final Field getJavaField(callables.PropertyRef property) {
        property.getClass();
        PropertyImpl accessor = ReflectionUtils.asPropertyImpl(property);
        return accessor != null ? (Field) ((core.LazyValue) accessor.javaField).getValue() : null;
    }

    /**
     * Takes the member behind the callable's caller and returns it only if it is a Method; a
     * missing caller or a member that is not a Method gives null.
     */
    public static final Method getJavaMethod(callables.FunctionRef function) {
        Member backingMethod;
        function.getClass();
        reflection.CallableImpl accessor = ReflectionUtils.asCallableImpl(function);
        if (accessor == null) {
            backingMethod = null;
        } else {
            app.format.MemberCaller methodDescriptor = accessor.getCaller();
            backingMethod = methodDescriptor != null ? methodDescriptor.getMember() : null;
        }
        return backingMethod instanceof Method ? (Method) backingMethod : null;
    }

    /**
     * The cheap short-name filter runs first. A descriptor whose fully qualified name is listed
     * and that takes no value parameters matches directly. Otherwise only built-in descriptors go
     * on, and they match if any overridden descriptor matches recursively. The recursion ends at
     * descriptors that override nothing.
     */
    public static boolean isRecursivelyOverridden(descriptors.CallableMemberDecl descriptor) {
        descriptor.getClass();
        if (!builtinprops.SpecialProperties.SPECIAL_SHORT_NAMES.contains(descriptor.getName())) {
            return false;
        }
        if (common.CollectionOps.contains(builtinprops.SpecialProperties.SPECIAL_FQ_NAMES, descriptorutil.DescriptorNames.fqNameOrNull(descriptor)) && descriptor.getValueParameters().isEmpty()) {
            return true;
        }
        if (!builtins.BuiltInsChecks.isBuiltIn(descriptor)) {
            return false;
        }
        Collection overriddenDescriptors = descriptor.getOverriddenDescriptors();
        overriddenDescriptors.getClass();
        if (overriddenDescriptors.isEmpty()) {
            return false;
        }
        Iterator overriddenIterator = overriddenDescriptors.iterator();
        while (overriddenIterator.hasNext()) {
            descriptors.CallableMemberDecl overriddenDescriptor = (descriptors.CallableMemberDecl) overriddenIterator.next();
            overriddenDescriptor.getClass();
            if (isRecursivelyOverridden(overriddenDescriptor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only a NoSuchMethodError on API level 34 whose message names the
     * NotProvisionedException constructor; any other SDK level or error type gives false.
     */
    public static boolean isNotProvisionedLinkageError(Throwable throwable) {
        return Build.VERSION.SDK_INT == 34
                && (throwable instanceof NoSuchMethodError)
                && throwable.getMessage() != null
                && throwable.getMessage().contains("Landroid/media/NotProvisionedException;.<init>(");
    }

    /**
     * Same test as isNotProvisionedLinkageError, but for the ResourceBusyException constructor.
     */
    public static boolean isResourceBusyLinkageError(Throwable throwable) {
        return Build.VERSION.SDK_INT == 34
                && (throwable instanceof NoSuchMethodError)
                && throwable.getMessage() != null
                && throwable.getMessage().contains("Landroid/media/ResourceBusyException;.<init>(");
    }

    /**
     * Gives false when firstTable exceeds lastTable and triggerConfig.l is true. Otherwise it
     * gives true only when triggerConfig.k is true and firstTable is not in the set
     * triggerConfig.m; a null set excludes nothing. lastTable is used only in the first
     * comparison.
     */
    public static final boolean shouldNotifyRange(androidx.room.DatabaseConfiguration triggerConfig, int firstTable, int lastTable) {
        triggerConfig.getClass();
        if (firstTable > lastTable && triggerConfig.l) {
            return false;
        }
        Set omittedTables = triggerConfig.m;
        return triggerConfig.k && (omittedTables == null || !omittedTables.contains(firstTable));
    }

    /**
     * Mirrors getUpperBound: a flexible type gives its lowerBound and a simple type is returned
     * unchanged.
     */
    public static final types.SimpleTypeRef getLowerBound(TypeRef type) {
        type.getClass();
        UnwrappedTypeRef sameType = type.unwrap();
        if (sameType instanceof types.FlexibleTypeRef) {
            return ((types.FlexibleTypeRef) sameType).lowerBound;
        }
        if (sameType instanceof types.SimpleTypeRef) {
            return (types.SimpleTypeRef) sameType;
        }
        failures.RuntimeErrors.noWhenBranchMatched();
        return null;
    }

    /**
     * decodeBuffer receives the same ByteBuffer after it has been checked to sit at position 0 of
     * an array-backed buffer with array offset 0; any other buffer fails checkArgument.
     */
    public DismissRunnable decode(metadata.MetadataBuffer encoded) {
        ByteBuffer input = encoded.data;
        input.getClass();
        common.Checks.checkArgument(input.position() == 0 && input.hasArray() && input.arrayOffset() == 0);
        return decodeBuffer(encoded, input);
    }

    /**
     * The lifecycle hooks do nothing by default; subclasses may override them.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    public void onReset() {
    }

    public abstract DismissRunnable decodeBuffer(metadata.MetadataBuffer encoded, ByteBuffer inputBuffer);

    /**
     * Parses a projection payload into a list of meshes. The first byte must be 0, seven further
     * bytes are skipped, and a format id chooses between a deflate-compressed body and a raw body.
     * Boxes are then read in sequence: mesh boxes are parsed and all other boxes are skipped. Any
     * malformed size, count or index makes the whole result null rather than a partial list.
     */
    public static ArrayList parseBoxes(mediautil.ParsableBytes data) {
        if (data.readUnsignedByte() != 0) {
            return null;
        }
        data.skipBytes(7);
        int formatBoxId = data.readInt();
        mediautil.ParsableBytes parsingData;
        // 'dfl8': deflate-compressed payload
        if (formatBoxId == 1684433976) {
            parsingData = new mediautil.ParsableBytes();
            // true selects raw deflate data with no zlib header or checksum.
            Inflater inflater = new Inflater(true);
            boolean isInflated = false;
            try {
                isInflated = MediaUtil.inflate(data, parsingData, inflater);
                if (!isInflated) {
                    // end() runs on every path, including the exception path, so the Inflater's
                    // native memory is always released.
                    inflater.end();
                    return null;
                }
                inflater.end();
            } catch (Throwable th) {
                inflater.end();
                throw th;
            }
        } else {
            // 'raw ': uncompressed payload
            if (formatBoxId != 1918990112) {
                return null;
            }
            parsingData = data;
        }
        ArrayList boxes = new ArrayList();
        int position = parsingData.position;
        int limit = parsingData.limit;
        while (position < limit) {
            // The box size is relative to where the box starts, so this is the box's absolute end
            // offset; for example, at position 0 a size of 40 gives end 40. A size that is zero or
            // negative, or that runs past the limit, invalidates the payload.
            int boxSize = parsingData.readInt() + position;
            if (boxSize <= position || boxSize > limit) {
                return null;
            }
            // 'mesh' box
            if (parsingData.readInt() == 1835365224) {
                projection.ProjectionMesh clusterBox = null;
                int vertexCount = parsingData.readInt();
                // Caps the vertex table at 10000 floats before allocating it.
                if (vertexCount >= 0 && vertexCount <= 10000) {
                    float[] vertexValues = new float[vertexCount];
                    for (int i = 0; i < vertexCount; i++) {
                        vertexValues[i] = Float.intBitsToFloat(parsingData.readInt());
                    }
                    int clusterCount = parsingData.readInt();
                    if (clusterCount >= 0 && clusterCount <= 32000) {
                        // Each vertex index delta takes ceil(log2(2 * vertexCount)) bits, and the
                        // doubling leaves room for the zigzag sign. Example: 100 vertices give
                        // ceil(log2 200) = 8 bits.
                        int vertexIndexBits = (int) Math.ceil(Math.log(vertexCount * 2.0) / Math.log(2.0));
                        mediautil.ParsableBits clusterBitReader = new mediautil.ParsableBits(parsingData.data.length, parsingData.data);
                        clusterBitReader.setPosition(parsingData.position * 8);
                        // Each cluster vertex holds five floats: three position values followed by
                        // two texture coordinates, as the run loop below reads them.
                        float[] clusterVertices = new float[clusterCount * 5];
                        // A running index is kept for each of the five components, starting at 0,
                        // so each delta is relative to the same component of the previous cluster
                        // vertex.
                        int[] vertexRunIndices = new int[5];
                        boolean valid = true;
                        for (int clusterIndex = 0; clusterIndex < clusterCount && valid; clusterIndex++) {
                            int vertexOffset = clusterIndex * 5;
                            for (int component = 0; component < 5 && valid; component++) {
                                // Zigzag-encoded delta from the previous index of this component.
                                int encodedDelta = clusterBitReader.readBits(vertexIndexBits);
                                // Zigzag decoding maps even codes to non-negative deltas and odd
                                // codes to negative ones: 4 gives 2 and 5 gives -3.
                                int delta = encodedDelta >> 1 ^ -(encodedDelta & 1);
                                int vertexIndex = vertexRunIndices[component] + delta;
                                if (vertexIndex >= vertexCount || vertexIndex < 0) {
                                    valid = false;
                                } else {
                                    clusterVertices[vertexOffset + component] = vertexValues[vertexIndex];
                                    vertexRunIndices[component] = vertexIndex;
                                }
                            }
                        }
                        if (valid) {
                            // Rounds the bit position up to the next byte boundary, for example 13
                            // to 16, before the 32-bit run count.
                            clusterBitReader.setPosition((clusterBitReader.getPosition() + 7) & -8);
                            int runCount = clusterBitReader.readBits(32);
                            // Each run header takes at least 48 bits of the remaining data.
                            long remainingBits = (long) parsingData.limit * 8 - clusterBitReader.getPosition();
                            // The run header is 8 + 8 + 32 bits, so for example 480 remaining bits
                            // allow at most 10 runs.
                            if (runCount < 0 || runCount > remainingBits / 48) {
                                valid = false;
                            }
                            // An invalid count allocates a zero-length array instead of trusting a
                            // bad value.
                            MeshPart[] runs = new MeshPart[valid ? runCount : 0];
                            int run = 0;
                            while (valid && run < runCount) {
                                int cutterId = clusterBitReader.readBits(8);
                                int runFlags = clusterBitReader.readBits(8);
                                int dataIndexCount = clusterBitReader.readBits(32);
                                // Caps each run at 128000 indices before its arrays are allocated.
                                if (dataIndexCount < 0 || dataIndexCount > 128000) {
                                    valid = false;
                                    break;
                                }
                                int dataVertexCount = dataIndexCount;
                                // Run indices address cluster vertices, so their width comes from
                                // clusterCount; for example, 3 clusters give ceil(log2 6) = 3
                                // bits.
                                int dataIndexBits = (int) Math.ceil(Math.log(clusterCount * 2.0) / Math.log(2.0));
                                float[] runPositions = new float[dataVertexCount * 3];
                                float[] runTextures = new float[dataVertexCount * 2];
                                int runClusterVertex = 0;
                                for (int i2 = 0; i2 < dataVertexCount; i2++) {
                                    int encodedDelta = clusterBitReader.readBits(dataIndexBits);
                                    int delta = encodedDelta >> 1 ^ -(encodedDelta & 1);
                                    // The cluster index accumulates deltas within the run and
                                    // restarts at 0 for each new run.
                                    runClusterVertex += delta;
                                    if (runClusterVertex < 0 || runClusterVertex >= clusterCount) {
                                        valid = false;
                                        break;
                                    }
                                    int runPositionIndex = i2 * 3;
                                    int clusterOffset = runClusterVertex * 5;
                                    runPositions[runPositionIndex] = clusterVertices[clusterOffset];
                                    runPositions[runPositionIndex + 1] = clusterVertices[clusterOffset + 1];
                                    runPositions[runPositionIndex + 2] = clusterVertices[clusterOffset + 2];
                                    int runTextureIndex = i2 * 2;
                                    runTextures[runTextureIndex] = clusterVertices[clusterOffset + 3];
                                    runTextures[runTextureIndex + 1] = clusterVertices[clusterOffset + 4];
                                }
                                if (!valid) {
                                    break;
                                }
                                runs[run] = new MeshPart(cutterId, runPositions, runTextures, runFlags);
                                run++;
                            }
                            if (valid) {
                                clusterBox = new projection.ProjectionMesh(runs);
                            }
                        }
                    }
                }
                if (clusterBox == null) {
                    return null;
                }
                boxes.add(clusterBox);
            }
            // Seeks to the box end whatever was consumed, so skipped boxes and trailing bytes
            // inside a mesh box do not throw off the next box.
            parsingData.setPosition(boxSize);
            position = boxSize;
        }
        return boxes;
    }

    /**
     * Wraps the name in backticks when it is a keyword or contains any character other than a
     * letter, digit or underscore; "my-name" becomes "`my-name`", while "foo_1" is returned
     * unchanged.
     */
    public static final String escapeIdentifier(names.SimpleName name) {
        name.getClass();
        String identifier = name.asString();
        identifier.getClass();
        if (renderer.KeywordSets.KEYWORDS.contains(identifier)) {
            String alreadyEscaped = name.asString();
            alreadyEscaped.getClass();
            return "`".concat(alreadyEscaped).concat("`");
        }
        for (int index = 0; index < identifier.length(); index++) {
            char character = identifier.charAt(index);
            if (!Character.isLetterOrDigit(character) && character != '_') {
                String alreadyEscaped = name.asString();
                alreadyEscaped.getClass();
                return "`".concat(alreadyEscaped).concat("`");
            }
        }
        return name.asString();
    }
}
