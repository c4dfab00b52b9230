/*
 * Implements a three-argument composable function object whose `kind` picks one of three bodies.
 * Kind 0 is a padded text field. Kind 1 is a clickable full-size column that hosts another
 * composable and forwards a snackbar callback to it. Any other kind is an animated-visibility
 * block whose click action and content are remembered against a state holder. The stored arguments
 * are cast per branch, so each kind must be paired with matching values.
 */
package app.chat.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import app.animation.VisibilityScope
import app.click.ClickableContent
import app.common.AnimatedVisibility
import app.components.ContentFunction
import app.core.Composer
import app.core.ComposerImpl
import app.core.LazyValue
import app.core.StateHolder
import app.core.updateNode
import app.keys.CompositeKeys
import app.lambda.ComposableLambda
import app.lambda.ComposableLambdas
import app.layout.Arrangements
import app.layout.ColumnPolicies
import app.layout.ContentPadding
import app.layout.RowContentScope
import app.material.TextField
import app.node.NodeOps
import app.text.TextAppearance
import app.ui.Alignment
import app.ui.BaseModifier
import app.ui.Modifier
import app.ui.composed
import app.ui.materializeModifier

class SharedComposable(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val third: Any?,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as RowContentScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // Neither the scope nor the text is checked for change, so skipping depends only
                // on the caller's bits 1 and 16: 16 can skip, 17 cannot.
                if (intValue and 0x11 == 16 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = BaseModifier.padding(first as ContentPadding)
                    // Only the text, the padded modifier and the text appearance vary; every other
                    // argument is a fixed literal.
                    TextField(second as String, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, third as TextAppearance, composer, 0, 0, 65532)
                }
                return Unit
            }
            1 -> {
                val showSnackBar = p1 as (Any?) -> Any?
                val composer = p2 as Composer
                var intValue = (p3 as Number).toInt()
                if (intValue and 6 == 0) {
                    // When the caller did not supply the callback's change state, it is found by
                    // instance comparison and recorded as 4 or 2.
                    intValue = intValue or if ((composer as ComposerImpl).changedInstance(showSnackBar)) 4 else 2
                }
                if (intValue and 0x13 == 18 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val baseModifier = first as Modifier
                    val onClick = second as () -> Any?
                    val modifier = baseModifier.composed(ClickableContent(0, onClick)).fillMaxSize()
                    val alignment = Alignment.CenterHorizontally
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.Top, alignment, composer, 54)
                    val r = composer as ComposerImpl
                    val keyHash = r.compoundKeyHash
                    val localMap = r.currentCompositionLocalMap()
                    val materialized = materializeModifier(composer, modifier)
                    val factory = NodeOps.Constructor
                    // Creates the column node on insertion or reuses the existing one, then writes
                    // measure policy, locals, key hash and modifier.
                    r.startReusableNode()
                    if (r.inserting) {
                        r.createNode(factory)
                    } else {
                        r.useNode()
                    }
                    updateNode(composer, measurePolicy, NodeOps.SetMeasurePolicy)
                    updateNode(composer, localMap, NodeOps.SetLocalMap)
                    val setKeyHash = NodeOps.SetCompositeKeyHash
                    if (r.inserting || r.rememberedValue() != keyHash) {
                        CompositeKeys.updateHash(keyHash, r, keyHash, setKeyHash)
                    }
                    updateNode(composer, materialized, NodeOps.SetModifier)
                    (third as ComposableLambda).invoke(showSnackBar, composer, intValue and 0xe)
                    // Closes the node group opened by startReusableNode.
                    r.endReplaceableGroup(true)
                }
                return Unit
            }
            else -> {
                val scope = p1 as VisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val r = composer as ComposerImpl
                r.startReplaceableGroup(975635312)
                val state = second as StateHolder
                // The click action is rebuilt only when the state holder changes.
                val changed = r.changed(state)
                var rememberedValue = r.rememberedValue()
                if (changed || rememberedValue === LazyValue.Empty) {
                    rememberedValue = ContentTransitionFunction(state, 2)
                    r.updateRememberedValue(rememberedValue)
                }
                val onClick = rememberedValue as () -> Any?
                r.endReplaceableGroup(false)
                // Content wraps the third lambda together with the same state holder, so the
                // visible block and its click action read one shared state.
                val content = ComposableLambdas.create(-1261507246, ContentFunction(1, third as ComposableLambda, state), r)
                AnimatedVisibility(first as Modifier, onClick, content, r, 384)
                return Unit
            }
        }
    }
}
