package app.ui.form

import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.mapping.ParentEntryIdMapper
import app.nfc.commands.BaseResultLoader
import app.ui.components.SizeFactory
import app.ui.form.validation.ValidationErrorMessages
import app.feed.OptionsActionWrapper
import app.ui.StateSetterAction
import app.ui.theme.Spacing
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.R_2

/**
 * The outer node holds a weighted input column and then a footer with a back button, a progress
 * indicator and a next or submit button.
 */
fun FormSection(
    modifier: M0.r_2,
    footerSectionWeight: Float,
    moveSection: z6.k_2<*, *>,
    section: InputSection.SingleInputSection,
    composer: A0.l_2,
    changed: Int,
) {
    val composerImpl = composer as A0.r_2
    composerImpl.V(16229763)
    // Changed-flag bookkeeping used to skip recomposition when no argument changed.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    // Each argument owns a bit slot: modifier 0x6, weight 0x30, moveSection 0x180, section 0xc00.
    // When the caller leaves a slot at zero, it is filled here. A true check gives the higher
    // value (4, 32, 256, 2048) and a false check gives the lower one.
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.d(footerSectionWeight)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.i(moveSection)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.i(section)) 2048 else 1024
    }
    // The whole body is skipped only when every slot holds its lower value and bit 0 is clear. For
    // example, 2 | 16 | 128 | 1024 = 1170.
    if ((dirty and 0x493) == 1170 && composerImpl.x()) {
        composerImpl.N()
    } else {
        composerImpl.T(1835067753)
        val sectionChanged = composerImpl.g(section)
        var errorState = composerImpl.H()
        val empty = A0.k_2.a
        // A new section resets the error state to null, so a validation error from an earlier
        // section is not carried onto this one.
        if (sectionChanged || errorState === empty) {
            errorState = androidx.compose.runtime.d_2.i(null)
            composerImpl.e0(errorState)
        }
        val focusedInputError = errorState as A0.g0_2<*>
        composerImpl.p(false)

        val view = composerImpl.k(AndroidCompositionLocals_androidKt.f) as View
        val context = view.context
        val formErrorAccessibility = R_2.string.smi_form_error_accessibility
        val title = section.input.label.title
        val error = focusedInputError.value as Input.ValidationError?
        val errorText = if (error != null) {
            ValidationErrorMessages.describe(error, view.context)
        } else {
            null
        }
        // This is built on every pass. With no error, errorText is null.
        val errorDescription = context.getString(formErrorAccessibility, title, errorText)
        val submitForm = section.submitForm
        // A null submitForm counts as false, so the footer shows the next label.
        val submit = submitForm ?: false

        composerImpl.T(1835080304)
        var requesterValue = composerImpl.H()
        // The requester is created only when the slot is empty. The same requester then survives
        // later passes and is the one handed to footerButton.
        if (requesterValue === empty) {
            requesterValue = R0.r_2()
            composerImpl.e0(requesterValue)
        }
        val focusRequester = requesterValue as R0.r_2
        composerImpl.p(false)

        val centerVertically: M0.h_2 = M0.c_2.n
        val sectionSpacing = Spacing.sectionSpacing
        val arrangement = f0.o_2.g(sectionSpacing)
        val background = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.a_2.i(
                modifier.h(androidx.compose.foundation.layout.b_2.c),
                sectionSpacing,
            ),
            BaseResultLoader.currentTheme(composerImpl).colors.messageInputFormColorContainer,
            T0.H_2.a,
        )

        composerImpl.T(1835093148)
        val descriptionChanged = composerImpl.g(errorDescription)
        var semanticsValue = composerImpl.H()
        // The semantics block is rebuilt only when the error description text changes.
        if (descriptionChanged || semanticsValue === empty) {
            semanticsValue = ParentEntryIdMapper(errorDescription, 16)
            composerImpl.e0(semanticsValue)
        }
        val semanticsBlock = semanticsValue as z6.k_2<*, *>
        composerImpl.p(false)

        val rowModifier = androidx.compose.ui.focus.a_2.a(
            t1.m_2.b(background, false, semanticsBlock),
            focusRequester,
        )

        // Outer row node.
        val rowPolicy = f0.A_2.a(arrangement, centerVertically, composerImpl, 54)
        val rowHash = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowMaterialized = M0.a_2.d(composerImpl, rowModifier)
        val constructor = l1.j.b
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.h0()
        }
        val setMeasurePolicy = l1.j.f
        A0.b_2.q(composerImpl, rowPolicy, setMeasurePolicy)
        val setLocals = l1.j.e
        A0.b_2.q(composerImpl, rowLocals, setLocals)
        val setHash = l1.j.g
        if (composerImpl.O || composerImpl.H() != rowHash) {
            O1.c_2.p(rowHash, composerImpl, rowHash, setHash)
        }
        val setModifier = l1.j.d
        A0.b_2.q(composerImpl, rowMaterialized, setModifier)

        val baseModifier = androidx.compose.foundation.layout.b_2.a
        val weight = 1.0
        if (!(weight > 0.0)) {
            g0.a_2.a("invalid weight; must be greater than zero")
        }
        val weightedModifier = baseModifier.h(LayoutWeightElement(y8.a_2.t(1.0f, Float.MAX_VALUE), true))

        // Input column node.
        val columnPolicy = f0.u0.a(f0.o_2.a, M0.c_2.j, composerImpl, 0)
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnMaterialized = M0.a_2.d(composerImpl, weightedModifier)
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.h0()
        }
        A0.b_2.q(composerImpl, columnPolicy, setMeasurePolicy)
        A0.b_2.q(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.H() != columnHash) {
            O1.c_2.p(columnHash, composerImpl, columnHash, setHash)
        }
        A0.b_2.q(composerImpl, columnMaterialized, setModifier)
        val inputError = focusedInputError.value as Input.ValidationError?
        val sectionBits = (dirty shr 6) and 0x70
        SectionInput(null, section, inputError, composerImpl, sectionBits)
        composerImpl.p(true)

        // Footer node with back button, progress and submit button.
        val footerPolicy = f0.u0.a(f0.o_2.g(sectionSpacing), M0.c_2.k, composerImpl, 54)
        val footerHash = composerImpl.P
        val footerLocals = composerImpl.m()
        val footerMaterialized = M0.a_2.d(composerImpl, baseModifier)
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.h0()
        }
        A0.b_2.q(composerImpl, footerPolicy, setMeasurePolicy)
        A0.b_2.q(composerImpl, footerLocals, setLocals)
        if (composerImpl.O || composerImpl.H() != footerHash) {
            O1.c_2.p(footerHash, composerImpl, footerHash, setHash)
        }
        A0.b_2.q(composerImpl, footerMaterialized, setModifier)

        val backText = k8.e_2.w(R_2.string.smi_form_message_footer_back, composerImpl)
        val backTextColor = BaseResultLoader.currentTheme(composerImpl).colors.messageInputBackBtnTextColor
        val backColor = BaseResultLoader.currentTheme(composerImpl).colors.messageInputBackBtnColor
        val buttonPadding = Spacing.buttonPadding
        val contentPadding = f0.p0_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
        composerImpl.T(1902364535)
        // The moveSection slot stays at 0x380, which is the same position footerButton uses for
        // moveSection.
        val moveSectionBits = dirty and 0x380
        val moveSectionChanged = moveSectionBits == 256
        var backValue = composerImpl.H()
        // The back action is rebuilt only when the moveSection slot reads 256.
        if (moveSectionChanged || backValue === empty) {
            backValue = OptionsActionWrapper(4, moveSection)
            composerImpl.e0(backValue)
        }
        val onBack = backValue as z6.a_2<*>
        composerImpl.p(false)
        SizeFactory.FormButton(
            null, backText, false, backTextColor, backColor, null, null, null, false,
            contentPadding, onBack, composerImpl, 805306752, 0, 481,
        )

        composerImpl.T(1902375517)
        // The progress lambda is rebuilt only when the weight slot reads 32. Until then it returns
        // the footerSectionWeight it captured.
        val progressChanged = (dirty and 0x70) == 32
        var progressValue = composerImpl.H()
        if (progressChanged || progressValue === empty) {
            progressValue = object : z6.a_2<Float> {
                override fun invoke(): Float = footerSectionWeight
            }
            composerImpl.e0(progressValue)
        }
        val progress = progressValue as z6.a_2<*>
        composerImpl.p(false)
        if (!(weight > 0.0)) {
            g0.a_2.a("invalid weight; must be greater than zero")
        }
        x0.e2_2.b(
            progress,
            baseModifier.h(LayoutWeightElement(y8.a_2.t(1.0f, Float.MAX_VALUE), true)),
            BaseResultLoader.currentTheme(composerImpl).colors.progressIndicatorColor,
            BaseResultLoader.currentTheme(composerImpl).colors.progressTrackColor,
            0,
            0.0f,
            null,
            composerImpl,
            0,
        )

        composerImpl.T(1902389061)
        // The setter is rebuilt when the error state object itself changes, which happens whenever
        // the section changes.
        val errorStateChanged = composerImpl.g(focusedInputError)
        var setterValue = composerImpl.H()
        if (errorStateChanged || setterValue === empty) {
            setterValue = StateSetterAction(focusedInputError, 8)
            composerImpl.e0(setterValue)
        }
        val setError = setterValue as z6.k_2<*, *>
        composerImpl.p(false)
        // The flags are sectionBits for section, 0xc00 for the focusRequester slot and
        // moveSectionBits for moveSection. The submit and setError slots are left at zero, so
        // footerButton computes them itself.
        footerButton(
            submit,
            section,
            moveSection,
            focusRequester,
            setError,
            composerImpl,
            sectionBits or 0xc00 or moveSectionBits,
        )
        composerImpl.p(true)
        composerImpl.p(true)
    }
    // The restart block keeps the caller's original changed value, not dirty, and reruns
    // FormSection with the same arguments.
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = FormSectionRestart(modifier, footerSectionWeight, moveSection, section, changed)
    }
}

