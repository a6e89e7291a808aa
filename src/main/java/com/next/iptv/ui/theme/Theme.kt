package com.next.iptv.ui.theme

import pc.p_2
import t.b_2

// The composer and the two bit masks are passed explicitly; every path ends in a NullPointerException.
fun NextIPTVTheme(
    useDarkTheme: Boolean,
    content: p_2<*, *, *>,
    composer: b_2,
    changed: Int,
    defaults: Int,
) {
    composer.a()
    // Both branches throw, so this function never returns normally once composer.a() has run.
    if ((changed and 6) == 0 && (defaults and 1) == 0) {
        throw NullPointerException()
    }
    throw NullPointerException()
}
