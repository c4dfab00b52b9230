/*
 * Runs one of many small deferred actions, chosen by the integer kind and applied to a single
 * untyped payload. invoke casts the payload to the type that kind expects and either returns a
 * value or returns Unit after a side effect. Some branches group keyed entries, resume a
 * frame-clock awaiter, build input-method objects, sweep grouped hash tables or read a TLS
 * handshake's peer certificates. Any kind above 28 falls through to the certificate branch. A
 * wrong payload type for a kind fails with ClassCastException.
 */
package app.core

import A0.C0_2
import A0.S0_2
import A0.W_2
import A0.X_2
import A0.f0_2
import A0.n0_2
import A0.r_2
import A0.u0
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

/**
 * The payload must match the type that kind's branch casts to. A kind outside 0..28 is handled by
 * the final else branch.
 */
class DispatchedThunk(
    val payload: Any?,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Builds an instance with kind 0, storing host as the payload, so invoking it reaches the
     * throwing branch.
     */
    constructor(
        host: r_2,
        extra: f0_2,
    ) : this(host, 0)

    override operator fun invoke(): Any? {
        val payload = payload

        return when (kind) {
            0 -> throw NullPointerException()
            1 -> {
                // Builds a map from each joined key to its entry, or to an F_2 list when a key
                // repeats. For example, three entries under key k leave k mapped to a list of all
                // three.
                val pending = payload as n0_2
                val map = V.J_2<Any, Any>(pending.a.size)
                val keyInfos = pending.a
                val count = keyInfos.size
                for (index in 0 until count) {
                    val keyInfo = keyInfos[index] as X_2
                    var value: Any = keyInfo
                    // A non-null b joins with a into one compound key. Otherwise a alone is the
                    // key.
                    val joinedKey: Any = if (keyInfo.b != null) W_2(keyInfo.a, keyInfo.b) else keyInfo.a
                    val slot = map.f(joinedKey)
                    val absent = slot < 0
                    val current = if (absent) null else map.c[slot]
                    if (current != null) {
                        // The second hit on a key replaces the single stored entry with a
                        // two-element list. Later hits append to that list.
                        if (current is V.F_2<*>) {
                            @Suppress("UNCHECKED_CAST")
                            (current as V.F_2<Any>).a(value)
                            value = current
                        } else {
                            val list = V.F_2<Any>(2)
                            list.a(current)
                            list.a(value)
                            value = list
                        }
                    }
                    if (absent) {
                        // A negative slot encodes the insertion index as its bitwise inverse.
                        val insertAt = slot.inv()
                        map.b[insertAt] = joinedKey
                        map.c[insertAt] = value
                    } else {
                        map.c[slot] = value
                    }
                }
                C0.a_2(map)
            }
            2 -> {
                val recomposer = payload as C0_2

                // The awaiter is taken and the shutdown state checked while holding recomposer.b.
                // The resume happens after the lock is released.
                val continuation = synchronized(recomposer.b) {
                    val awaiter = recomposer.u()
                    // Every state ordered at or below ShuttingDown throws instead of returning the
                    // awaiter.
                    if ((recomposer.t.value as u0) <= u0.ShuttingDown) {
                        throw R7.C_2.a(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            recomposer.d
                        )
                    }
                    awaiter
                }
                // A null awaiter means nothing is resumed.
                continuation?.resume(Unit)
                Unit
            }
            3 -> {
                ((payload as B.n0_2).b as View).context.getSystemService("input_method") as InputMethodManager
            }
            4 -> {
                // The false flag passes to BaseInputConnection's fullEditor parameter.
                BaseInputConnection((payload as B1.B_2).a, false)
            }
            5 -> {
                val element: B8.b_2 = payload as C8.a_2

                // True if the element itself passes h, or if any child whose a equals d passes h.
                m4.a_2.h(element) || element.e.any { child ->
                    child as B8.a_2
                    child.a == A8.b_2.d && m4.a_2.h(child)
                }
            }
            6 -> {
                val owner = payload as G1.b_2

                var result: Any? = null

                // 9205357640488583168L is the packed "unspecified" size.
                if (((owner.c as S0_2).value as S0.e_2).a != 9205357640488583168L) {
                    val sizeState = owner.c
                    // A size is passed to owner.a.b only when it is specified and e rejects it.
                    // Otherwise the result stays null.
                    if (!S0.e_2.e(((sizeState as S0_2).value as S0.e_2).a)) {
                        val size = ((sizeState as S0_2).value as S0.e_2).a
                        result = owner.a.b(size)
                    }
                }

                result
            }
            7 -> {
                payload as G2.H_2

                androidx.navigation.b_2()
            }
            8 -> {
                G2.x_2(payload as String)
            }
            9 -> {
                F.g_2.l(payload as Context)
            }
            10 -> {
                // Only the first item is inspected. An empty list or a non-REFRESH first item
                // yields null.
                val first = (((payload as I2.T_2).b.b as X5.a_2).c as I2.y_2).b().firstOrNull() as I2.a0_2?

                if (first is I2.W_2 && first.a == I2.P_2.REFRESH) first else null
            }
            11 -> {
                (payload as R7.h0_2).g(null)
                Unit
            }
            12 -> {
                (payload as J2.b_2).l.f(Unit)
                Unit
            }
            13 -> {
                val holder = payload as J0.b_2
                // Requires d to be set before the callback on holder.a runs.
                val value = holder.d ?: throw IllegalArgumentException("Value should be initialized")

                holder.a.a(holder, value)
            }
            14 -> {
                val observer = payload as K0.u_2

                do {
                    // The flag c, set under observer.g, keeps a nested call from re-running the
                    // sweep while one is in progress. The finally block clears it even if a
                    // callback throws.
                    synchronized(observer.g) {
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopes = observer.f
                                val content = scopes.a
                                val scopeCount = scopes.c
                                for (index in 0 until scopeCount) {
                                    val scope = content[index] as K0.t_2
                                    val changed = scope.g
                                    val elements = changed.b
                                    val metadata = changed.a
                                    // Each metadata word covers eight one-byte slots. lastGroup is
                                    // the index of the final group to scan.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var word = metadata[group]
                                            // Only groups with at least one occupied slot are visited.
                                            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                                // Yields 8 for groups before lastGroup and 7 for
                                                // lastGroup itself. For example, with lastGroup = 3,
                                                // groups 0 to 2 scan 8 slots and group 3 scans 7.
                                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until slotCount) {
                                                    // A slot byte below 128 counts as occupied. Its
                                                    // element sits at index group * 8 + slot.
                                                    if ((word and 0xffL) < 128L) {
                                                        scope.a_3.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    word = word shr 8
                                                }
                                                // A short count means the last group was just
                                                // scanned, so the scan stops.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Called once per scope after all its occupied elements have
                                    // been passed to a_3.
                                    changed.b()
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (K0.u_2.a(observer))
                Unit
            }
            15 -> {
                val popup = payload as L1.C_2
                val coordinates = L1.C_2.g(popup)

                // True only when coordinates exist, pass k, and the popup content size is known.
                coordinates != null && coordinates.k() && popup.popupContentSize != null
            }
            16 -> {
                Y.d_2.m((payload as R7.A_2).J())
            }
            17 -> {
                val state = payload as Y.e0_2
                val source = state.e

                // A missing source resets f to 0.
                state.f = if (source != null) (source.l.value as Number).toLong() else 0L
                Unit
            }
            // The callback runs, then true is returned unconditionally.
            18 -> {
                (payload as Z.k_2).y.invoke()

                true
            }
            19 -> {
                (payload as Z.I_2).Y?.invoke()

                true
            }
            20 -> {
                R0.z.P0((payload as Z.Q_2).y)
            }
            21 -> {
                val node = payload as Z.J0_2

                val config = l1.f_2.i(node, Z.v0.a) as Z.o_2?
                node.G = config

                // H is a new n_2 copied from config's four fields, and is cleared when no config
                // is found.
                node.H = if (config != null) Z.n_2(config.a, config.b, config.c, config.d) else null
                Unit
            }
            22 -> {
                val item = payload as Z0.I_2

                val index = item.g
                val state = item.d

                // Advances only when this item's index equals the current value. For example, with
                // g() at 3, item 3 moves it to 4, and a repeat call for item 3 changes nothing.
                if (index == state.g()) {
                    state.h(state.g() + 1)
                }
                Unit
            }
            23 -> {
                androidx.lifecycle.X_2.f(payload as androidx.lifecycle.i0_2)
            }
            24 -> {
                T7.n_2.b((payload as T7.g_2).b()) as b0.a0_2
            }
            25 -> {
                // The null root leaves the inflated splash view without a parent.
                View.inflate(
                    (payload as M.g_2).b as i.o_2,
                    androidx.core.splashscreen.R.layout.splash_screen_view,
                    null
                ) as ViewGroup
            }
            26 -> {
                (payload as B7.m_2).e as R7.A_2
            }
            27 -> {
                (payload as e1.f_2).K0()
            }
            28 -> {
                val state = (payload as j1.g0_2).a()
                val root = state.a
                val childCount = ((root.p() as C0.b_2<*>).b as C0.e_2<*>).c

                // The sweep runs only when the recorded count n differs from the root's current
                // child count.
                if (state.n != childCount) {
                    val nodes = state.f
                    val values = nodes.c
                    val metadata = nodes.a
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            // Only groups with at least one occupied slot are visited.
                            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                // Uses the same slot arithmetic as the observer sweep: 8 slots per
                                // earlier group and 7 for the last one.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((word and 0xffL) < 128L) {
                                        (values[(group shl 3) + slot] as j1.y_2).d = true
                                    }
                                    word = word shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // W is called only when s() on the root is false.
                    if (!root.s()) {
                        l1.G_2.W(root, false, 7)
                    }
                }
                Unit
            }
            else -> {
                // Throws NullPointerException when no handshake is present. Any certificate that
                // is not an X509Certificate fails its cast.
                val handshake = (payload as j8.k_2).e!!

                (handshake.a() as Iterable<Certificate>).map { it as X509Certificate }
            }
        }
    }
}
