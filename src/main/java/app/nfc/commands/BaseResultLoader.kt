@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.nfc.commands

/* waits for the waiting members below, the only users of these imports (the Compose / chat SDK UI internals under R8 names that no file holds: A0.*, t1.*, w1.*, x0.*, z5.*, ...):
import A0.F_2
import A0.b0_2
import A0.g0_2
import A0.l_2
import A0.o0_2
import A0.t0
import A5.i_2
import B0.J_2
import B1.y_2
*/
import android.content.Context
/* waits for the waiting members below, the only users of these imports (the Compose / chat SDK UI internals under R8 names that no file holds: A0.*, t1.*, w1.*, x0.*, z5.*, ...):
import android.content.res.Configuration
*/
import android.content.res.Resources
import androidx.compose.runtime.Composer as l_2
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import android.graphics.PointF
/* waits for the waiting members below, the only users of these imports (the Compose / chat SDK UI internals under R8 names that no file holds: A0.*, t1.*, w1.*, x0.*, z5.*, ...):
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.core2.q_2
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import f0.A_2
import f0.B_2
import j1.t_2
import app.chat.ui2.O_2
*/
import java.io.IOException
import jp.ralvarex.bizpico.ErrorEntityException
/* waits for the waiting members below, the only users of these imports (the Compose / chat SDK UI internals under R8 names that no file holds: A0.*, t1.*, w1.*, x0.*, z5.*, ...):
import l1.j
import m1.L0_2
import o0.G0_2
import o0.a0_2
import o0.c0_2
*/
import org.json.JSONObject
/* waits for the waiting members below, the only users of these imports (the Compose / chat SDK UI internals under R8 names that no file holds: A0.*, t1.*, w1.*, x0.*, z5.*, ...):
import t1.k_2
import t1.m_2
import t1.r_2
import t1.u_2
import w1.I_2
import w1.K_2
import w1.M_2
import w1.p_2
import x0.M1_2
import x0.V1_2
import x0.e3_2
*/

abstract class BaseResultLoader /* waits for the chat DAOs' base m4.g_2 (the build's app.database.dao.BaseDao: the NFC commands extending this class implement none of its inserts and updates): : m4.g_2 */ {

    abstract fun toJson(): JSONObject

    @Throws(IOException::class, InterruptedException::class, ErrorEntityException::class)
    abstract fun fromResponse(input: session.CardSession): JSONObject

/* waits for the chat DAOs' base m4.g_2 (insert a, update b, list insert c: the build's app.database.dao.BaseDao, which the NFC commands extending this class don't implement):
    // An id of -1 means the insert did not happen, so the item is updated instead and 0 is reported.
    open suspend fun delayOrSkip(
        item: Any?,
        id: Long
    ): Long {
        if (id != -1L) {
            return id
        }
        b(item)
        return 0L
    }
*/

