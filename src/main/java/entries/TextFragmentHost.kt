/*
 * Renders entirely through the composable lambda the caller passes in.
 */
package entries

import androidx.compose.runtime.Composable

class TextFragmentHost {

    @Composable
    fun showText(text: String, dataSourceLoaderTextLookup: @Composable () -> Unit) {
        dataSourceLoaderTextLookup()
    }
}
