/*
 * Builds a zero-argument function whose behaviour is chosen by kind when invoked, with target cast
 * to whatever type that branch needs. invoke is one large when over kinds 0 to 22, and any other
 * value falls to a shared default branch. Branches run only for side effects and return either the
 * value read from q_2.a or true. The rest return a value they build or look up. The secondary
 * constructor fixes kind at 21, which calls the supplied callback.
 */
package app.dispatch2

import A0.S0_2
import A0.e1_2

import P7.v_2

import R0.l_2
import R0.r_2

import R7.C_2

import a0.o_2

import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import h0.y_2

import java.io.File
import java.net.URI
import java.util.Collections

import app.dispatch2.e_2
import app.dispatch2.j

import kotlin.jvm.internal.Lambda

import l1.G_2

import l6.q_2

import m1.F0_2
import m1.P_2
import m1.Q_2
import m1.l0_2

import o0.E0_2
import o0.c0_2

import q0.w_2

import s0.D_2

import v8.x_2

import x0.U_2
import x0.b0_2

/**
 * A no-argument lambda whose body is selected by [kind] and which works on [target].
 */
class SwitchLambda(val target: Any, val kind: Int) :
    Lambda<Any>(0), z6.a_2<Any> {

    /**
     * The owner argument is not stored: callback becomes target and kind is 21, so invoke calls
     * the callback and returns true.
     */
    constructor(callback: l0_2, owner: F0_2) : this(callback, 21)

    /**
     * Every branch casts target without checking, so a target whose type does not match its kind
     * throws ClassCastException only when invoke runs, not at construction.
     */
    override fun invoke(): Any {
        val unit = q_2.a
        return when (kind) {
            // Clears manager.f, then walks two pairs of lists in order, d with e and b with c.
            // Each head or node whose n flag is set goes through e_2.b with its paired key,
            // filling one shared set. M0 runs on the set only after both walks finish.
            0 -> {
                val manager = target as e_2
                manager.f = false
                val set = HashSet<l1.c_2>()
                val removedNodes = manager.d
                val removedContent = removedNodes.a
                val removedSize = removedNodes.c
                var index = 0
                // Entry i of manager.d is paired with entry i of manager.e, and the bound is d's
                // size c. So e must hold at least that many entries, or the lookup reads past its
                // filled part.
                while (index < removedSize) {
                    val layoutNode = removedContent[index] as G_2
                    val key = manager.e.a[index] as j
                    val head = layoutNode.K.e
                    if (head.n) {
                        e_2.b(head, key, set)
                    }
                    index++
                }
                // Each pair of lists is cleared together after its walk, so the index pairing
                // starts empty and aligned on the next run.
                removedNodes.g()
                manager.e.g()
                val insertedNodes = manager.b
                val insertedContent = insertedNodes.a
                val insertedSize = insertedNodes.c
                var position = 0
                while (position < insertedSize) {
                    val node: M0.q_2 = insertedContent[position] as l1.c_2
                    val key = manager.c.a[position] as j
                    if (node.n) {
                        e_2.b(node, key, set)
                    }
                    position++
                }
                insertedNodes.g()
                manager.c.g()
                // Because set is a HashSet, a node reached from several entries still gets M0
                // exactly once; the call order is unspecified.
                for (node in set) {
                    node.M0()
                }
                unit
            }
            1 -> target as S0.c_2
            2 -> {
                val delegate = (target as G_2).P
                // C on p is always set; v on q is set only when q is non-null.
                delegate.p.C = true
                val lookahead = delegate.q
                if (lookahead != null) {
                    lookahead.v = true
                }
                unit
            }
            3 -> {
                C_2.i((target as P_2).c, null)
                unit
            }
            4 -> {
                (target as Q_2).b = null
                unit
            }
            5 -> target as w1.g_2
            6 -> {
                n8.k_2.o(target as o_2)
                unit
            }
            7 -> (target as c0_2).d()
            8 -> E0_2(target as b0.l0_2, 0.0f)
            9 -> {
                val value = (target as I1.k_2).c()
                I1.j(value)
            }
            10 -> {
                // The returned service is cast to InputMethodManager, so a service of another type
                // throws here.
                val systemService = ((target as q0.q_2).b as View).context.getSystemService("input_method")
                systemService as InputMethodManager
            }
            11 -> {
                val view = (target as w_2).a
                // Passing false for fullEditor creates the connection in its minimal,
                // non-full-editor mode.
                BaseInputConnection(view, false)
            }
            12 -> {
                val node = target as r0.h_2
                node.I = null
                l1.f_2.o(node)
                l1.f_2.n(node)
                l1.f_2.m(node)
                // Kinds 12 and 13 run the same three l1.f_2 calls and differ only in the node type
                // and the field they clear first.
                true
            }
            13 -> {
                val node = target as r0.k_2
                node.C = null
                l1.f_2.o(node)
                l1.f_2.n(node)
                l1.f_2.m(node)
                true
            }
            14 -> {
                // Read only so that D_2 is initialized first.
                D_2.a
                val packed = ((target as e1_2).value as S0.b_2).a
                S0.b_2(packed)
            }
            15 -> {
                val dispatcher = target as u1.a_2
                dispatcher.g = null
                // g is cleared before dispatch, and try/finally keeps beginSection and endSection
                // balanced even when a() throws.
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.a()
                } finally {
                    Trace.endSection()
                }
                unit
            }
            16 -> {
                val toggle = target as w0.a_2
                // Reads the stored Boolean and writes back its negation, so true becomes false and
                // false becomes true; a non-Boolean value throws.
                val flipped = !((toggle.j as S0_2).value as Boolean)
                (toggle.j as S0_2).value = flipped
                unit
            }
            17 -> {
                l1.f_2.m(target as w0.b_2)
                unit
            }
            18 -> {
                val fileSystem = target as w8.f_2
                val classLoader = fileSystem.c
                // Only URLs with the "file" protocol produce a root; any other protocol yields
                // null and is skipped.
                val directoryUrls = Collections.list(classLoader.getResources(""))
                val directoryRoots = ArrayList<Any>()
                for (url in directoryUrls) {
                    val root = if (url.protocol != "file") {
                        null
                    } else {
                        x_2.b
                        l6.i_2(fileSystem.d, g7.a_2.z(File(url.toURI())))
                    }
                    if (root != null) {
                        directoryRoots.add(root)
                    }
                }
                val manifestUrls = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))
                val jarRoots = ArrayList<Any>()
                for (url in manifestUrls) {
                    val text = url.toString()
                    // Only manifest URLs starting with "jar:file:" and containing a "!" separator
                    // produce a root. For "jar:file:/x/lib.jar!/META-INF/MANIFEST.MF", the
                    // location is "file:/x/lib.jar".
                    val root = if (v_2.X(text, "jar:file:", false)) {
                        val separator = P7.n_2.l0(text, 0, 6, "!")
                        if (separator != -1) {
                            x_2.b
                            // Strip the "jar:" prefix and everything from the "!" on.
                            val location = text.substring(4, separator)
                            val archive = w8.b_2.d(g7.a_2.z(File(URI.create(location))), fileSystem.d, w8.e_2.b)
                            l6.i_2(archive, w8.f_2.f)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    if (root != null) {
                        jarRoots.add(root)
                    }
                }
                // The result comes from m6.n_2.i0 applied to the directory list and the jar list
                // in that order.
                m6.n_2.i0(directoryRoots, jarRoots)
            }
            19 -> {
                val scopeOwner = target as b0_2
                C_2.A(scopeOwner.y0(), null, null, U_2(scopeOwner, null), 3)
                unit
            }
            20 -> (target as y_2).d.a()
            21 -> {
                (target as l0_2).invoke()
                true
            }
            // The float read from the wrapped function is passed to y8.a_2.v together with the
            // bounds 0 and 1.
            22 -> y8.a_2.v(((target as z6.a_2<*>).invoke() as Number).toFloat(), 0.0f, 1.0f)
            else -> {
                // Reached for any kind outside 0 to 22, including negative values.
                val receiver = target as r_2
                receiver.a(l_2(7, 1))
                true
            }
        }
    }
}
