/*
 * A suspend-lambda state machine walks array o in order and calls u1_2.c for entries with ordinal
 * 1 and u1_2.d for ordinal 2, passing p, q and the count of entries already processed. Before each
 * call it saves its locals into h through m and sets label n, so a suspended call resumes in
 * invokeSuspend at the next entry. Ordinal 0 entries only advance the count, so for [1, 0, 2] the
 * calls receive 0 and then 2. The result is Unit once the array is exhausted.
 */
package androidx.room

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class t1_2(
        @JvmField val o: Array<y_2>,
        @JvmField val p: u1_2,
        @JvmField val q: i1_2,
        completion: Continuation<Any?>
): hc.i_2(2, completion), Function2<Any?, Any?, Any?> {
    lateinit var h: Array<y_2>
    lateinit var i: u1_2
    lateinit var j: i1_2
    @JvmField var k: Int = 0
    @JvmField var l: Int = 0
    @JvmField var m: Int = 0
    @JvmField var n: Int = 0

    /**
     * The value argument is ignored. The new instance shares the same array, helper and listener
     * and starts at label 0.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val helper = p
        val listener = q
        return t1_2(o, helper, listener, completion)
    }


    override fun invoke(p1: Any?, p2: Any?): Any? =
            (create(p1, p2 as Continuation<Any?>) as t1_2).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        var states: Array<y_2>
        var helper: u1_2
        var listener: i1_2
        var processedCount: Int
        val stateCount: Int
        var index: Int
        when (n) {
            0 -> {
                bc.a_2.f(result)
                states = o
                stateCount = states.size
                index = 0
                helper = p
                listener = q
                processedCount = 0
            }
            1, 2 -> {
                stateCount = m
                processedCount = k
                listener = j
                helper = i
                states = h
                bc.a_2.f(result)
                // The saved index points at the entry whose call suspended and has now finished,
                // so the walk continues after it. k already holds the incremented count.
                index = l + 1
            }
            else -> {
                s2.c_2.o("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        while (index < stateCount) {
            val state = states[index]
            val nextCount = processedCount + 1
            when (state.ordinal) {
                0 -> {
                }
                1 -> {
                    h = states
                    i = helper
                    j = listener
                    k = nextCount
                    l = index
                    m = stateCount
                    n = 1
                    if (u1_2.c(helper, listener, processedCount, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                2 -> {
                    h = states
                    i = helper
                    j = listener
                    k = nextCount
                    l = index
                    m = stateCount
                    n = 2
                    if (u1_2.d(helper, listener, processedCount, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                else -> {
                    a2.c_2.r()
                    return null
                }
            }
            processedCount = nextCount
            index++
        }
        return Unit
    }
}
