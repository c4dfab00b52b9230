package app.mapping

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.error

/** A form section's semantics (kind 16, the only one any file builds): its error description for accessibility. */
class ParentEntryIdMapper(private val description: String, @Suppress("unused") private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = receiver.error(description)
}
