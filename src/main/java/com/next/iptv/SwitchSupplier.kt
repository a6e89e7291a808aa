package com.next.iptv

import kotlin.jvm.internal.c0_2

// Supplies a value from one of two sources, selected by kind.
class SwitchSupplier(
    val source: Any,
    val kind: Int,
) : pc.a_2<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Kind 0 uses the first source; any other kind goes to the database.
        0 -> `MainActivity$onCreate$1`.clearFirstRunFlag(source as c0_2)
        else -> EpgDatabase_Impl.createEpgDao(source as EpgDatabase_Impl)
    }
}
