/*
 * Closed set of connection outcomes; only ServerError carries data, its code.
 */
package com.next.iptv

sealed class NetworkResult {
    object Connected : NetworkResult()
    object NoInternet : NetworkResult()
    object DomainUnresolved : NetworkResult()
    data class ServerError(val code: Int) : NetworkResult()
}
