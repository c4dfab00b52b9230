/*
 * Implements a three-argument composable function object whose `kind` picks one of seven bodies: a
 * row callback wrapper, a padded box host, a full-size image pager with an optional attachment
 * route, two attachment previews sized from constraints, a clipboard dropdown item, and a dropdown
 * of choice values. The four stored arguments are cast differently in each branch. Most branches
 * fold the scope's change state into the incoming flags and may skip the group. Callbacks are then
 * remembered in replaceable groups so they are rebuilt only when their inputs change. Finally each
 * branch emits a layout node or delegates to another composable.
 */
package app.chat.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.animation.AnimationModifierFactory
import app.async.CoroutineScope
import app.attachment.AttachmentScreens
import app.attachment.ImagePreviewContentFunction
import app.collections.Lists
import app.common.AttachmentPreview
import app.common.ScopeAction
import app.core.Composer
import app.core.ComposerImpl
import app.core.LazyValue
import app.core.SnapshotValue
import app.core.StateHolder
import app.core.updateNode
import app.dropdown.DropdownItemAction
import app.dropdown.HostContent
import chat.preview.ImagePreviewScreen
import app.gesture.TapHandler
import app.input.pointerInput
import app.keys.CompositeKeys
import app.lambda.ComposableLambda
import app.lambda.ComposableLambdas
import app.layout.Arrangements
import app.layout.AttachmentScope
import app.layout.BoxPolicies
import app.layout.ColumnPolicies
import app.layout.ContentPadding
import app.layout.DropdownScope
import app.layout.InsetsDefaults
import app.layout.InsetsHolder
import app.layout.InsetsLookup
import app.layout.InsetsModifierFactory
import app.layout.InsetsPaddingFactory
import app.layout.RowContentScope
import app.material.DropdownMenuItem
import app.material.SnackbarHostController
import app.model.FileAttachment
import app.node.NodeOps
import app.platform.ClipboardAccess
import app.support.ImagePreview
import app.ui.Alignment
import app.ui.BaseModifier
import app.ui.composed
import app.ui.materializeModifier
import app.unit.ConstraintsOps
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import java.io.File

/**
 * Holds four untyped arguments and a kind selector. Invoke casts each argument to the type its
 * branch expects, so a mismatched kind and argument set fails with a ClassCastException during
 * composition, not at construction.
 */
