package com.next.iptv;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import okhttp3.OkHttpClient;

/**
 * Glide module that sets up how images are fetched for the app.
 */
public class MyGlideModule extends z6.a_2 {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide ayarlarını burada yapın
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // A client with default settings, built once each time components are registered.
        OkHttpClient client = new OkHttpClient.Builder().build();
        // OkHttp istemcisiyle oluşturulan bileşeni Glide'a kaydet
        registry.j(new i6.b_2(client));
    }
}
