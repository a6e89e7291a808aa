/*
 * Declares six theme colors as Long values, each built by passing a hex literal to d_2.a.
 */
package com.next.iptv.ui.theme

import x7.d_2

val Purple80: Long = d_2.a(0xFFD0BCFF)
val PurpleGrey80: Long = d_2.a(0xFFCCC2DC)
val Pink80: Long = d_2.a(0xFFEFB8C8)

val Purple40: Long = d_2.a(0xFF6650a4)
val PurpleGrey40: Long = d_2.a(0xFF625b71)
val Pink40: Long = d_2.a(0xFF7D5260)
