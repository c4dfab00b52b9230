/*
 * Renders one single-input form section by calling the Compose runtime directly. FormSection
 * remembers a nullable validation-error state keyed on the section, plus an unkeyed
 * FocusRequester. It then emits an outer node with a ColumnMeasurePolicy that holds a weighted
 * RowMeasurePolicy node for SectionInput, and a footer node with a back button, a
 * LinearProgressIndicator and footerButton. The error state is shared: SectionInput reads it and
 * gets a lambda that clears it, while footerButton gets a StateSetterAction over it and the
 * FocusRequester placed on the outer node. Both functions skip unchanged recompositions using
 * per-argument change bits and register restart lambdas.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.form

import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.LocalView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Updater
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.semantics
import app.mapping.ParentEntryIdMapper
import app.nfc.commands.BaseResultLoader
import app.ui.components.SizeFactory
import validation.validationErrorMessage
import app.feed.OptionsActionWrapper
import app.ui.StateSetterAction
import dimens.Spacing
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.R as R_2

/**
 * Each argument owns a three-bit slot in changed and dirty, starting at bit 1: modifier uses bits
 * 1-3, footerSectionWeight 4-6, moveSection 7-9 and section 10-12. The values 2, 16, 128 or 1024
 * mean unchanged, and 4, 32, 256 or 2048 mean changed. A slot the caller leaves 0 is filled by
 * asking the composer.
 */
