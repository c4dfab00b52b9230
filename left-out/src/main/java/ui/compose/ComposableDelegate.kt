/*
 * Adapts one of two renderers to a two-argument function. Type 0 passes a composable lambda to
 * FlagContent.render, and type 1 passes a ContentModel to ModelContent.render; each gets the flag
 * and uses the first argument as the Composer. The second argument is ignored, and the lowest bit
 * of mask is set before it goes through updateChangedFlags.
 */
package ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ui.flag.FlagContent
import ui.model.ContentModel
import ui.render.ModelContent

class ComposableDelegate private constructor(
    val type: Int,
    val flag: Boolean,
    val mask: Int,
    val target: Any,
) : Function2<Any?, Any?, Unit> {

    constructor(model: ContentModel, flag: Boolean, mask: Int) : this(1, flag, mask, model)

    constructor(flag: Boolean, content: (Composer, Int) -> Unit, mask: Int) : this(0, flag, mask, content)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (this.type) {
            0 -> {
                FlagContent.render(
                    flag,
                    this.target as (Composer, Int) -> Unit,
                    p1 as Composer,
                    updateChangedFlags(mask or 1)
                )
            }

            else -> {
                ModelContent.render(
                    this.target as ContentModel,
                    flag,
                    p1 as Composer,
                    updateChangedFlags(mask or 1)
                )
            }
        }
    }
}