    companion object {

/* waits for the chat DAOs' base m4.g_2 (insert a, update b, list insert c: the build's app.database.dao.BaseDao, which the NFC commands extending this class don't implement):
        // Inserts all items and resolves each returned id the same way as a single upsert.
        @JvmStatic
        suspend fun transform(
            dao: BaseResultLoader,
            items: List<Any?>
        ): Any? {
            val ids = dao.c(items) as List<*>
            // This copy keeps the length of ids, so slot i pairs with items[i]. items must have at
            // least as many entries as ids.
            val results = ids.toMutableList()
            // Every returned id must be a Number. Anything else throws ClassCastException.
            ids.forEachIndexed { index, id ->
                results[index] = dao.delayOrSkip(items[index], (id as Number).toLong())
            }
            return results
        }

*/
/* waits for the chat DAOs' base m4.g_2 (insert a, update b, list insert c: the build's app.database.dao.BaseDao, which the NFC commands extending this class don't implement):
        @JvmStatic
        suspend fun upsert(
            dao: BaseResultLoader,
            item: Any?
        ): Any? {
            // A non-numeric result throws ClassCastException before any update.
            val id = (dao.a(item) as Number).toLong()
            return dao.delayOrSkip(item, id)
        }

*/
/* waits for Compose UI's semantics under R8 names (t1.*, the configuration's property map a: private in ui-android 1.7.8) and AndroidX Core's CollectionItemInfoCompat (app.core2.q_2.y), held by no file:
        @JvmStatic
        fun applySelection(
            info: f2.g_2,
            semanticsNode: t1.o_2
        ) {
            val config: k_2 = semanticsNode.i()
            if (config.a.g(r_2.g) != null) {
                throw ClassCastException()
            }
            val parent = semanticsNode.j() ?: return
            if (parent.i().a.g(r_2.e) != null) {
                val collectionInfo = parent.i().a.g(r_2.f) as t1.b_2?
                if (collectionInfo != null && (collectionInfo.a < 0 || collectionInfo.b < 0)) {
                    return
                }
                if (!semanticsNode.i().a.c(r_2.G)) {
                    return
                }
                val selectableChildren = ArrayList<t1.o_2>()
                val children = t1.o_2.h(parent, true, 4)
                val size = children.size
                var index = 0
                for (i in 0 until size) {
                    val child = children[i] as t1.o_2
                    if (child.i().a.c(r_2.G)) {
                        selectableChildren.add(child)
                        // index counts the selectable siblings whose w() value is below this
                        // node's. With sibling values 3, 7 and 9 and this node at 7, the index is
                        // 1.
                        if (child.c.w() < semanticsNode.c.w()) {
                            index++
                        }
                    }
                }
                if (!selectableChildren.isEmpty()) {
                    // When the siblings spread more horizontally, or there are fewer than two, the
                    // position goes in the column and the row stays 0. Otherwise it goes in the
                    // row.
                    val vertical = isClustered(selectableChildren)
                    val rowIndex = if (vertical) 0 else index
                    val columnIndex = if (vertical) index else 0
                    val selected = semanticsNode.i().a.g(r_2.G)
                    // A missing selection value counts as false. Both spans are always 1.
                    info.j(q_2.y(rowIndex, 1, columnIndex, 1, false, (selected ?: false) as Boolean))
                }
            }
        }

*/
/* waits for the chat SDK's theme and pre-chat text field pieces (z5.*, w5.*, v5.*, U4.f_2, l5.n_2) and Compose's R8 names (A0.*, x0.*, o0.*, B1.*, k0.*), held by no file:
        @JvmStatic
        fun dorveNoTextField(
            modifier: M0.r_2?,
            dorveNoField: PreChatField,
            readOnly: Boolean,
            validate: Boolean,
            keyboardActions: a0_2,
            keyboardSettings: B1.k_2,
            composer: l_2,
            changed: Int
        ) {
            val composerImpl = composer as A0.r_2
            composerImpl.V(629791991)
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.i(dorveNoField)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(readOnly)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.h(validate)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.g(keyboardActions)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composerImpl.g(keyboardSettings)) 131072 else 65536)
            }
            val restartModifier: M0.r_2?
            if ((dirty and 0x12493) == 74898 && composerImpl.x()) {
                composerImpl.N()
                restartModifier = modifier
            } else {
                val companion = M0.o_2.b
                val colors: i_2 = currentColors(composerImpl).d
                composerImpl.T(-920977765)
                var textState = composerImpl.H()
                val empty: b0_2 = A0.k_2.a
                // Created once and remembered. Both range ends are the input length, so for "abc"
                // the range is 3 to 3.
                if (textState === empty) {
                    val length = dorveNoField.userInput.length
                    textState = androidx.compose.runtime.d_2.i(y_2(dorveNoField.userInput, k0.y_2.b(length, length), 4))
                    composerImpl.e0(textState)
                }
                val textValue = textState as g0_2
                composerImpl.p(false)
                composerImpl.T(-920969650)
                val validateBits = dirty and 0x1c00
                var errorState = composerImpl.H()
                // The error state is rebuilt from dorveNoField.errorType on first use and again
                // whenever the validate group reads 2048, so a new validate value resets the error
                // shown.
                if (validateBits == 2048 || errorState === empty) {
                    errorState = androidx.compose.runtime.d_2.i(dorveNoField.errorType)
                    composerImpl.e0(errorState)
                }
                val errorType = errorState as g0_2
                composerImpl.p(false)
                val label = w5.b_2.c(dorveNoField, composerImpl)
                val secondaryText = w5.b_2.a(dorveNoField, composerImpl, (dirty shr 3) and 0xe)
                val measurePolicy: B_2 = A_2.a(f0.o_2.c, M0.c_2.m, composerImpl, 0)
                val compositeKeyHash = composerImpl.P
                val localMap: o0_2 = composerImpl.m()
                val materialized = M0.a_2.d(composerImpl, companion)
                val constructor = j.b
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.h0()
                }
                A0.b_2.q(composerImpl, measurePolicy, j.f)
                A0.b_2.q(composerImpl, localMap, j.e)
                val setCompositeKeyHash = j.g
                if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                    O1.c_2.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                A0.b_2.q(composerImpl, materialized, j.d)
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.b_2.a
                composerImpl.T(972364751)
                var semanticsState = composerImpl.H()
                if (semanticsState === empty) {
                    semanticsState = l5.n_2(15)
                    composerImpl.e0(semanticsState)
                }
                val semanticsProperties = semanticsState as z6.k_2
                composerImpl.p(false)
                val fieldModifier = m_2.b(fillMaxWidth, false, semanticsProperties)
                val primary = colors.c
                val secondary = colors.b
                val outline = colors.i
                val disabled = colors.h
                val error = colors.d
                val textFieldColors: e3_2 = M1_2.c(
                    primary, primary, primary, disabled, disabled, disabled, error, 0L, secondary, outline,
                    error, primary, primary, outline, composerImpl, 1014994760
                )
                val value = textValue.value as y_2
                val keyboardOptions = o0.b0_2(null, keyboardSettings.d, keyboardSettings.e, 115)
                val isError = (errorType.value as PreChatErrorType) != PreChatErrorType.None
                // readOnly disables the field whatever dorveNoField.isEditable says.
                val enabled = if (readOnly) false else dorveNoField.isEditable
                composerImpl.T(972408843)
                // The change callback is rebuilt under that same validate condition, or when
                // composerImpl.i or composerImpl.g flags dorveNoField or errorType. It therefore
                // captures the current field and error state.
                val invalid = (validateBits == 2048) or composerImpl.i(dorveNoField) or composerImpl.g(errorType)
                var onValueChangeState = composerImpl.H()
                if (invalid || onValueChangeState === empty) {
                    onValueChangeState = v5.d_2(textValue, dorveNoField, validate, errorType)
                    composerImpl.e0(onValueChangeState)
                }
                val onValueChange = onValueChangeState as z6.k_2
                composerImpl.p(false)
                val labelContent = I0.k_2.d(1855041415, U4.f_2(8, label, secondaryText), composerImpl)
                val supportingContent = I0.k_2.d(
                    313334164,
                    v5.f_2(readOnly, dorveNoField, validate, textValue, errorType),
                    composerImpl
                )
                val shifted = dirty shl 6
                V1_2.a(
                    value, onValueChange, fieldModifier, enabled, readOnly, null, labelContent, null, null, null, null,
                    null, supportingContent, isError, null, keyboardOptions, keyboardActions, false, 0, 0,
                    null, null, textFieldColors, composerImpl, (0xe000 and shifted) or 0x180000,
                    (shifted and 0x380000) or 0x180, 0, 4083616
                )
                composerImpl.p(true)
                restartModifier = companion
            }
            val scope: t0? = composerImpl.r()
            if (scope != null) {
                // The restart lambda gets the caller's original changed bits, not dirty.
                scope.d = v5.e_2(restartModifier, dorveNoField, readOnly, validate, keyboardActions, keyboardSettings, changed)
            }
        }

*/
/* waits for the chat SDK's theme (z5.*, y5.*, l2.h_2, j5.a_2, app.chat.ui2.O_2) under R8 names, held by no file:
        @JvmStatic
        fun applyTheme(
            themes: z5.e_2?,
            typography: y5.h_2,
            darkTheme: Boolean,
            content: I0.e_2,
            composer: l_2,
            changed: Int
        ) {
            var isDark = darkTheme
            val composerImpl = composer as A0.r_2
            composerImpl.V(-1855576082)
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.g(themes)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.g(typography)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // The darkTheme group is always marked with 0x80 and never compared, because its
                // value can be overridden below.
                dirty = dirty or 0x80
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.i(content)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composerImpl.x()) {
                composerImpl.N()
            } else {
                composerImpl.P()
                // The darkTheme argument survives only on the N() path. Otherwise it is replaced
                // by the configuration's night-mode bits.
                if ((changed and 1) != 0 && !composerImpl.w()) {
                    composerImpl.N()
                } else {
                    // Follows the system night mode.
                    isDark = ((composerImpl.k(AndroidCompositionLocals_androidKt.a) as Configuration).uiMode and 0x30) == 32
                }
                composerImpl.q()
                composerImpl.T(-841422771)
                val resolvedThemes: z5.e_2
                // Without themes, a default is built in which both style slots and both color
                // slots come from the same factory calls.
                if (themes == null) {
                    composerImpl.T(490183156)
                    val primaryStyle: z5.g_2 = z5.f_2.a(composerImpl)
                    val secondaryStyle: z5.g_2 = z5.f_2.a(composerImpl)
                    val lightColors: z5.c_2 = l2.h_2.k(composerImpl)
                    val darkColors: z5.c_2 = l2.h_2.k(composerImpl)
                    resolvedThemes = z5.e_2(primaryStyle, secondaryStyle, lightColors, darkColors)
                    composerImpl.p(false)
                } else {
                    resolvedThemes = themes
                }
                composerImpl.p(false)
                val localColors: F_2 = z5.e_2.e
                // Dark mode picks slot d and light mode picks slot c.
                val scheme: z5.c_2 = when (isDark) {
                    true -> resolvedThemes.d
                    false -> resolvedThemes.c
                }
                A0.b_2.a(
                    localColors.a(scheme),
                    I0.k_2.d(-1558897874, O_2(typography, resolvedThemes, isDark, content), composerImpl),
                    composerImpl,
                    56
                )
            }
            val scope: t0? = composerImpl.r()
            if (scope != null) {
                // isDark is passed on, so a restart sees the configuration-derived value rather
                // than the caller's.
                scope.d = j5.a_2(themes, typography, isDark, content, changed, 3)
            }
        }

*/
/* waits for Compose Foundation's text selection and Compose UI's text layout and semantics under R8 names (s0.*, w1.*, t1.*, o0.*, m1.L0_2, j1.t_2, S0.*, K1.a_2, B.d_2), whose members no file pairs with the real ones:
        @JvmStatic
        fun computeSelectionDirection(
            layout: B.d_2,
            adjustment: s0.j
        ): s0.o_2 {
            val crossed = layout.m() == s0.k_2.CROSSED
            val info = layout.d as J_2
            return s0.o_2(
                getHandleOffset(info, crossed, true, adjustment),
                getHandleOffset(info, crossed, false, adjustment),
                crossed
            )
        }

*/
        @JvmStatic
        fun matrixFlags(values: FloatArray): Int {
            var flags = 0
            // Arrays shorter than 16 entries give 0. Bit 0 is set when entries 12–14 are 0 and
            // entry 15 is 1. Bit 1 is set when entries 0,1,2 / 4,5,6 / 8,9,10 form an identity
            // block. Entries 3, 7 and 11 are never checked, so an identity array gives 3.
            if (values.size >= 16) {
                val upperIdentity = if (values[0] == 1.0f && values[1] == 0.0f && values[2] == 0.0f && values[4] == 0.0f &&
                    values[5] == 1.0f && values[6] == 0.0f && values[8] == 0.0f && values[9] == 0.0f && values[10] == 1.0f
                ) 1 else 0
                if (values[12] == 0.0f && values[13] == 0.0f && values[14] == 0.0f && values[15] == 1.0f) {
                    flags = 1
                }
                flags = flags or (upperIdentity shl 1)
            }
            return flags
        }

/* waits for Compose Foundation's text selection and Compose UI's text layout and semantics under R8 names (s0.*, w1.*, t1.*, o0.*, m1.L0_2, j1.t_2, S0.*, K1.a_2, B.d_2), whose members no file pairs with the real ones:
        @JvmStatic
        fun getOffsetForPosition(
            state: c0_2,
            position: Long,
            viewConfiguration: L0_2?
        ): Int {
            val layoutResult: G0_2? = state.d()
            // -1 is returned when there is no layout, no coordinates, or no line at the point.
            var offset = -1
            if (layoutResult != null) {
                val paragraph: p_2 = layoutResult.a.b
                val coordinates: t_2? = state.c()
                if (coordinates != null) {
                    val localPosition = coordinates.M(position)
                    val line = findLineAtPoint(paragraph, localPosition, viewConfiguration)
                    if (line != -1) {
                        val top = paragraph.f(line)
                        // Snap to the vertical middle of the hit line.
                        offset = paragraph.g(S0.b_2.a(localPosition, (paragraph.b(line) + top) / 2.0f, 1))
                    }
                }
            }
            return offset
        }

*/
/* waits for Compose Foundation's text selection and Compose UI's text layout and semantics under R8 names (s0.*, w1.*, t1.*, o0.*, m1.L0_2, j1.t_2, S0.*, K1.a_2, B.d_2), whose members no file pairs with the real ones:
        @JvmStatic
        fun getSelectionSpan(
            state: c0_2,
            startRect: S0.c_2,
            endRect: S0.c_2,
            granularity: Int
        ): Long {
            val startRange = getLineOffset(state, startRect, granularity)
            // If either rect yields M_2.b, that value is returned as it is.
            if (M_2.b(startRange)) {
                return M_2.b
            }
            val endRange = getLineOffset(state, endRect, granularity)
            if (M_2.b(endRange)) {
                return M_2.b
            }
            // The span takes the high half of the first rect's range and the low half of the
            // second's.
            val start = (startRange shr 32).toInt()
            val end = (endRange and 0xffffffffL).toInt()
            return k0.y_2.b(minOf(start, start), maxOf(end, end))
        }

*/
/* waits for Compose Foundation's text selection and Compose UI's text layout and semantics under R8 names (s0.*, w1.*, t1.*, o0.*, m1.L0_2, j1.t_2, S0.*, K1.a_2, B.d_2), whose members no file pairs with the real ones:
        @JvmStatic
        fun isLineBoundary(
            layoutResult: K_2,
            offset: Int
        ): Boolean {
            val paragraph = layoutResult.b
            val line = paragraph.d(offset)
            return if (offset != layoutResult.f(line) && offset != paragraph.c(line, false)) {
                layoutResult.a(offset) != layoutResult.a(offset - 1)
            } else {
                layoutResult.g(offset) != layoutResult.a(offset)
            }
        }

*/
        @JvmStatic
        fun packPoint(pointF: PointF): Long {
            val fX = pointF.x
            val fY = pointF.y
            // x goes in the high 32 bits and y in the low 32 bits. Masking y stops the sign bit
            // from filling the high half: y = -1f has raw bits 0xBF800000, which would otherwise
            // extend to 0xFFFFFFFFBF800000 and overwrite x. Raw bits keep NaN payloads unchanged.
            return (java.lang.Float.floatToRawIntBits(fX).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(fY).toLong() and 0xffffffffL)
        }

/* waits for Compose Foundation's text selection and Compose UI's text layout and semantics under R8 names (s0.*, w1.*, t1.*, o0.*, m1.L0_2, j1.t_2, S0.*, K1.a_2, B.d_2), whose members no file pairs with the real ones:
        @JvmStatic
        fun resolveHandleAnchor(
            layout: B.d_2,
            info: J_2,
            previous: s0.n_2
        ): s0.n_2 {
            var anchor = previous
            val isStartHandle = layout.b
            val end = info.c
            val start = info.b
            val offset = if (isStartHandle) start else end
            val mode = l6.g_2.NONE
            val currentLine = k0.y_2.k(mode, s0.r_2(offset, 0, info))
            val otherOffset = if (isStartHandle) end else start
            val adjustedAnchor = k0.y_2.k(mode, s0.q_2(info, offset, otherOffset, layout, currentLine))
            // When previous.c is not 1, the adjusted anchor is always taken.
            if (1L != previous.c) {
                anchor = adjustedAnchor.value as s0.n_2
            } else {
                val previousOffset = info.d
                // An unchanged offset keeps the previous anchor.
                if (offset != previousOffset) {
                    val layoutResult = info.e as K_2
                    val previousLine = layoutResult.b.d(previousOffset)
                    if ((currentLine.value as Number).toInt() != previousLine) {
                        anchor = adjustedAnchor.value as s0.n_2
                    } else {
                        val anchorOffset = previous.b
                        val wordRange = layoutResult.i(anchorOffset)
                        val status = if (start < end) {
                            s0.k_2.NOT_CROSSED
                        } else if (start > end) {
                            s0.k_2.CROSSED
                        } else {
                            s0.k_2.COLLAPSED
                        }
                        // This test is true when there was no previous offset (-1), or when the
                        // handle moved toward smaller offsets for an uncrossed start handle or a
                        // crossed end handle, and toward larger offsets otherwise.
                        if (previousOffset == -1 ||
                            (offset != previousOffset &&
                                (if (isStartHandle xor (status == s0.k_2.CROSSED)) offset < previousOffset else offset > previousOffset))
                        ) {
                            // In that case the adjusted anchor is used only when the previous
                            // anchor offset sits at either end of the range from layoutResult.i.
                            // Otherwise the anchor follows the raw offset.
                            anchor = if (anchorOffset != (wordRange shr 32).toInt() && anchorOffset != (wordRange and 0xffffffffL).toInt()) {
                                info.c(offset)
                            } else {
                                adjustedAnchor.value as s0.n_2
                            }
                        } else {
                            anchor = info.c(offset)
                        }
                    }
                }
            }
            return anchor
        }

*/
/* waits for Compose Foundation's text selection and Compose UI's text layout and semantics under R8 names (s0.*, w1.*, t1.*, o0.*, m1.L0_2, j1.t_2, S0.*, K1.a_2, B.d_2), whose members no file pairs with the real ones:
        @JvmStatic
        fun getHandleOffset(
            info: J_2,
            crossed: Boolean,
            isStartHandle: Boolean,
            adjustment: s0.j
        ): s0.n_2 {
            val range = adjustment.a(info, if (isStartHandle) info.b else info.c)
            // An uncrossed start handle or a crossed end handle reads the high half of the range.
            // The other two cases read the low half.
            val offset = if (crossed xor isStartHandle) range shr 32 else range and 0xffffffffL
            return info.c(offset.toInt())
        }

*/
/* waits for Compose Foundation's text selection and Compose UI's text layout and semantics under R8 names (s0.*, w1.*, t1.*, o0.*, m1.L0_2, j1.t_2, S0.*, K1.a_2, B.d_2), whose members no file pairs with the real ones:
        // True when the nodes spread further horizontally than vertically.
        @JvmStatic
        fun isClustered(
            nodes: ArrayList<t1.o_2>
        ): Boolean {
            // Fewer than two nodes count as clustered without measuring anything.
            if (nodes.size < 2) {
                return true
            }
            val distances: List<S0.b_2>
            if (nodes.size <= 1) {
                distances = emptyList()
            } else {
                val pairDistances = ArrayList<S0.b_2>()
                var previous = nodes[0]
                val lastIndex = nodes.lastIndex
                var i = 0
                while (i < lastIndex) {
                    i++
                    val current = nodes[i]
                    // Each node's packed value holds x in the high 32 bits and y in the low 32
                    // bits. Consecutive nodes give one (dx, dy) pair. For nodes at (0,0) and
                    // (30,5), the pair is (30, 5).
                    val dx = Math.abs(
                        java.lang.Float.intBitsToFloat((previous.e().b() shr 32).toInt()) -
                            java.lang.Float.intBitsToFloat((current.e().b() shr 32).toInt())
                    )
                    val dy = Math.abs(
                        java.lang.Float.intBitsToFloat((previous.e().b() and 0xffffffffL).toInt()) -
                            java.lang.Float.intBitsToFloat((current.e().b() and 0xffffffffL).toInt())
                    )
                    val packed = (java.lang.Float.floatToRawIntBits(dx).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(dy).toLong() and 0xffffffffL)
                    pairDistances.add(S0.b_2(packed))
                    previous = current
                }
                distances = pairDistances
            }
            // A single pair is used as it is. Longer lists are folded left to right with S0.b_2.f.
            val total: Long
            if (distances.size == 1) {
                total = distances.first().a
            } else {
                if (distances.isEmpty()) {
                    K1.a_2.c("Empty collection can't be reduced.")
                }
                var accumulator = distances.first()
                val lastIndex = distances.lastIndex
                if (1 <= lastIndex) {
                    var i = 1
                    while (true) {
                        val next = distances[i].a
                        accumulator = S0.b_2(S0.b_2.f(accumulator.a, next))
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                total = accumulator.a
            }
            val x = java.lang.Float.intBitsToFloat((total shr 32).toInt())
            // The result is true only when the y half is strictly below the x half, so a tie gives
            // false. For the pair (30, 5) it is true.
            return java.lang.Float.intBitsToFloat((total and 0xffffffffL).toInt()) < x
        }

*/
/* waits for Compose Foundation's text selection and Compose UI's text layout and semantics under R8 names (s0.*, w1.*, t1.*, o0.*, m1.L0_2, j1.t_2, S0.*, K1.a_2, B.d_2), whose members no file pairs with the real ones:
        @JvmStatic
        fun withOffset(
            anchor: s0.n_2,
            info: J_2,
            offset: Int
        ): s0.n_2 {
            // The new anchor keeps anchor.c and takes its first value from the layout result at
            // the new offset.
            val direction = (info.e as K_2).a(offset)
            val selectableId = anchor.c
            return s0.n_2(direction, offset, selectableId)
        }

*/
/* waits for the chat SDK's theme (z5.e_2's colour local, z5.c_2), held by no file:
        @JvmStatic
        fun currentColors(
            composer: l_2
        ): z5.c_2 {
            val composerImpl = composer as A0.r_2
            composerImpl.T(-595033779)
            val colors = composerImpl.k(z5.e_2.e) as z5.c_2
            composerImpl.p(false)
            return colors
        }

*/
/* waits for the chat SDK's theme (y5.j's typography local, y5.h_2), held by no file:
        @JvmStatic
        fun currentTypography(
            composer: l_2
        ): y5.h_2 {
            val composerImpl = composer as A0.r_2
            composerImpl.T(-1706184042)
            val typography = composerImpl.k(y5.j.b) as y5.h_2
            composerImpl.p(false)
            return typography
        }

*/
/* waits for Compose Foundation's text selection and Compose UI's text layout and semantics under R8 names (s0.*, w1.*, t1.*, o0.*, m1.L0_2, j1.t_2, S0.*, K1.a_2, B.d_2), whose members no file pairs with the real ones:
        @JvmStatic
        fun findLineAtPoint(
            paragraph: p_2,
            position: Long,
            viewConfiguration: L0_2?
        ): Int {
            // Touch slop widens the accepted area around the text.
            val tolerance = if (viewConfiguration != null) viewConfiguration.g() else 0.0f
            // y comes from the low 32 bits and x from the high 32 bits. Without a view
            // configuration the tolerance is 0.
            val yBits = (position and 0xffffffffL).toInt()
            val line = paragraph.e(java.lang.Float.intBitsToFloat(yBits))
            if (!(java.lang.Float.intBitsToFloat(yBits) < paragraph.f(line) - tolerance) &&
                !(java.lang.Float.intBitsToFloat(yBits) > paragraph.b(line) + tolerance)
            ) {
                val xBits = (position shr 32).toInt()
                // x is accepted from -tolerance to paragraph.d + tolerance. With a tolerance of 8
                // and d of 200, that is -8 to 208. Because the tests are negated, a NaN coordinate
                // is not rejected here.
                if (!(java.lang.Float.intBitsToFloat(xBits) < -tolerance) &&
                    !(java.lang.Float.intBitsToFloat(xBits) > paragraph.d + tolerance)
                ) {
                    return line
                }
            }
            return -1
        }

*/
/* waits for Compose UI's SemanticsConfiguration property map (t1.k_2's a: private in ui-android 1.7.8, whose public getOrNull does the same):
        @JvmStatic
        fun getOrNull(
            config: k_2,
            key: u_2
        ): Any? {
            return config.a.g(key)
        }

*/
/* waits for Compose Foundation's text selection and Compose UI's text layout and semantics under R8 names (s0.*, w1.*, t1.*, o0.*, m1.L0_2, j1.t_2, S0.*, K1.a_2, B.d_2), whose members no file pairs with the real ones:
        @JvmStatic
        fun getLineOffset(
            state: c0_2,
            rect: S0.c_2,
            granularity: Int
        ): Long {
            val inclusionStrategy: com.google.firebase.messaging.d_2 = I_2.b
            val layoutResult: G0_2? = state.d()
            val paragraph: p_2? = if (layoutResult != null) layoutResult.a.b else null
            val coordinates: t_2? = state.c()
            return if (paragraph != null && coordinates != null) {
                paragraph.h(rect.h(coordinates.M(0L)), granularity, inclusionStrategy)
            } else {
                // M_2.b is returned whenever the layout or the coordinates are not yet available.
                M_2.b
            }
        }

*/
        @JvmStatic
        fun isPunctuation(i: Int): Boolean {
            val type = Character.getType(i)
            // These are the seven punctuation categories reported by Character.getType: connector,
            // dash, start, end, initial quote, final quote and other.
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        @JvmStatic
        fun isSpaceChar(i: Int): Boolean {
            // Character.isWhitespace excludes U+00A0, so it is added here.
            return Character.isWhitespace(i) || i == 160
        }

        // Whitespace other than line and paragraph separators and '\n'.
        @JvmStatic
        fun isWordBreak(i: Int): Boolean {
            if (isSpaceChar(i)) {
                val type = Character.getType(i)
                // A carriage return (13 as a code point, but of type CONTROL) still counts here,
                // as does U+00A0.
                if (type != 14 && type != 13 && i != 10) {
                    return true
                }
            }
            return false
        }

        @OptIn(InternalComposeApi::class)
        @JvmStatic
        fun getResources2(
            composer: l_2
        ): Resources {
            val composerImpl = composer as ComposerImpl
            composerImpl.consume(LocalConfiguration)
            return (composerImpl.consume(LocalContext) as Context).resources
        }

        /** The chat's form theme, as the compiled-form section view (app.ui.form.FormSection) reads it. */
        @JvmStatic
        fun currentTheme(@Suppress("UNUSED_PARAMETER") composer: l_2): theme.FormTheme = theme.smiTheme()
    }
}
