/*
 * Static facade over Glide. It exposes the singleton, request managers for several host types,
 * replacement and teardown of the global instance, and lookup of disk-cache directories. The
 * methods that replace the instance lock on Glide.class and tear down any existing instance first.
 */
package com.next.iptv;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

import graphics.FeatureFlags;
import util.Initializer;
import com.bumptech.glide.util.Preconditions;

public final class GlideApp {
    private GlideApp() {
    }

    public static void enableHardwareBitmaps() {
        FeatureFlags flags = FeatureFlags.getInstance();
        // Throws NullPointerException if getInstance returns null, before initialization or flag
        // changes.
        flags.getClass();
        Initializer.initialize();
        flags.hardwareBitmapsEnabled.set(true);
    }

    public static Glide get(Context ctx) {
        return Glide.get(ctx);
    }

    @Deprecated
    public static GlideRequests with(Activity act) {
        // Passes the application context, so the returned requests follow the application scope
        // rather than this Activity's lifecycle.
        return (GlideRequests) Glide.with(act.getApplicationContext());
    }

    @Deprecated
    public static GlideRequests with(Fragment frag) {
        Context ctx = frag.getActivity();
        // A detached or destroyed Fragment has no Activity. In that case this throws with the
        // message instead of failing later.
        Preconditions.checkNotNull(ctx, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        return (GlideRequests) Glide.with(ctx.getApplicationContext());
    }

    public static GlideRequests with(FragmentActivity act) {
        return (GlideRequests) Glide.getRetriever(act).get(act);
    }

    public static GlideRequests with(Context ctx) {
        return (GlideRequests) Glide.with(ctx);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }

    public static GlideRequests with(androidx.fragment.app.Fragment frag) {
        return (GlideRequests) Glide.getRetriever(frag.getContext()).get(frag);
    }

    @Deprecated
    public static void init(Glide glideObj) {
        // While the Glide.class lock is held, teardown and assignment form one step for any other
        // code that takes the same lock.
        synchronized (Glide.class) {
            if ((Glide.glide) != null) {
                Glide.tearDown();
            }

            Glide.glide = glideObj;
            return;
        }
    }

    public static void init(Context ctx, GlideBuilder builder) {
        // The module lookup happens before the lock is taken, so only teardown and initialization
        // run under it.
        GeneratedAppGlideModule annotModule = Glide.getAnnotationGeneratedGlideModules(ctx);
        synchronized (Glide.class) {
            if ((Glide.glide) != null) {
                Glide.tearDown();
            }

            Glide.initializeGlide(ctx, builder, annotModule);
            return;
        }
    }

    public static void isInitialized() {
        // Only acquires and releases the lock; nothing about the instance is checked or returned.
        synchronized (Glide.class) {
            return;
        }
    }

    public static void tearDown() {
        Glide.tearDown();
    }

    public static File getPhotoCacheDir(Context ctx) {
        File def = ctx.getCacheDir();
        if (def != null) {
            File result = new File(def, "image_manager_disk_cache");
            // Reuses an existing directory or creates it with its parents. The result is null when
            // there is no cache directory or creation fails.
            if (result.isDirectory() || result.mkdirs()) {
                return result;
            }
        }

        return null;
    }

    public static File getPhotoCacheDir(Context ctx, String name) {
        File def = ctx.getCacheDir();
        if (def != null) {
            // Works like the default variant but with a caller-chosen name, so "thumbs" gives
            // cacheDir/thumbs.
            File result = new File(def, name);
            if (result.isDirectory() || result.mkdirs()) {
                return result;
            }
        }

        return null;
    }
}
