package app.dorveno

import kotlinx.coroutines.flow.Flow

/** Where the pre-chat form's fields come from: the form to fill in, and the one already submitted (null until then). */
interface DorveNoSource {
    val formState: Flow<DorveNoFormState>

    val submittedFormState: Flow<DorveNoFormState?>
}
