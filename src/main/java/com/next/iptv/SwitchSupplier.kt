package com.next.iptv

import android.content.SharedPreferences
import kotlin.jvm.internal.Ref

// Supplies a value from one of two sources, selected by kind.
class SwitchSupplier(
    val source: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Kind 0 uses the first source; any other kind goes to the database.
        0 -> `MainActivity$onCreate$1`.clearFirstRunFlag(source as Ref.ObjectRef<SharedPreferences>)
        else -> EpgDatabase_Impl.createEpgDao(source as EpgDatabase_Impl)
    }
}
