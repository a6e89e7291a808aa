package com.next.iptv.ui.theme

import app.util.a_2
import x.k_2
import y.e_2

// Set of Material typography styles to start with

val Typography: g5.a_2 = g5.a_2(
    bodyLarge = k_2(
        fontWeight = e_2.i,
        fontSize = a_2.m(16),
        lineHeight = a_2.m(24),
        letterSpacing = a_2.l(0.5),
    )
)
