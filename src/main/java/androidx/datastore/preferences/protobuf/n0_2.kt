package androidx.datastore.preferences.protobuf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource

/** The chat's screen scaffold (R8 placed it in this package): a top bar with its navigation icon and title over the content. */
object n0_2 {
    @Composable
    fun j(title: Int, onNavigation: () -> Unit, icon: ImageVector, backgroundColor: Color, content: @Composable () -> Unit) {
        Column(Modifier.fillMaxSize().background(backgroundColor)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onNavigation) { Icon(icon, null) }
                Text(stringResource(title))
            }
            content()
        }
    }
}
