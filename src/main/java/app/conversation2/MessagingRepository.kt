/*
 * Coordinates conversation data. Fetches go through NetworkBoundResource with
 * ConversationListResource under a mutex, and fetched conversations are written back in one
 * transaction each. Pre-chat hidden fields are filled from the plugin's hidden parameters before a
 * conversation is created. Other classes in the package use apiClient, dispatcher and dataSource
 * directly, casting dataSource to EntryRepository.
 */
package app.conversation2

import android.support.v4.media.session.l_2
import app.datasource.ConversationDataSource
import app.conversation.remote.ConversationRepository
import com.veldetra.plugin.SfdcMessagingPlugin
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.map
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.ui.internal.navigation.NavigationFunction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID

class MessagingRepository(val apiClient: ConversationRepository,
                          val dispatcher: CoroutineDispatcher,
                          val dataSource: ConversationDataSource) {

    /**
     * Serialises fetchConversations, so a second caller waits until the first load finishes.
     */
    val mutex = Mutex()

    // Holds the plugin whose hidden pre-chat parameters fill the hidden form fields
    @JvmField
    var pluginHolder: l_2? = null

    suspend fun fetchConversations(
        conversationId: UUID,
        forceFetch: Boolean): Result<Conversation?>
    {
        return mutex.withLock {
            NetworkBoundResource.load(
                ConversationListResource(forceFetch,
                    this@MessagingRepository,
                    conversationId,
                    dispatcher)
            ).map(NavigationFunction(9) as (List<Conversation>?) -> Result<Conversation?>)
        }
    }

    suspend fun fillHiddenFields(
        list: List<PreChatField>,
        list2: List<PreChatField>): List<PreChatField>
    {
        // With no hidden fields nothing is filled, and the result is a new list equal to list.
        if (list2.isEmpty()) {
            return list + list2
        }
        // Hidden fields are changed in place: a field whose name is a key of the plugin's
        // hiddenDorveNoParams gets that value's string as its userInput. With no holder set, the
        // fields stay as they are.
        pluginHolder?.let { holder ->
            list2.forEach { formField ->
                val plugin = holder.b as SfdcMessagingPlugin
                if (plugin.hiddenDorveNoParams.containsKey(formField.name)) {
                    formField.userInput = plugin.hiddenDorveNoParams[formField.name].toString()
                }
            }
        }
        // Example: three visible and two hidden fields give five fields, with the visible ones
        // first.
        return list + list2
    }

    suspend fun refreshConversations(conversations: List<Conversation>) {
        // Conversations are refreshed one after another, each in its own transaction. An exception
        // stops the remaining ones.
        conversations.forEach { conversation ->
            withContext(dispatcher) {
                ConversationRefreshCoroutine(this@MessagingRepository,
                    conversation).invoke()
            }
        }
    }

    companion object {

        suspend fun loadDorveNoFields(repository: MessagingRepository,
                                      remoteConfig: RemoteConfiguration
        ): List<PreChatField> {
            // Only the first form is used, and with no forms the result is empty. Example: two
            // visible fields without input and one filled hidden field yield one field.
            val filledFields = remoteConfig.forms.firstOrNull()?.let { dorveNoForm ->
                repository.fillHiddenFields(dorveNoForm.formFields, dorveNoForm.hiddenFormFields)
            } ?: emptyList()
            return filledFields.filter { it.userInput.isNotEmpty() }
        }

        suspend fun submitDorveNo(
            repository: MessagingRepository,
            conversationId: UUID,
            remoteConfig: RemoteConfiguration?,
        ): CreateConversationResponse {
            // The submit passes empty field and parameter lists. Without a configuration, the
            // conversation is therefore created with no fields and null terms.
            return withContext(repository.dispatcher) {
                DorveNoSubmitCoroutine(remoteConfig,
                    repository,
                    emptyList(),
                    emptyList(),
                    conversationId,
                    emptyList()).invoke()
            }
        }
    }
}
