/*
 * Typed request-options builder for Glide image loads: each chained setter delegates to
 * RequestOptions or to set with a library Option key, then casts the result back so call chains
 * keep the GlideOptions type. Instance setters work on the options they are called on. The static
 * xxxOf factories and option, decodeTypeOf and bitmapTransform start each call from a fresh,
 * unlocked instance. The six static accessors noAnimation, noTransformation, centerCropTransform,
 * centerInsideTransform, circleCropTransform and fitCenterTransform each build one shared instance
 * on first use and lock it with autoClone, so callers who chain further setters on it get a copy
 * and the shared value stays unchanged.
 */
package com.next.iptv;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

/**
 * Request options whose chained calls return {@code GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  /**
   * Shared instance returned by centerCropTransform; it stays null until that method first runs.
   * The five fields below follow the same pattern, each for the accessor whose name it carries.
   */
  private static GlideOptions centerCropTransform2;

  private static GlideOptions centerInsideTransform1;

  private static GlideOptions circleCropTransform3;

  private static GlideOptions fitCenterTransform0;

  private static GlideOptions noTransformation4;

  private static GlideOptions noAnimation5;

  @Override
  public GlideOptions decode(Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideOptions) super.downsample(downsampleStrategy);
  }

  public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
    Option formatOption = BitmapEncoder.COMPRESSION_FORMAT;
    // A null format fails here with a NullPointerException carrying this message, so a null never
    // reaches the stored options.
    Preconditions.checkNotNull(format, "Argument must not be null");
    return (GlideOptions) set(formatOption, format);
  }

  public GlideOptions encodeQuality(int quality) {
    // The value is stored unchecked; Bitmap.compress, which BitmapEncoder uses to write bitmaps,
    // accepts 0 to 100.
    return (GlideOptions) set(BitmapEncoder.COMPRESSION_QUALITY, quality);
  }

  @Override
  public GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override
  public GlideOptions error(int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @Override
  public GlideOptions fallback(Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  @Override
  public GlideOptions fallback(int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  public GlideOptions format(DecodeFormat format) {
    Preconditions.checkNotNull(format);
    // The same format is written under two keys, one read by the bitmap Downsampler and one by the
    // GIF decoder, so still images and animated GIF frames decode with the same pixel
    // configuration.
    return (GlideOptions) set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format);
  }

  public GlideOptions frame(long value) {
    // Position of the still that VideoDecoder extracts from a video source, given in microseconds.
    return (GlideOptions) set(VideoDecoder.TARGET_FRAME, value);
  }

  public GlideOptions override(int size) {
    // Square target: override(200) requests 200x200 through the two-argument overload below.
    return (GlideOptions) override(size, size);
  }

  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  public GlideOptions placeholder(int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public GlideOptions signature(Key key) {
    return (GlideOptions) super.signature(key);
  }

  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideOptions theme(Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  public GlideOptions timeout(int timeout) {
    // Network timeout in milliseconds, stored under HttpGlideUrlLoader's key.
    return (GlideOptions) set(HttpGlideUrlLoader.TIMEOUT, timeout);
  }

  @Override
  public GlideOptions apply(BaseRequestOptions options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  public <Y> GlideOptions set(Option option, Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions transform(Transformation transformation) {
    // True marks the transformation as required; the optionalTransform variants pass false, so
    // resources the transformation cannot handle load untransformed instead of failing.
    return (GlideOptions) transform(transformation, true);
  }

  public <Y> GlideOptions transform(Class<Y> resourceClass, Transformation transformation) {
    // Restricts the transformation to one decoded resource class, for example Bitmap.class,
    // leaving other resource types alone.
    return (GlideOptions) transform(resourceClass, transformation, true);
  }

  public GlideOptions optionalTransform(Transformation transformation) {
    return (GlideOptions) transform(transformation, false);
  }

  public <Y> GlideOptions optionalTransform(Class<Y> resourceClass, Transformation transformation) {
    return (GlideOptions) transform(resourceClass, transformation, false);
  }

  // Several transformations are combined into one; a single one is applied as is.
  @SafeVarargs
  @SuppressWarnings("varargs")
  public final GlideOptions transform(Transformation... transformations) {
    // With zero arguments the options come back unchanged, unless they are locked, in which case
    // selfOrThrowIfLocked throws; exactly one argument avoids wrapping a single transformation in
    // a MultiTransformation.
    return (GlideOptions) (transformations.length > 1 ? transform(new MultiTransformation(transformations), true)
        : transformations.length == 1 ? transform(transformations[0]) : selfOrThrowIfLocked());
  }

  @Deprecated
  @SuppressWarnings("varargs")
  @SafeVarargs
  public final GlideOptions transforms(Transformation... transformations) {
    // Always wraps the array in a MultiTransformation, even for zero or one element, unlike transform(Transformation...).
    return (GlideOptions) transform(new MultiTransformation(transformations), true);
  }

  @Override
  public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  @Override
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  public GlideOptions disallowHardwareConfig() {
    // Storing false keeps the Downsampler from decoding into hardware bitmaps, whose pixels cannot
    // be read or drawn on a software canvas.
    return (GlideOptions) set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE);
  }

  @Override
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions noAnimation() {
    // Built by the first caller and reused afterwards; because autoClone locks it, a caller who
    // chains more setters gets a modified copy, and the cached value keeps only dontAnimate.
    if (noAnimation5 == null) {
      noAnimation5 = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimation5;
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions noTransformation() {
    // Same lazy caching as noAnimation, holding options with transformations turned off.
    if (noTransformation4 == null) {
      noTransformation4 = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformation4;
  }

  @SuppressWarnings("CheckResult")
  public static <T> GlideOptions option(Option option, T t) {
    // Unlike the cached accessors, every static factory from here through bitmapTransform builds a
    // new GlideOptions per call, so its result can be changed freely.
    return new GlideOptions().set(option, t);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions decodeTypeOf(Class<?> resourceClass) {
    return new GlideOptions().decode(resourceClass);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
    return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions encodeQualityOf(int quality) {
    return new GlideOptions().encodeQuality(quality);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions errorOf(Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions errorOf(int resourceId) {
    return new GlideOptions().error(resourceId);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions formatOf(DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions frameOf(long value) {
    return new GlideOptions().frame(value);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions overrideOf(int size) {
    return new GlideOptions().override(size);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions placeholderOf(int resourceId) {
    return new GlideOptions().placeholder(resourceId);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions priorityOf(Priority priority) {
    return new GlideOptions().priority(priority);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions signatureOf(Key signature) {
    return new GlideOptions().signature(signature);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions sizeMultiplierOf(float value) {
    return new GlideOptions().sizeMultiplier(value);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
    return new GlideOptions().skipMemoryCache(skipMemoryCache);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions timeoutOf(int value) {
    return new GlideOptions().timeout(value);
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions bitmapTransform(Transformation transformation) {
    return new GlideOptions().transform(transformation);
  }

  @SuppressWarnings("CheckResult")
  public GlideOptions centerCrop() {
    // CENTER_OUTSIDE downsampling keeps the decoded image at least as large as the target on both
    // sides, so CenterCrop has enough pixels to fill the target before it crops the excess.
    return (GlideOptions) transform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop());
  }

  @SuppressWarnings({"CheckResult", "ConstantConditions"})
  public GlideOptions centerInside() {
    return (GlideOptions) b(DownsampleStrategy.CENTER_INSIDE, new CenterInside(), true);
  }

  @SuppressWarnings("CheckResult")
  public GlideOptions circleCrop() {
    // CENTER_INSIDE downsampling makes the decoded image fit inside the target before CircleCrop
    // cuts the circle.
    return (GlideOptions) transform(DownsampleStrategy.CENTER_INSIDE, new CircleCrop());
  }

  @SuppressWarnings("CheckResult")
  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CircleCrop());
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions centerCropTransform() {
    if (centerCropTransform2 == null) {
      // Cached like noAnimation; the shared instance holds the centerCrop settings above and is
      // locked by autoClone.
      centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropTransform2;
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions centerInsideTransform() {
    if (centerInsideTransform1 == null) {
      // Cached the same way, holding the centerInside settings.
      centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideTransform1;
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions circleCropTransform() {
    if (circleCropTransform3 == null) {
      // Cached the same way, holding the circleCrop settings paired with CENTER_INSIDE
      // downsampling.
      circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropTransform3;
  }

  @SuppressWarnings("CheckResult")
  public static GlideOptions fitCenterTransform() {
    if (fitCenterTransform0 == null) {
      // Cached the same way; fitCenter comes from RequestOptions rather than a transform call in
      // this class.
      fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterTransform0;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @Override
  public GlideOptions clone() {
    // The cast holds because Object.clone keeps the runtime class GlideOptions; the copy is
    // unlocked, so it can be changed even when this instance was locked.
    return (GlideOptions) super.clone();
  }

  @Override
  public GlideOptions lock() {
    // Once locked, setters throw instead of changing these options, which is the case
    // selfOrThrowIfLocked checks.
    return (GlideOptions) super.lock();
  }

  @Override
  public GlideOptions autoClone() {
    // Locks the options and makes later setter calls work on a clone, which is how the cached
    // static instances keep their settings.
    return (GlideOptions) super.autoClone();
  }
}
