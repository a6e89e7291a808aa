package com.next.iptv

/**
 * Base URL of the IPTV server's atv.php. The system property "iptv.base_url" points runs and tests
 * at another server.
 */
object ServerSettings {
    /**
     * The property is read once, when this object is first used; after that only an assignment to
     * baseUrl changes it.
     */
    var baseUrl: String = System.getProperty("iptv.base_url") ?: "https://iptv-service.example/iptv/"
}
