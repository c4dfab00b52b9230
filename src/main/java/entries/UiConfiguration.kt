/*
 * Builds a UI-side configuration from a CoreConfiguration plus conversation-specific and remote
 * settings, and serves it through the ServiceConfig interface. Core values are read once at
 * construction into private fields, and the ServiceConfig getters return those fields. equals and
 * hashCode both cover the same twelve fields, so instances can be compared and hashed by value.
 * toString prints a readable subset for logging.
 */
package entries

import app.config.ServiceConfig
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AgentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import java.net.URL
import java.util.UUID

/**
 * coreConfiguration is a plain constructor parameter, not a property, so only the five values read
 * below outlive construction.
 */
class UiConfiguration(
    coreConfiguration: CoreConfiguration,
    val conversationId: UUID,
    val attachmentConfiguration: AttachmentConfiguration,
    val transcriptConfiguration: TranscriptConfiguration,
    val conversationOptionsConfiguration: ConversationOptionsConfiguration
) : ServiceConfig {

    private val serviceAPI: URL = coreConfiguration.serviceAPI
    override fun getServiceAPI() = serviceAPI

    private val organizationId: String = coreConfiguration.organizationId
    override fun getOrganizationId() = organizationId

    private val developerName: String = coreConfiguration.developerName
    override fun getDeveloperName() = developerName

    /**
     * This is true on every instance, so although equals compares it, it never tells two
     * configurations apart.
     */
    val createConversationOnSubmit = true

    private val isUserVerificationRequired: Boolean = coreConfiguration.isUserVerificationRequired
    override fun isUserVerificationRequired() = isUserVerificationRequired

    /**
     * This is fixed for every instance, and toString prints it by its enum name.
     */
    val urlDisplayMode = UrlDisplayMode.InlineBrowser

    /**
     * The map is stored as the core configuration returns it. equals compares it by entries
     * through Map.equals.
     */
    private val remoteLocaleMap: Map<String, String> = coreConfiguration.remoteLocaleMap
    override fun getRemoteLocaleMap() = remoteLocaleMap

    /**
     * Each instance creates its own default AgentConfiguration, so equality between two instances
     * relies on AgentConfiguration's own equals.
     */
    val agentConfiguration = AgentConfiguration()

    /**
     * The identity check comes first, then the type check. Any other class, including another
     * ServiceConfig implementation, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiConfiguration) return false
        if (serviceAPI != other.serviceAPI) return false
        if (organizationId != other.organizationId) return false
        if (developerName != other.developerName) return false
        if (conversationId != other.conversationId) return false
        if (createConversationOnSubmit != other.createConversationOnSubmit) return false
        if (isUserVerificationRequired != other.isUserVerificationRequired) return false
        if (urlDisplayMode != other.urlDisplayMode) return false
        if (remoteLocaleMap != other.remoteLocaleMap) return false
        if (attachmentConfiguration != other.attachmentConfiguration) return false
        if (transcriptConfiguration != other.transcriptConfiguration) return false
        if (agentConfiguration != other.agentConfiguration) return false
        if (conversationOptionsConfiguration != other.conversationOptionsConfiguration) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier fold over exactly the fields equals checks, so equal instances
     * hash equally. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = serviceAPI.hashCode()
        result = 31 * result + organizationId.hashCode()
        result = 31 * result + developerName.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + createConversationOnSubmit.hashCode()
        result = 31 * result + isUserVerificationRequired.hashCode()
        result = 31 * result + urlDisplayMode.hashCode()
        result = 31 * result + remoteLocaleMap.hashCode()
        result = 31 * result + attachmentConfiguration.hashCode()
        result = 31 * result + transcriptConfiguration.hashCode()
        result = 31 * result + agentConfiguration.hashCode()
        result = 31 * result + conversationOptionsConfiguration.hashCode()
        return result
    }

    /**
     * Only some fields are printed: attachment and transcript settings show one property each, and
     * the agent and conversation options are left out. trimIndent strips the shared indentation
     * and the blank first and last lines.
     */
    override fun toString(): String {
        return """
        UIConfiguration:
        serviceAPI: $serviceAPI
        organizationId: $organizationId
        developerName: $developerName
        conversationId: $conversationId
        createConversationOnSubmit: $createConversationOnSubmit
        urlDisplayMode: ${urlDisplayMode.name}
        isUserVerificationRequired: $isUserVerificationRequired
        remoteLocaleMap: $remoteLocaleMap
        attachmentConfiguration: ${attachmentConfiguration.endUserToAgent},
        transcriptConfiguration: ${transcriptConfiguration.allowTranscriptDownload}
        """.trimIndent()
    }
}
