/*
 * Supplies a main-thread coroutine context with a fallback, and a composable that turns any model
 * into an ImageLoader, building one per context and model.
 */
package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import request.ImageLoader
import request.ImageLoaderBuilder

object ImageLoaderDefaults {

    val mainDispatcher: CoroutineContext = try {
        Dispatchers.Main.immediate.also {
            // Evaluated once up front; any failure falls back to the empty context.
            it.isDispatchNeeded(EmptyCoroutineContext)
        }
    } catch (_: Throwable) {
        EmptyCoroutineContext
    }

    @Composable
    fun rememberImageLoader(model: Any): ImageLoader {
        // An ImageLoader model is returned as is; any other value becomes the builder's data.
        if (model is ImageLoader) return model

        val context = LocalContext.current
        // Keyed on context and model, so a new loader is built only when either changes between
        // compositions.
        return remember(context, model) {
            ImageLoaderBuilder(context)
                .apply { data = model }
                .build()
        }
    }
}
