package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.form.composeOn

/** The chat's form buttons. */
object SizeFactory {
    /** A form footer's button: [text] in [textColor] on [containerColor]; the other arguments of its compiled calls (two flags, three left at their defaults) are not read. */
    @Suppress("UNUSED_PARAMETER")
    fun FormButton(
        modifier: Modifier?, text: String, flag: Boolean, textColor: Color, containerColor: Color, arg5: Any?, arg6: Any?, arg7: Any?,
        flag2: Boolean, contentPadding: PaddingValues, onClick: () -> Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = composeOn(composer) {
        Button({ onClick() }, modifier ?: Modifier, colors = ButtonDefaults.buttonColors(containerColor, textColor), contentPadding = contentPadding) {
            Text(text)
        }
    }
}
