/*
 * Glide module registered through the @GlideModule annotation: it leaves the builder's defaults
 * untouched and swaps the loader for GlideUrl to InputStream fetches so remote images are
 * downloaded through OkHttp.
 */
package com.next.iptv;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@GlideModule
public class MyGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide ayarlarını burada yapın
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // A default OkHttpClient is built here; replace drops the loaders already registered for
        // this model and data pair, so this factory's client serves every GlideUrl fetch.
        OkHttpClient client = new OkHttpClient.Builder().build();
        // OkHttp istemcisiyle oluşturulan bileşeni Glide'a kaydet
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