/**
 * When submit is true the button uses the active colors and the submit label. Otherwise it uses
 * the inactive colors and the next label.
 */
fun footerButton(
    submit: Boolean,
    section: InputSection.SingleInputSection,
    moveSection: z6.k_2<*, *>,
    focusRequester: R0.r_2,
    setError: z6.k_2<*, *>,
    composer: A0.l_2,
    changed: Int,
) {
    val composerImpl = composer as A0.r_2
    composerImpl.V(1138133913)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.h(submit)) 4 else 2) or changed
    } else {
        changed
    }
    // The slots are submit 0x6, section 0x30, moveSection 0x180, focusRequester 0xc00 and setError
    // 0x6000.
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.i(section)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.i(moveSection)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.g(focusRequester)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composerImpl.i(setError)) 16384 else 8192
    }
    // The body is skipped only when all five slots hold their lower value: 2 | 16 | 128 | 1024 |
    // 8192 = 9362.
    if ((dirty and 0x2493) == 9362 && composerImpl.x()) {
        composerImpl.N()
    } else {
        val textColor: Long = when (submit) {
            true -> {
                composerImpl.T(2060400415)
                val color = BaseResultLoader.currentTheme(composerImpl).colors.messageInputTextBtnActiveColor
                composerImpl.p(false)
                color
            }
            false -> {
                composerImpl.T(2060402525)
                val color = BaseResultLoader.currentTheme(composerImpl).colors.messageInputTextBtnInactiveColor
                composerImpl.p(false)
                color
            }
        }
        val backgroundColor: Long = when (submit) {
            true -> {
                composerImpl.T(2060406499)
                val color = BaseResultLoader.currentTheme(composerImpl).colors.messageInputBtnActiveColor
                composerImpl.p(false)
                color
            }
            false -> {
                composerImpl.T(2060408737)
                val color = BaseResultLoader.currentTheme(composerImpl).colors.messageInputBtnInactiveColor
                composerImpl.p(false)
                color
            }
        }
        val textRes = when (submit) {
            true -> R_2.string.smi_form_message_footer_submit
            false -> R_2.string.smi_form_message_footer_next
        }
        val buttonText = k8.e_2.w(textRes, composerImpl)
        val buttonPadding = Spacing.buttonPadding
        val contentPadding = f0.p0_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
        composerImpl.T(2060419581)
        // Section is checked through composerImpl.i instead of its dirty slot. Because infix or
        // does not short-circuit, that check runs on every pass, even when another slot already
        // forces a rebuild.
        val clickChanged = ((dirty and 0xe) == 4) or
            (((dirty and 0xe000) == 16384) or composerImpl.i(section)) or
            ((dirty and 0x380) == 256) or
            ((dirty and 0x1c00) == 2048)
        var clickValue = composerImpl.H()
        if (clickChanged || clickValue === A0.k_2.a) {
            val click = FooterClick(section, setError, submit, moveSection, focusRequester)
            composerImpl.e0(click)
            clickValue = click
        }
        val onClick = clickValue as z6.a_2<*>
        composerImpl.p(false)
        SizeFactory.FormButton(
            null, buttonText, false, textColor, backgroundColor, null, null, null, true,
            contentPadding, onClick, composerImpl, 905970048, 0, 225,
        )
    }
    // The restart block keeps the caller's original changed value and reruns footerButton with the
    // same five arguments.
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = FooterButtonRestart(submit, section, moveSection, focusRequester, setError, changed)
    }
}
