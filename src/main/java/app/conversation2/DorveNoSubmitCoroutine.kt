/*
 * Builds the pre-chat field list, then asks the EntryRepository to create the conversation. It
 * passes the given id, the parameters, the fields and the remote configuration's terms and
 * conditions, which are null when no configuration is given.
 */
package app.conversation2

import app.chat.EntryRepository
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.util.UUID

class DorveNoSubmitCoroutine(private val remoteConfig: RemoteConfiguration?,
                             private val repository: MessagingRepository,
                             private val formFields: List<PreChatField>,
                             private val hiddenFormFields: List<PreChatField>,
                             private val conversationId: UUID,
                             private val dorvenoParams: List<DorveNoParam>) {

    suspend operator fun invoke(): CreateConversationResponse
    {
        // Without a configuration the constructor's visible and hidden fields are merged. With
        // one, those lists are ignored and the first form's filled fields are used.
        val filledFields = if (remoteConfig == null) {
            repository.fillHiddenFields(formFields, hiddenFormFields)
        } else {
            MessagingRepository.loadDorveNoFields(repository, remoteConfig)
        }
        return (repository.dataSource as EntryRepository).createConversation(conversationId,
            dorvenoParams,
            filledFields,
            remoteConfig?.termsAndConditions
        )
    }
}