fun FormSection(
    modifier: androidx.compose.ui.Modifier,
    footerSectionWeight: Float,
    moveSection: (FormAction) -> Unit,
    section: InputSection.SingleInputSection,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
    composerImpl.startRestartGroup(16229763)
    // Changed-flag bookkeeping used to skip recomposition when no argument changed.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changed(footerSectionWeight)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(moveSection)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(section)) 2048 else 1024
    }
    // 0x493 keeps bit 0 and the lowest bit of each slot, and 1170 is 2 + 16 + 128 + 1024. So the
    // body is skipped only when all four arguments report unchanged and the composer allows
    // skipping. If section changed, 1024 becomes 2048, the masked value is 146, and the body runs.
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startReplaceGroup(1835067753)
        // Keyed on section, so a new section instance gets a fresh state holding null and no stale
        // error carries over. The same section keeps its state across recompositions.
        val sectionChanged = composerImpl.changed(section)
        var errorState = composerImpl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (sectionChanged || errorState === empty) {
            errorState = androidx.compose.runtime.mutableStateOf<Any?>(null)
            composerImpl.updateRememberedValue(errorState)
        }
        val focusedInputError = errorState as androidx.compose.runtime.MutableState<Any?>
        composerImpl.endReplaceGroup()

        val view = composerImpl.consume(LocalView) as View
        val context = view.context
        val formErrorAccessibility = R_2.string.smi_form_error_accessibility
        val title = section.input.label.title
        // validationErrorMessage is only consulted when the state holds an error. Otherwise
        // errorText stays null, and that null decides below that no semantics are added.
        val error = focusedInputError.value as Input.ValidationError?
        val errorText = if (error != null) {
            validationErrorMessage(error, view.context)
        } else {
            null
        }
        // This is built on every pass; with no error, errorText is null and the section carries no error.
        val errorDescription = context.getString(formErrorAccessibility, title, errorText ?: "")
        val submitForm = section.submitForm
        // A null submitForm counts as false, so footerButton then shows the next label with
        // inactive colours.
        val submit = submitForm ?: false

        composerImpl.startReplaceGroup(1835080304)
        var requesterValue = composerImpl.rememberedValue()
        // Remembered with no key, so one FocusRequester lives as long as this group, even when
        // section changes.
        if (requesterValue === empty) {
            requesterValue = androidx.compose.ui.focus.FocusRequester()
            composerImpl.updateRememberedValue(requesterValue)
        }
        val focusRequester = requesterValue as androidx.compose.ui.focus.FocusRequester
        composerImpl.endReplaceGroup()

        val centerVertically: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.CenterHorizontally
        val sectionSpacing = Spacing.sectionSpacing
        val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(sectionSpacing)
        // Padding comes before background in the chain, so the container colour fills only the
        // area inside the spacing margin.
        val background = modifier.fillMaxSize().padding(
            sectionSpacing,
            ).background(
            BaseResultLoader.currentTheme(composerImpl).colors.messageInputFormColorContainer,
            androidx.compose.ui.graphics.RectangleShape,
        )

        composerImpl.startReplaceGroup(1835093148)
        val descriptionChanged = composerImpl.changed(errorDescription)
        var semanticsValue = composerImpl.rememberedValue()
        // The semantics lambda is rebuilt only when the description string differs from the stored
        // one. With no error it is still built but never attached.
        if (descriptionChanged || semanticsValue === empty) {
            semanticsValue = ParentEntryIdMapper(errorDescription, 16)
            composerImpl.updateRememberedValue(semanticsValue)
        }
        val semanticsBlock = semanticsValue as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit
        composerImpl.endReplaceGroup()

        // Semantics with mergeDescendants false are attached only while errorText is non-null. The
        // focus requester is attached in both cases, and footerButton receives the same requester.
        val rowModifier = (if (errorText != null) background.semantics(false, semanticsBlock) else background).focusRequester(
            focusRequester,
        )

        // Outer row node.
        val rowPolicy = androidx.compose.foundation.layout.ColumnMeasurePolicy(arrangement, centerVertically)
        val rowHash = composerImpl.compoundKeyHash
        val rowLocals = composerImpl.currentCompositionLocalMap
        val rowMaterialized = composerImpl.materialize(rowModifier)
        val constructor = ComposeUiNode.Constructor
        // Each of the three nodes follows the same order: materialize the modifier, create the
        // node while inserting or else reuse it with useNode, then set the measure policy,
        // composition locals, key hash and modifier.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composerImpl).set(rowPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composerImpl).set(rowLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is stored in the slot table and applied only on insert or when it differs
        // from the stored value, so an unchanged node is not updated again.
        if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
            composerImpl.updateRememberedValue(rowHash); composerImpl.apply(rowHash, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composerImpl).set(rowMaterialized, setModifier)

        val baseModifier = androidx.compose.ui.Modifier.fillMaxWidth()
        val weight = 1.0
        if (!(weight > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        // Weight 1 with fill true lets the parent policy size this node from the space its
        // unweighted siblings leave. coerceAtMost keeps the 1.0f as it is.
        val weightedModifier = baseModifier.then(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true))

        // Input column node.
        val columnPolicy = androidx.compose.foundation.layout.RowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, androidx.compose.ui.Alignment.Top)
        val columnHash = composerImpl.compoundKeyHash
        val columnLocals = composerImpl.currentCompositionLocalMap
        val columnMaterialized = composerImpl.materialize(weightedModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        Updater<ComposeUiNode>(composerImpl).set(columnPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composerImpl).set(columnLocals, setLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
            composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setHash)
        }
        Updater<ComposeUiNode>(composerImpl).set(columnMaterialized, setModifier)
        val inputError = focusedInputError.value as Input.ValidationError?
        val sectionBits = (dirty shr 6) and 0x70
        // sectionBits shifts the section slot from bits 10-12 down to bits 4-6, SectionInput's
        // second-argument slot, so 2048 becomes 32 (changed) and 1024 becomes 16 (unchanged).
        // SectionInput gets the current error and a lambda that sets the shared state back to
        // null.
        SectionInput(null, section, inputError, { focusedInputError.value = null }, composerImpl, sectionBits)
        composerImpl.endNode()

        // Footer node with back button, progress and submit button.
        val footerPolicy = androidx.compose.foundation.layout.RowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(sectionSpacing), androidx.compose.ui.Alignment.CenterVertically)
        val footerHash = composerImpl.compoundKeyHash
        val footerLocals = composerImpl.currentCompositionLocalMap
        val footerMaterialized = composerImpl.materialize(baseModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        Updater<ComposeUiNode>(composerImpl).set(footerPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composerImpl).set(footerLocals, setLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != footerHash) {
            composerImpl.updateRememberedValue(footerHash); composerImpl.apply(footerHash, setHash)
        }
        Updater<ComposeUiNode>(composerImpl).set(footerMaterialized, setModifier)

        val backText = BaseResultLoader.getResources2(composerImpl).getString(R_2.string.smi_form_message_footer_back)
        val backTextColor = BaseResultLoader.currentTheme(composerImpl).colors.messageInputBackBtnTextColor
        val backColor = BaseResultLoader.currentTheme(composerImpl).colors.messageInputBackBtnColor
        val buttonPadding = Spacing.buttonPadding
        val contentPadding = androidx.compose.foundation.layout.PaddingValues(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
        composerImpl.startReplaceGroup(1902364535)
        // Only the moveSection slot is kept. A value of 256 means changed, so the
        // OptionsActionWrapper is rebuilt; 128 reuses the stored one.
        val moveSectionBits = dirty and 0x380
        val moveSectionChanged = moveSectionBits == 256
        var backValue = composerImpl.rememberedValue()
        if (moveSectionChanged || backValue === empty) {
            backValue = OptionsActionWrapper(4, moveSection)
            composerImpl.updateRememberedValue(backValue)
        }
        val onBack = backValue as () -> Any?
        composerImpl.endReplaceGroup()
        SizeFactory.FormButton(
            null, backText, false, backTextColor, backColor, null, null, null, false,
            contentPadding, onBack, composerImpl, 805306752, 0, 481,
        )

        composerImpl.startReplaceGroup(1902375517)
        // The lambda captures footerSectionWeight and is rebuilt only when its slot reads 32. With
        // 16 the stored lambda keeps returning the captured weight, which equals the current one.
        val progressChanged = (dirty and 0x70) == 32
        var progressValue = composerImpl.rememberedValue()
        if (progressChanged || progressValue === empty) {
            progressValue = object : () -> Float {
                override fun invoke(): Float = footerSectionWeight
            }
            composerImpl.updateRememberedValue(progressValue)
        }
        val progress = progressValue as () -> Float
        composerImpl.endReplaceGroup()
        if (!(weight > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        // The indicator reads progress through the lambda and takes weight 1 like the input node,
        // so it fills the footer width the two buttons leave.
        composeOn(composerImpl) { androidx.compose.material3.LinearProgressIndicator(
            progress,
            baseModifier.then(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)),
            BaseResultLoader.currentTheme(composerImpl).colors.progressIndicatorColor,
            BaseResultLoader.currentTheme(composerImpl).colors.progressTrackColor,
        ) }

        composerImpl.startReplaceGroup(1902389061)
        // Keyed on the state object itself, which is replaced only when section changes, so the
        // setter always writes to the state SectionInput reads.
        val errorStateChanged = composerImpl.changed(focusedInputError)
        var setterValue = composerImpl.rememberedValue()
        if (errorStateChanged || setterValue === empty) {
            setterValue = StateSetterAction(focusedInputError, 8)
            composerImpl.updateRememberedValue(setterValue)
        }
        val setError = setterValue as (Any?) -> Any?
        composerImpl.endReplaceGroup()
        // The mask puts the section slot at bits 4-6 and moveSection at bits 7-9, matching
        // footerButton's parameter order. It fixes the focusRequester slot at 0xc00 and leaves
        // submit and setError at 0, so footerButton checks those two itself.
        footerButton(
            submit,
            section,
            moveSection,
            focusRequester,
            setError,
            composerImpl,
            sectionBits or 0xc00 or moveSectionBits,
        )
        // Closes the footer node, then the outer node; the input node was closed right after
        // SectionInput.
        composerImpl.endNode()
        composerImpl.endNode()
    }
    val scope = composerImpl.endRestartGroup()
    // endRestartGroup returns null when no restart scope is needed. Otherwise FormSectionRestart
    // is stored with the original changed value, not dirty.
    if (scope != null) {
        scope.updateScope(FormSectionRestart(modifier, footerSectionWeight, moveSection, section, changed))
    }
}

/**
 * Slots here are submit at bits 1-3, section 4-6, moveSection 7-9, focusRequester 10-12 and
 * setError 13-15. From FormSection the focusRequester slot arrives as 0xc00, so it is not
 * re-checked here and never counts as changed below.
 */
fun footerButton(
    submit: Boolean,
    section: InputSection.SingleInputSection,
    moveSection: (FormAction) -> Unit,
    focusRequester: androidx.compose.ui.focus.FocusRequester,
    setError: (Any?) -> Any?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
    composerImpl.startRestartGroup(1138133913)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changed(submit)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(section)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(moveSection)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.changed(focusRequester)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(setError)) 16384 else 8192
    }
    // 0x2493 keeps bit 0 and the lowest bit of all five slots, and 9362 is 2 + 16 + 128 + 1024 +
    // 8192, so skipping needs every argument unchanged. From FormSection, 0xc00 masks to 1024 and
    // counts as unchanged.
    if ((dirty and 0x2493) == 9362 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // True selects the active text and button colours and the submit label; false selects the
        // inactive ones and the next label. Each colour read sits in its own replace group with a
        // distinct key.
        val textColor: androidx.compose.ui.graphics.Color = when (submit) {
            true -> {
                composerImpl.startReplaceGroup(2060400415)
                val color = BaseResultLoader.currentTheme(composerImpl).colors.messageInputTextBtnActiveColor
                composerImpl.endReplaceGroup()
                color
            }
            false -> {
                composerImpl.startReplaceGroup(2060402525)
                val color = BaseResultLoader.currentTheme(composerImpl).colors.messageInputTextBtnInactiveColor
                composerImpl.endReplaceGroup()
                color
            }
        }
        val backgroundColor: androidx.compose.ui.graphics.Color = when (submit) {
            true -> {
                composerImpl.startReplaceGroup(2060406499)
                val color = BaseResultLoader.currentTheme(composerImpl).colors.messageInputBtnActiveColor
                composerImpl.endReplaceGroup()
                color
            }
            false -> {
                composerImpl.startReplaceGroup(2060408737)
                val color = BaseResultLoader.currentTheme(composerImpl).colors.messageInputBtnInactiveColor
                composerImpl.endReplaceGroup()
                color
            }
        }
        val textRes = when (submit) {
            true -> R_2.string.smi_form_message_footer_submit
            false -> R_2.string.smi_form_message_footer_next
        }
        val buttonText = BaseResultLoader.getResources2(composerImpl).getString(textRes)
        val buttonPadding = Spacing.buttonPadding
        val contentPadding = androidx.compose.foundation.layout.PaddingValues(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
        composerImpl.startReplaceGroup(2060419581)
        // The click is rebuilt when submit reads 4, setError 16384, moveSection 256 or
        // focusRequester 2048. Section is always re-checked with changedInstance, since or does
        // not short-circuit. From FormSection the focusRequester term is always false.
        val clickChanged = ((dirty and 0xe) == 4) or
            (((dirty and 0xe000) == 16384) or composerImpl.changedInstance(section)) or
            ((dirty and 0x380) == 256) or
            ((dirty and 0x1c00) == 2048)
        var clickValue = composerImpl.rememberedValue()
        if (clickChanged || clickValue === androidx.compose.runtime.Composer.Empty) {
            val click = FooterClick(section, setError, submit, moveSection, focusRequester)
            composerImpl.updateRememberedValue(click)
            clickValue = click
        }
        val onClick = clickValue as () -> Any?
        composerImpl.endReplaceGroup()
        SizeFactory.FormButton(
            null, buttonText, false, textColor, backgroundColor, null, null, null, true,
            contentPadding, onClick, composerImpl, 905970048, 0, 225,
        )
    }
    val scope = composerImpl.endRestartGroup()
    // Same restart pattern as FormSection: FooterButtonRestart keeps the arguments together with
    // the caller's changed bits.
    if (scope != null) {
        scope.updateScope(FooterButtonRestart(submit, section, moveSection, focusRequester, setError, changed))
    }
}
