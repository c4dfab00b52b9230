@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package chat.entry.render

/* waits for kinds 1 and 2 below:
import dimens.Dimensions
import theme.ChatTheme
import x0.f2_2
import x0.h2_2
*/
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambda

// Shows the content as is (kind 0), inside a full-width box (kind 1), or with a themed ripple
internal class ComposableContentLambda(
    val content: ComposableLambda,
    val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(comp: Any?, view: Any?): Any {
        when (kind) {
            0 -> {
                val composer = comp as Composer
                val changed = view as Int
                // When the changed bits masked with 3 equal 2 and impl.x() holds, impl.N() skips
                // the body.
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Content always gets 0 as its changed argument.
                val p = 0
                content.invoke(composer, p)
                return Unit
            }

/* waits for dimens.Dimensions (startPadding) and the theme's ripple colour (ChatTheme.current(composer).colors.ripple), held by no file:
            1 -> {
                val composer = comp as A0.l_2
                val changed = view as Int
                if ((changed and 3) == 2) {
                    val impl = composer as A0.r_2
                    if (impl.x()) {
                        impl.N()
                        return Unit
                    }
                }
                // Fills the full width and pads only the start by Dimensions.startPadding.
                val modifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.b_2.c(M0.o_2.b, 1.0f),
                    Dimensions.startPadding,
                    0.0f,
                    0.0f,
                    0.0f,
                    14
                )
                val measurePolicy = f0.s_2.d(M0.c_2.e, false)
                val composerImpl = composer as A0.r_2
                val compoundKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = M0.a_2.d(composer, modifier)
                // Create or reuse the layout node, then update its policy, locals and modifier
                val factory = l1.j.b
                // X() must run before the node is created or reused, and p(true) closes it after
                // the content, so the content becomes the node's children.
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.h0()
                }
                A0.b_2.q(composer, measurePolicy, l1.j.f)
                A0.b_2.q(composer, localMap, l1.j.e)
                val setCompoundKeyHash = l1.j.g
                // The key hash is written on insert, or when it differs from the stored one, which
                // avoids redundant writes.
                if (composerImpl.O || composerImpl.H() != compoundKeyHash) {
                    O1.c_2.p(compoundKeyHash, composerImpl, compoundKeyHash, setCompoundKeyHash)
                }
                A0.b_2.q(composer, materialized, l1.j.d)
                val p = 0
                content.invoke(composer, p)
                composerImpl.p(true)
                return Unit
            }

            else -> {
                val composer = comp as A0.l_2
                val changed = view as Int
                if ((changed and 3) == 2) {
                    val impl = composer as A0.r_2
                    if (impl.x()) {
                        impl.N()
                        return Unit
                    }
                }
                val local = h2_2.b
                val composerImpl = composer as A0.r_2
                // Each T group opened here needs a matching p(false) below, or the composer's
                // groups get out of step.
                composerImpl.T(-604090801)
                val theme = ChatTheme.current(composerImpl)
                val colors = theme.colors
                val rippleColor = colors.ripple
                composerImpl.T(-1466557072)
                val d = T0.q_2.d(rippleColor)
                // The same alpha d is used for all four values.
                val alphaValues = w0.f_2(d, d, d, d)
                val configuration = f2_2(rippleColor, alphaValues)
                composerImpl.p(false)
                composerImpl.p(false)
                val provided = local.a(configuration)
                // The content runs with the ripple configuration provided through local.
                A0.b_2.a(provided, content, composer, 8)
                return Unit
            }
*/
            else -> return Unit
        }
    }
}
