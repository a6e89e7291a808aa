/*
 * Packs one of many small deferred actions into a single zero-argument function object. A
 * constructor stores an integer case id, a receiver and an argument, and invoke later switches on
 * that id, casts both stored values to the types that branch expects, and returns that branch's
 * result. The pairing of id and operand types is fixed by whoever constructs the object, so a
 * mismatch only shows up as a ClassCastException when invoke runs. Case 0 builds an
 * annotation-style string and hands each map entry to MapEntryFormatter.
 */
package app.format

import id.c0_2
import id.r0_2
import te.f1_2
import te.j1_2
import te.y0_2
import zc.f0_2
import zc.m1_2
import zc.n1_2
import zc.w1_2
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * Zero-argument lambda whose body is selected by [caseId] and works on [receiver] and [argument].
 */
class DispatchLambda: Lambda<Any?>, () -> Any? {
    /**
     * Chooses the branch of invoke. Any id without its own branch, such as 19 or a negative
     * number, falls to the else branch, which reads receiver as n1_2.
     */
    val caseId: Int
    val receiver: Any?
    val argument: Any?

    constructor(
        caseId: Int,
        receiver: Any?,
        argument: Any?
    ): super(0) {
        this.caseId = caseId
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * This constructor always selects case 7, so invoke will call c on target with item.
     */
    constructor(
        target: l4.p_2,
        item: l4.k_2,
        flag: Boolean
    ): super(0) {
        this.caseId = 7
        this.receiver = target
        this.argument = item
    }

    /**
     * A bare `receiver as X` statement smart-casts receiver for the rest of its branch, so later
     * lines can use X's members directly. Any wrong cast fails here, not at construction.
     */
    override fun invoke(): Any? {
        when (caseId) {
            // Case 1 runs an a6.e_2, built from the receiver and the UUID, through
            // c.runInTransaction. It then calls u5.i_2.b with three receiver fields once that call
            // has returned, and returns Unit.
            1 -> {
                (receiver as u5.r_2).c.runInTransaction(a6.e_2(10, receiver, argument as UUID))
                u5.i_2.b(receiver.b, receiver.c, receiver.e)
                return Unit
            }
            3 -> {
                val owner: cd.j_2 = receiver as ed.l_2
                return ed.q_2(owner.k(), argument as se.l_2, ReceiverLambda(owner, 2))
            }
            // Case 5 builds a new rd.a_2 from every field of the context's components and wraps it
            // in a new a6.l_2 that reuses the same i and j. It then creates an sd.j_2 around that
            // context and the element, and the receiver's own q object is not replaced.
            5 -> {
                receiver as sd.j_2
                val element = argument as c0_2
                val context = receiver.q
                val components = context.h as rd.a_2
                val copiedComponents = rd.a_2(
                    components.a, components.b, components.c, components.d, components.e, components.f,
                    components.h_2, components.i, components.j, components.k, components.l, components.m,
                    components.n, components.o, components.p, components.q, components.r, components.s,
                    components.t, components.u, components.v, components.w
                )
                val copiedContext = a6.l_2(copiedComponents, context.i as rd.g_2, context.j as Lazy<*>)
                return sd.j_2(copiedContext, receiver.i_4(), receiver.o, element)
            }
            15 -> {
                receiver as ue.f_2
                val type = ((argument as te.a0_2).j as () -> Any?).invoke() as we.c_2
                return type as te.y_2
            }
            16 -> {
                // If the lazy value is null, an empty list is used instead. The result is then an
                // empty list rather than a failure.
                val list = ((receiver as ue.i_2).e as Lazy<*>).value as List<*>? ?: emptyList<Any?>()
                val f = argument as ue.f_2
                return list.map { (it as j1_2).m0(f) }
            }
            13 -> {
                receiver as re.i_2
                return receiver.s.a.e.d(receiver.C, argument as yd.s).toList()
            }
            12 -> {
                return sd.q_2((receiver as rd.f_2).a, argument as ld.w_2)
            }
            10 -> {
                return (argument as fd.e_2).getAnnotations().let {
                    receiver as a6.l_2
                    (receiver.h as rd.a_2).q.b((receiver.k as Lazy<*>).value as od.z_2, it)
                }
            }
            11 -> {
                return (receiver as a6.l_2).run {
                    (h as rd.a_2).q.b((receiver.k as Lazy<*>).value as od.z_2, argument as gd.h)
                }
            }
            8 -> {
                val v = ((receiver as a6.l_2).h as rd.a_2).o.h()
                    .i((argument as pd.b_2).a).X()
                return v
            }
            9 -> {
                val context = (receiver as pe.d0_2).a
                return context.a.e.n(argument as yd.p0_2, context.b)
            }
            14 -> {
                val finder = ((receiver as a6.l_2).h as rd.a_2).b
                val packageName = (argument as sd.v_2).n.l
                return null
            }
            2 -> {
                receiver as ed.j_2
                val containingDeclaration = receiver.b.invoke(receiver.a) as fd.i_2
                val descriptor = id.m_2(
                    containingDeclaration,
                    ed.j_2.f, 4, 2, listOf(receiver.a.k.e()), argument as se.l_2)
                descriptor.v0(ed.b_2(argument, descriptor), emptySet(), null)
                return descriptor
            }
            6 -> {
                receiver as r0_2
                val owner = receiver.L
                val original = argument as id.k_2
                val annotations = original.annotations
                val kind = original.kind
                val source = (owner as id.p_2).f()
                val descriptor: id.w_2 = r0_2(receiver.K, receiver.L, original, receiver, annotations, kind, source)
                // When owner.u0() is null there is no substitutor, so the branch returns null
                // before any receivers are substituted or the descriptor is configured.
                val substitutor = if (owner.u0() == null) null else f1_2.d(owner.v0())
                if (substitutor == null) {
                    return null
                }
                val dispatchReceiver = original.q?.d(substitutor)
                val contextReceivers = original.Y().map { (it as id.x_2).d(substitutor) }
                descriptor.z0(null, dispatchReceiver, contextReceivers, owner.h0(), receiver.L(), receiver.n_2, 1, owner.l)
                return descriptor
            }
            17 -> {
                val tracker = (receiver as z5.b_2).a
                val listener = argument as z5.a_2
                // The removal and the emptiness check happen together under the lock on tracker.c.
                // As a result, tracker.d() runs only when this call actually removed the listener
                // and left the collection empty. A listener that was not present changes nothing.
                synchronized(tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                return Unit
            }
            7 -> {
                (receiver as l4.p_2).c(argument as l4.k_2)
                return Unit
            }
            18 -> {
                receiver as f0_2
                val container = receiver.m
                val parent = argument as String
                val signature = receiver.n_2
                // The special name "<init>" takes members from container.j(). Any other name is
                // looked up through container.k, and the results are then filtered by their
                // computed signature.
                val members = if (parent == "<init>") container.j().toList() else container.k(de.g_2.e(parent))
                val matching = members.filter { w1_2.c(it as fd.s).d() == signature }
                // Exactly one member must match. Zero or several matches throw hf.y_2, and its
                // message lists each candidate on its own line, or says no members were found.
                if (matching.size != 1) {
                    val allMembers = members.joinToString("\n", transform = zc.b_2.p)
                    throw hf.y_2("Function '" + parent + "' (JVM signature: " + signature + ") not resolved in " + container + ':' + (if (allMembers.isEmpty()) " no members found" else "\n" + allMembers))
                }
                return matching.single() as fd.s
            }
            0 -> {
                receiver as Class<*>
                argument as Map<String, Any>

                // For a class a.B and the map x to 1, y to intArrayOf(2), the result is "@a.B(x=1,
                // y=[2])". An empty map gives "@a.B()".
                val builder = StringBuilder()
                builder.append('@')
                builder.append(receiver.canonicalName)

                argument.entries.joinTo(builder, ", ", "(", ")", transform = MapEntryFormatter)

                return builder.toString()
            }
            4 -> {
                receiver as ed.q_2
                return fd.u_2.e(receiver.g().a, ed.j_2.g, c6.m_2(argument as se.l_2, receiver.g().a))
                    .X()
            }
            else -> {
                val type = receiver as n1_2
                val typeArguments = type.h.D()
                // With no type arguments the branch returns early, so the lazy list built by m1_2
                // is never created.
                if (typeArguments.isEmpty()) {
                    return emptyList<KTypeProjection>()
                }
                // PUBLICATION mode lets m1_2 run more than once under contention, but every reader
                // sees the first value that was stored.
                val parameterizedTypes = lazy(LazyThreadSafetyMode.PUBLICATION, m1_2(type, 0))
                val javaTypeProvider = argument as (() -> Any?)?
                return typeArguments.mapIndexed { index, element ->
                    val projection = element as y0_2
                    // Star projections become STAR. Each other projection wraps its type in a new
                    // n1_2, and the Java type supplier is attached only when the argument is
                    // non-null. Variance comes from code 0, 1 or 2, which maps to invariant, IN or
                    // OUT.
                    if (projection.c()) {
                        KTypeProjection.STAR
                    } else {
                        val argumentType = n1_2(
                            projection.b(),
                            if (javaTypeProvider != null) pe.q_2(type, index, parameterizedTypes) else null
                        )
                        when (e0.f_2.d(projection.a())) {
                            0 -> KTypeProjection.invariant(argumentType)
                            1 -> KTypeProjection(KVariance.IN, argumentType)
                            2 -> KTypeProjection(KVariance.OUT, argumentType)
                            else -> {
                                a2.c_2.r()
                                return null
                            }
                        }
                    }
                }
            }
        }
    }
}
