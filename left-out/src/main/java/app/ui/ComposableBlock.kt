/*
 * Picks one of five drawing paths by index. Each path takes a value, a composer and a
 * changed-flags integer, and reads ctx and aux as a different type. Every path that fills in bit
 * flags does so only where the caller left them clear, then calls composer.N() instead of drawing
 * when a mask test and composer.x() both agree. Cached objects follow one pattern: the value from
 * impl.H() is compared with the empty marker and with input checks, and a replacement is passed to
 * impl.e0. Paths 2 and 3 also build a node through a fixed order of calls that ends in
 * impl.p(true).
 */
package app.ui

import A0.g0_2
import A0.o0_2
import androidx.compose.foundation.layout.FillElement
import f0.u0
import f0.v0
import j1.J_2

class ComposableBlock(
    val index: Int,
    val ctx: Any?,
    val aux: Any?,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // This marker is read once here and compared by identity (===) in every path that caches a
        // value.
        val empty = A0.k_2.a
        return when (index) {
            0 -> {
                val link = p1 as String
                val composer = p2 as A0.l_2
                val changed = (p3 as Number).toInt()
                // Bits 1 and 2 come from composer.g on link only when the caller left them clear.
                // For example, changed 0 with a false check gives 2.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as A0.r_2).g(link)) 4 else 2)
                } else {
                    changed
                }
                // The mask 0x13 keeps bits 0, 1 and 4, and 18 needs bits 1 and 4 set with bit 0
                // clear. Nothing here sets bit 4, so composer.N() can only be reached when the
                // caller's value already holds 16.
                if ((dirty and 0x13) == 18 && (composer as A0.r_2).x()) {
                    composer.N()
                    return Unit
                }
                val transformer = ctx as a5.b_2
                val imageData = transformer.a(link, composer)
                // When transformer.a returns null, nothing is drawn and the path still returns
                // Unit.
                if (imageData != null) {
                    val painter = imageData.a
                    val impl = composer as A0.r_2
                    impl.T(-1760964640)
                    val intrinsicSize = painter.getIntrinsicSize_NH_jbRc()
                    impl.p(false)
                    val sizeKey = S0.e_2(intrinsicSize)
                    impl.T(861752705)
                    val placeholderState = aux as X3.i_2
                    // Boolean or does not short-circuit, so impl.i and impl.f both run on every
                    // call, even when the first is already true.
                    val invalid = impl.i(placeholderState) or impl.f(intrinsicSize)
                    var effect = impl.H()
                    if (invalid || effect === empty) {
                        effect = IntrinsicSizeEffect(placeholderState, intrinsicSize, null)
                        impl.e0(effect)
                    }
                    val launchBlock = effect as (Any?, Any?) -> Any?
                    impl.p(false)
                    // The cached block goes in together with sizeKey, which comes from the same
                    // intrinsicSize that the cache check above uses.
                    A0.b_2.f(impl, sizeKey, launchBlock)
                    val contentScale: j1.j = imageData.e
                    // The fields go in as a, c, b, d, then e, f and g, which is not letter order.
                    // Keep this order when editing, or values land in the wrong slots.
                    d1.c_2.c(
                        imageData.a,
                        imageData.c,
                        imageData.b,
                        imageData.d,
                        contentScale,
                        imageData.f,
                        imageData.g,
                        impl,
                        0,
                    )
                }
                Unit
            }
            1 -> {
                val content = p1 as (Any?) -> Any?
                val composer = p2 as A0.l_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as A0.r_2).i(content)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && (composer as A0.r_2).x()) {
                    composer.N()
                    return Unit
                }
                val expandedState = aux as g0_2
                // The Boolean is read before the toggle is cached, so X4.s_2 gets the value as it
                // is at this call.
                val expanded = expandedState.getValue() as Boolean
                val impl = composer as A0.r_2
                impl.T(1723525720)
                val stateChanged = impl.g(expandedState)
                var toggle = impl.H()
                // A new X4.r_2 block over expandedState is built when impl.g returns true for it
                // or when impl.H() returns the empty marker.
                if (stateChanged || toggle === empty) {
                    toggle = X4.r_2(expandedState, 1)
                    impl.e0(toggle)
                }
                val onToggle = toggle as () -> Any?
                impl.p(false)
                val state = X4.s_2(expanded, onToggle, content)
                (ctx as I0.e_2).invoke(state, impl, 0)
                Unit
            }
            2 -> {
                val showSnackBar = p1 as (Any?) -> Any?
                val composer = p2 as A0.l_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as A0.r_2).i(showSnackBar)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && (composer as A0.r_2).x()) {
                    composer.N()
                    return Unit
                }
                // The modifier and the measure policy are fixed values; f0.s_2.d gets M0.c_2.a and
                // false.
                val fillModifier: FillElement = androidx.compose.foundation.layout.b_2.c
                val measurePolicy: J_2 = f0.s_2.d(M0.c_2.a, false)
                val impl = composer as A0.r_2
                val compoundKey = impl.P
                val locals: o0_2 = impl.m()
                val modifier = M0.a_2.d(composer, fillModifier)
                val nodeFactory = l1.j.b
                // The calls from impl.X() to impl.p(true) run in a fixed order. First comes impl.l
                // when impl.O is true, else impl.h0. Then policy, locals, compound key and
                // modifier are passed through A0.b_2.q, then the children.
                impl.X()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                A0.b_2.q(composer, measurePolicy, l1.j.f)
                A0.b_2.q(composer, locals, l1.j.e)
                val setCompoundKey = l1.j.g
                // The key setter runs when impl.O is true or when impl.H() returns something other
                // than compoundKey.
                if (impl.O || impl.H() != compoundKey) {
                    O1.c_2.p(compoundKey, impl, compoundKey, setCompoundKey)
                }
                A0.b_2.q(composer, modifier, l1.j.d)
                impl.T(38254893)
                var transitionSpec = impl.H()
                // Neither block here has an input to compare, so each is rebuilt only when the
                // cache read returns the empty marker. They differ only in the arguments 11 and
                // 12.
                if (transitionSpec === empty) {
                    transitionSpec = com.salesforce.android.smi.ui.internal.navigation.c_2(11)
                    impl.e0(transitionSpec)
                }
                val transitionSpecBlock = transitionSpec as (Any?) -> Any?
                var contentKey = O1.c_2.h(38259144, impl, false)
                if (contentKey === empty) {
                    contentKey = com.salesforce.android.smi.ui.internal.navigation.c_2(12)
                    impl.e0(contentKey)
                }
                val contentKeyBlock = contentKey as (Any?) -> Any?
                impl.p(false)
                // The content lambda closes over aux, read as I0.e_2, and over showSnackBar.
                val animatedContent: I0.e_2 = I0.k_2.d(
                    -1478527519,
                    com.salesforce.android.smi.ui.internal.navigation.n_2(2, aux as I0.e_2, showSnackBar),
                    composer,
                )
                // ctx, the cached transition and key blocks, the label string and the content
                // lambda all go into this single call.
                androidx.compose.animation.a_2.b(
                    ctx as g5.m_2,
                    null,
                    transitionSpecBlock,
                    null,
                    "ChatStateAnimation",
                    contentKeyBlock,
                    animatedContent,
                    composer,
                    1794432,
                    10,
                )
                impl.p(true)
                Unit
            }
            3 -> {
                val content = p1 as (Any?, Any?) -> Any?
                val composer = p2 as A0.l_2
                // Unlike the paths above, changed itself is updated here, because it is passed on
                // to content later.
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as A0.r_2).i(content)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && (composer as A0.r_2).x()) {
                    composer.N()
                    return Unit
                }
                val baseModifier = M0.o_2.b
                val impl = composer as A0.r_2
                impl.T(-1362187825)
                var interaction = impl.H()
                // interaction has no inputs, so it is replaced only when the cache read returns
                // the empty marker.
                if (interaction === empty) {
                    interaction = d0.k_2()
                    impl.e0(interaction)
                }
                val interactionSource = interaction as d0.k_2
                impl.p(false)
                impl.T(-1362184049)
                val item = ctx as U4.d_2
                val itemChanged = impl.i(item)
                val onSelect = aux as (Any?) -> Any?
                val invalid = itemChanged or impl.g(onSelect)
                var click = impl.H()
                if (invalid || click === empty) {
                    click = F4.l_2(9, item, onSelect)
                    impl.e0(click)
                }
                val onClick = click as () -> Any?
                impl.p(false)
                val clickable = androidx.compose.foundation.a_2.d(baseModifier, interactionSource, null, false, null, onClick, 28)
                    .h(androidx.compose.foundation.layout.b_2.a)
                val spacing = y5.c_2.c
                // The same spacing value feeds both this padding and the row arrangement below.
                val padded = androidx.compose.foundation.layout.a_2.k(clickable, 0.0f, spacing, 1)
                val arrangement: f0.e_2 = f0.o_2.a
                val rowPolicy: v0 = u0.a(f0.o_2.h(spacing, M0.c_2.n), M0.c_2.l, impl, 54)
                val compoundKey = impl.P
                val locals: o0_2 = impl.m()
                val modifier = M0.a_2.d(impl, padded)
                val nodeFactory = l1.j.b
                impl.X()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                A0.b_2.q(impl, rowPolicy, l1.j.f)
                A0.b_2.q(impl, locals, l1.j.e)
                val setCompoundKey = l1.j.g
                if (impl.O || impl.H() != compoundKey) {
                    O1.c_2.p(compoundKey, impl, compoundKey, setCompoundKey)
                }
                A0.b_2.q(impl, modifier, l1.j.d)
                // Only bits 1 to 3 of changed reach content. For example, changed 20 passes 4.
                content(impl, changed and 0xe)
                impl.p(true)
                Unit
            }
            else -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as A0.l_2
                val changed = (p3 as Number).toInt()
                // This path tests the mask 0x11, which keeps bits 0 and 4; 16 needs bit 4 set with
                // bit 0 clear. No flags are filled in first, and any index other than 0 to 3,
                // negative ones included, lands here.
                if ((changed and 0x11) == 16 && (composer as A0.r_2).x()) {
                    composer.N()
                    return Unit
                }
                val entry = aux as A5.b_2
                // ctx and aux are read as U4.c_2 and A5.b_2 and passed on with a fixed 0.
                B.e_2.l(ctx as U4.c_2, entry, composer, 0)
                Unit
            }
        }
    }
}
