/*
 * Declares Retrofit calls that each POST a different request body to the same relative path
 * atv.php. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it. Six methods expect an AuthResponse reply.
 */
package com.next.iptv

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiServiceAutho {

    @POST("atv.php")
    fun sendAuthrazition(@Body request: Deviceauthorization): Call<AuthResponse>

    @POST("atv.php")
    fun sendAuthrazitiontv(@Body request: Deviceauthorizationtv): Call<AuthResponse>
    @POST("atv.php")
    fun sendAuthrazitioncategory(@Body request: Deviceauthorizationcategory): Call<AuthResponse>

    @POST("atv.php")
    fun sendAuthrazitioncategorytv(@Body request: Deviceauthorizationcategorytv): Call<AuthResponse>
    @POST("atv.php")
    fun sendAuthrazitionchannel(@Body request: Deviceauthorizationchannel): Call<AuthResponse>
    @POST("atv.php")
    fun sendAuthrazitionchanneltv(@Body request: Deviceauthorizationchanneltv): Call<AuthResponse>

    /**
     * The two time variants, this one and its tv counterpart, decode the same endpoint's reply as
     * AuthResponseupdatetime rather than AuthResponse.
     */
    @POST("atv.php")
    fun sendAuthrazitiontime(@Body request: Deviceauthorizationcategoryversion): Call<AuthResponseupdatetime>

    @POST("atv.php")
    fun sendAuthrazitiontimetv(@Body request: Deviceauthorizationcategoryversiontv): Call<AuthResponseupdatetime>
}
