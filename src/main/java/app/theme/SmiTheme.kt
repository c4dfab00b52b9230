/*
 * Fixed theme values for the chat screens, held as shared singletons: a back arrow that flips in
 * right-to-left layouts, a close icon, and a white home background.
 */
package app.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** The chat screens' icons and colours. */
object SmiTheme {
    class SmiIcons(val back: ImageVector, val close: ImageVector)

    class HomeColors(val homeBackground: Color)

    class SmiColors(val home: HomeColors)

    val icons = SmiIcons(Icons.AutoMirrored.Filled.ArrowBack, Icons.Filled.Close)

    val colors = SmiColors(HomeColors(Color.White))
}