class ComposeContent(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds the kind 5 dropdown item. The text goes to the first slot and the coroutine scope to
     * the second, because branch 5 reads them from those positions.
     */
    constructor(
        scope: CoroutineScope,
        text: String,
        clipboard: ClipboardAccess,
        onSelect: () -> Any?,
    ) : this(text, scope, clipboard, onSelect, 5)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        // Flag word from the caller. Its low bits carry p1's change state and are filled in below
        // before the skip decision.
        var intValue = (p3 as Number).toInt()
        when (kind) {
            0 -> {
                val scope = p1 as RowContentScope
                // When bits 2 and 4 are both clear, the caller did not know whether the scope
                // changed. The composer is asked, and 4 (changed) or 2 (unchanged) is recorded.
                if (intValue and 6 == 0) {
                    intValue = intValue or if ((composer as ComposerImpl).changed(scope)) 4 else 2
                }
                // Skipping needs the masked flags to equal 18. An unchanged scope (2) plus caller
                // bit 16 gives 18, but a changed scope (4) plus 16 gives 20, which masks to 16 and
                // forces recomposition.
                if (intValue and 0x13 == 18) {
                    val r = composer as ComposerImpl
                    if (r.skipping()) {
                        r.skipToGroupEnd()
                        return Unit
                    }
                }
                val r = composer as ComposerImpl
                r.startReplaceableGroup(-1210132393)
                val shared = secondArg as CoroutineScope
                val changed = r.changedInstance(shared)
                var rememberedValue = r.rememberedValue()
                // The callback is rebuilt only when the coroutine scope instance differs or
                // nothing is stored yet. The snackbar controller and state holder are not
                // compared, so a change to them alone keeps the stored callback.
                if (changed || rememberedValue === LazyValue.Empty) {
                    rememberedValue = CountContinuation(thirdArg as SnackbarHostController, shared, fourthArg as StateHolder, 0)
                    r.updateRememberedValue(rememberedValue)
                }
                val keys = rememberedValue as (Any?) -> Any?
                r.endReplaceableGroup(false)
                (firstArg as (Any?, Any?, Any?, Any?) -> Any?).invoke(p1, keys, r, intValue and 0xe)
                return Unit
            }
            1 -> {
                val contentPadding = p1 as ContentPadding
                if (intValue and 6 == 0) {
                    intValue = intValue or if ((composer as ComposerImpl).changed(contentPadding)) 4 else 2
                }
                val r = composer as ComposerImpl
                if (intValue and 0x13 == 18 && r.skipping()) {
                    r.skipToGroupEnd()
                    return Unit
                }
                val defaultInsets = InsetsDefaults.DEFAULT
                // Chains, in order, an animation modifier driven by the padding, the padding
                // itself and an insets modifier. The current lookup's content insets are then
                // applied on top.
                val paddedModifier = BaseModifier.composed(AnimationModifierFactory(contentPadding, 2))
                    .padding(contentPadding)
                    .composed(InsetsModifierFactory(3))
                val insetViews = InsetsHolder.views
                val holder = InsetsLookup.current(composer)
                val boxModifier = paddedModifier.composed(InsetsPaddingFactory(holder.contentInsets, 0))
                val measurePolicy = BoxPolicies.measurePolicy(Alignment.TopStart, false)
                val keyHash = r.compoundKeyHash
                val localMap = r.currentCompositionLocalMap()
                val materialized = materializeModifier(composer, boxModifier)
                val factory = NodeOps.Constructor
                // Emits the box node. A node is created only while inserting; otherwise the node
                // at this position is reused. Measure policy, composition locals, key hash and
                // modifier are then written to it in that order.
                r.startReusableNode()
                if (r.inserting) {
                    r.createNode(factory)
                } else {
                    r.useNode()
                }
                updateNode(composer, measurePolicy, NodeOps.SetMeasurePolicy)
                updateNode(composer, localMap, NodeOps.SetLocalMap)
                val setKeyHash = NodeOps.SetCompositeKeyHash
                // The key hash is written only on insertion or when the stored slot value differs,
                // so an unchanged hash causes no node update.
                if (r.inserting || r.rememberedValue() != keyHash) {
                    CompositeKeys.updateHash(keyHash, r, keyHash, setKeyHash)
                }
                updateNode(composer, materialized, NodeOps.SetModifier)
                r.startReplaceableGroup(-1210117145)
                val shared = secondArg as CoroutineScope
                val changed = r.changedInstance(shared)
                var rememberedValue = r.rememberedValue()
                if (changed || rememberedValue === LazyValue.Empty) {
                    rememberedValue = CountContinuation(thirdArg as SnackbarHostController, shared, fourthArg as StateHolder, 1)
                    r.updateRememberedValue(rememberedValue)
                }
                val keys = rememberedValue as (Any?) -> Any?
                r.endReplaceableGroup(false)
                (firstArg as ComposableLambda).invoke(keys, composer, 0)
                // Closes the node group opened by startReusableNode.
                r.endReplaceableGroup(true)
                return Unit
            }
            2 -> {
                val scope = p1 as ImmersibleScope
                if (intValue and 6 == 0) {
                    intValue = intValue or if ((composer as ComposerImpl).changed(scope)) 4 else 2
                }
                val r = composer as ComposerImpl
                if (intValue and 0x13 == 18 && r.skipping()) {
                    r.skipToGroupEnd()
                    return Unit
                }
                r.startReplaceableGroup(-1192144752)
                // The tap handler is remembered against the onTouch lambda, so pointer input keeps
                // the same handler until a different lambda arrives.
                val onTouch = firstArg as () -> Any?
                val changed = r.changed(onTouch)
                var rememberedValue = r.rememberedValue()
                if (changed || rememberedValue === LazyValue.Empty) {
                    rememberedValue = TapHandler(onTouch, 3)
                    r.updateRememberedValue(rememberedValue)
                }
                val handler = rememberedValue as PointerInputEventHandler
                r.endReplaceableGroup(false)
                // The column fills the available size and centres its children vertically and
                // horizontally.
                val columnModifier = BaseModifier.pointerInput(Unit, handler).fillMaxSize()
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.Center, Alignment.CenterHorizontally, r, 54)
                val keyHash = r.compoundKeyHash
                val localMap = r.currentCompositionLocalMap()
                val materialized = materializeModifier(r, columnModifier)
                val factory = NodeOps.Constructor
                r.startReusableNode()
                if (r.inserting) {
                    r.createNode(factory)
                } else {
                    r.useNode()
                }
                updateNode(r, measurePolicy, NodeOps.SetMeasurePolicy)
                updateNode(r, localMap, NodeOps.SetLocalMap)
                val setKeyHash = NodeOps.SetCompositeKeyHash
                if (r.inserting || r.rememberedValue() != keyHash) {
                    CompositeKeys.updateHash(keyHash, r, keyHash, setKeyHash)
                }
                updateNode(r, materialized, NodeOps.SetModifier)
                r.startReplaceableGroup(1624695536)
                // Reuses the flag computed at the top. A masked value of 4 means the scope was
                // reported changed, which rebuilds the page action.
                val scopeChanged = intValue and 0xe == 4
                var pageAction = r.rememberedValue()
                if (scopeChanged || pageAction === LazyValue.Empty) {
                    pageAction = ScopeAction(scope, 5)
                    r.updateRememberedValue(pageAction)
                }
                val onPageAction = pageAction as () -> Any?
                r.endReplaceableGroup(false)
                val list = thirdArg as List<*>
                val holder = secondArg as ImagePreview
                // The pager gets the preview holder and the list. The attachment route below reads
                // the holder's current page to pick its item from the same list.
                ImagePreviewScreen.pagerContent(holder, list, onPageAction, r, 6)
                r.startReplaceableGroup(1624697509)
                // The attachment route is composed only while the scope flag is false. Its item is
                // cast as nullable, so a null from the lookup reaches the route instead of failing
                // the cast.
                if (!scope.flag) {
                    AttachmentScreens.attachmentPreviewRoute(
                        Lists.itemAt(holder.currentPage(), list) as FileAsset?,
                        fourthArg as (Any?) -> Any?,
                        scope.callback,
                        r,
                        0,
                    )
                }
                r.endReplaceableGroup(false)
                r.endReplaceableGroup(true)
                return Unit
            }
            3 -> {
                val scope = p1 as AttachmentScope
                if (intValue and 6 == 0) {
                    intValue = intValue or if ((composer as ComposerImpl).changed(scope)) 4 else 2
                }
                val r = composer as ComposerImpl
                if (intValue and 0x13 == 18 && r.skipping()) {
                    r.skipToGroupEnd()
                    return Unit
                }
                // Packing example: max width 1080 and max height 1920 give (1080 shl 32) or 1920.
                // Masking the height with 0xffffffff stops a negative Int from sign-extending into
                // the width bits.
                val constraints = scope.constraints
                // max width in the high 32 bits, max height in the low 32 bits
                val packed = (ConstraintsOps.maxWidth(constraints).toLong() shl 32) or
                    (ConstraintsOps.maxHeight(constraints).toLong() and 0xffffffffL)
                r.startReplaceableGroup(-798367315)
                val onDelete = thirdArg as (Any?) -> Any?
                val changed = r.changed(onDelete)
                var rememberedValue = r.rememberedValue()
                // Preview content is rebuilt only when onDelete changes. Variant 0 is used here
                // with a File source.
                if (changed || rememberedValue === LazyValue.Empty) {
                    rememberedValue = ImagePreviewContentFunction(0, onDelete)
                    r.updateRememberedValue(rememberedValue)
                }
                val content = rememberedValue as (Any?, Any?, Any?) -> Any?
                r.endReplaceableGroup(false)
                val file = firstArg as File
                val onBack = fourthArg as () -> Any?
                AttachmentPreview(null, file, null, null, null, secondArg as String, packed, content, onBack, 0.0f, r, 114822144, 0)
                return Unit
            }
            4 -> {
                val scope = p1 as AttachmentScope
                if (intValue and 6 == 0) {
                    intValue = intValue or if ((composer as ComposerImpl).changed(scope)) 4 else 2
                }
                val r = composer as ComposerImpl
                if (intValue and 0x13 == 18 && r.skipping()) {
                    r.skipToGroupEnd()
                    return Unit
                }
                // Same steps as the previous branch, except the source is a FileAttachment and the
                // remembered content uses variant 1.
                val constraints = scope.constraints
                // max width in the high 32 bits, max height in the low 32 bits
                val packed = (ConstraintsOps.maxWidth(constraints).toLong() shl 32) or
                    (ConstraintsOps.maxHeight(constraints).toLong() and 0xffffffffL)
                r.startReplaceableGroup(-798345299)
                val onDelete = thirdArg as (Any?) -> Any?
                val changed = r.changed(onDelete)
                var rememberedValue = r.rememberedValue()
                if (changed || rememberedValue === LazyValue.Empty) {
                    rememberedValue = ImagePreviewContentFunction(1, onDelete)
                    r.updateRememberedValue(rememberedValue)
                }
                val content = rememberedValue as (Any?, Any?, Any?) -> Any?
                r.endReplaceableGroup(false)
                val onBack = fourthArg as () -> Any?
                AttachmentPreview(null, firstArg as FileAttachment, null, null, null, secondArg as String, packed, content, onBack, 0.0f, r, 114822144, 0)
                return Unit
            }
            5 -> {
                val scope = p1 as DropdownScope
                // The dropdown scope is never compared, so only bits 1 and 16 decide skipping. A
                // flag of 16 may skip when the composer allows it; 17 never does.
                if (intValue and 0x11 == 16) {
                    val r = composer as ComposerImpl
                    if (r.skipping()) {
                        r.skipToGroupEnd()
                        return Unit
                    }
                }
                val content = HostContent.showText
                val r = composer as ComposerImpl
                r.startReplaceableGroup(-828340709)
                val shared = secondArg as CoroutineScope
                val changedShared = r.changedInstance(shared)
                val text = firstArg as String
                // Kotlin's `or` on Booleans does not short-circuit. All four comparisons therefore
                // run on every pass, and the composer sees the same sequence of checks each time.
                val changedText = changedShared or r.changed(text)
                val clipboard = thirdArg as ClipboardAccess
                val changedClipboard = changedText or r.changedInstance(clipboard)
                val onSelect = fourthArg as () -> Any?
                val changedSelect = changedClipboard or r.changed(onSelect)
                var rememberedValue = r.rememberedValue()
                if (changedSelect || rememberedValue === LazyValue.Empty) {
                    // The action is rebuilt when the scope, text, clipboard or onSelect changes.
                    rememberedValue = DropdownItemAction(shared, text, clipboard, onSelect)
                    r.updateRememberedValue(rememberedValue)
                }
                val action = rememberedValue as () -> Any?
                r.endReplaceableGroup(false)
                DropdownMenuItem(content, action, null, null, null, false, null, null, null, r, 6)
                return Unit
            }
            else -> {
                val scope = p1 as DropdownScope
                if (intValue and 0x11 == 16) {
                    val r = composer as ComposerImpl
                    if (r.skipping()) {
                        r.skipToGroupEnd()
                        return Unit
                    }
                }
                val list = firstArg as List<*>
                // Each choice value yields one dropdown item; an empty list composes no items.
                for (value in list as List<ChoiceListValue>) {
                    // A fresh content lambda wrapping the current value is created on each
                    // iteration under the same key.
                    val content = ComposableLambdas.create(-1208332944, ChoiceContent(value, 5), composer)
                    val r = composer as ComposerImpl
                    r.startReplaceableGroup(-18674717)
                    val holder = secondArg as SnapshotValue
                    // The action depends on the snapshot holder, the list instance, the value
                    // instance and the function. The state holder in fourthArg is not compared.
                    val changed = r.changed(holder) or r.changedInstance(list) or r.changedInstance(value)
                    val function = thirdArg as (Any?, Any?) -> Any?
                    val changedFn = changed or r.changed(function)
                    var rememberedValue = r.rememberedValue()
                    if (changedFn || rememberedValue === LazyValue.Empty) {
                        rememberedValue = ChoiceAction(list, value, function, holder, fourthArg as StateHolder, 2)
                        r.updateRememberedValue(rememberedValue)
                    }
                    val action = rememberedValue as () -> Any?
                    r.endReplaceableGroup(false)
                    DropdownMenuItem(content, action, null, null, null, false, null, null, null, r, 6)
                }
                return Unit
            }
        }
    }
}
