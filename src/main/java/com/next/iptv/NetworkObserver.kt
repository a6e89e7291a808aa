/*
 * Reports connectivity in two ways: isCurrentlyConnected checks the active network once, and
 * observeNetwork turns system network callbacks into the caller's two lambdas. Only one callback
 * is kept at a time. Call unregister when updates are no longer wanted.
 */
package com.next.iptv

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkObserver(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Kept so the same callback object can later be removed.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private fun isGeneralInternetAvailable(): Boolean {
        return try {
            val socket = java.net.Socket()
            socket.connect(java.net.InetSocketAddress("8.8.8.8", 53), 1500)
            socket.close()
            true
        } catch (e: Exception) {
            false
        }
    }

    fun isCurrentlyConnected(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // This capability means the network is meant to reach the internet, not that traffic was
        // shown to get through.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun observeNetwork(onAvailable: () -> Unit, onLost: () -> Unit) {
        // Without this, a second call would stack another callback and fire each lambda twice.
        unregister() // Clean up if already registered

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Without a handler, these callbacks run on a connectivity thread, so UI work in
                // the lambdas must be posted to the main thread.
                onAvailable.invoke()
            }

            override fun onLost(network: Network) {
                // Fires for each lost network, even if another one stays up.
                onLost.invoke()
            }
        }

        networkCallback = callback
        connectivityManager.registerNetworkCallback(request, callback)
    }

    fun unregister() {
        try {
            networkCallback?.let {
                connectivityManager.unregisterNetworkCallback(it)
            }
            networkCallback = null
        } catch (_: Exception) {
        }
    }

}
