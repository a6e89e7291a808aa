/*
 * Holds one list of channels, each a map of string fields.
 */
package com.next.iptv

import java.util.ArrayList
import java.util.HashMap

data class Channel (var channel: ArrayList<HashMap<String, String>>)
