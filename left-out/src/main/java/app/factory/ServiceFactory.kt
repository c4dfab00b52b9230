/*
 * Builds one service object per call, choosing which by the factoryIndex fixed at construction, so
 * the instance works as a no-argument supplier. Each branch pulls its dependencies from the
 * container: configuration getters on serviceConfig, shared objects through .value, and
 * conversationRepository(). Indexes 9 to 12 build nothing new and return a member of an object the
 * container already holds. Index 7 also changes DatabaseSingleton.
 */
package app.factory

import app.auth.ChatSessionBuilder
import app.chat.AuthDataCleaner
import app.chat.ChatSession
import app.common.InstallInfoLoader
import app.conversation.remote.ConversationRepository
import app.conversation2.ConversationRepository2
import app.conversation2.FileDownloader
import app.conversation2.MessagingRepository
import app.core2.ContextHolder
import app.database.DatabaseSingleton
import app.endpoint.ServiceEndpoint
import app.events.ConversationDataSource
import app.events.EventStore2
import app.install.InstallInfo
import app.remoteconfig.RemoteConfigurationSource
import kotlinx.coroutines.Dispatchers
import java.util.logging.Logger

class ServiceFactory(
    val container: ServiceContainer,
    val factoryIndex: Int
) : () -> Any {

    /**
     * The result is typed Any, so callers must cast it to the type their index produces; for
     * example index 9 yields container.authDataCleaner.value.authStore.
     */
    override fun invoke(): Any {
        return when (factoryIndex) {
            0 -> InstallInfo.getInstance(container.appContext)

            // Indexes 1, 4, 13, 14 and the fallback branch all take their repository from
            // container.conversationRepository() and are given Dispatchers.IO.
            1 -> ConversationDataSource(
                container.conversationRepository(),
                Dispatchers.IO,
                container.conversationStore.value
            )

            2 -> InstallInfoLoader.getInstance(container.appContext)

            3 -> RemoteConfigurationSource(
                container.serviceConfig.getServiceAPI(),
                container.serviceConfig.getOrganizationId(),
                container.serviceConfig.getDeveloperName(),
                container.serviceConfig.getRemoteLocaleMap()
            )

            // The ServiceEndpoint is created inline on each call rather than taken from the
            // container, and reuses the same API, organization id and authorization service passed
            // to EventStore2.
            4 -> EventStore2(
                container.authorizationService.value,
                container.conversationRepository(),
                container.messagingRepository.value,
                container.conversationEntryRepository.value,
                ServiceEndpoint(
                    container.serviceConfig.getServiceAPI(),
                    container.serviceConfig.getOrganizationId(),
                    container.authorizationService.value
                ),
                container.coreEventFlow.value,
                Dispatchers.IO
            )

            5 -> ConversationRepository(
                container.serviceConfig.getServiceAPI(),
                null,
                container.serviceConfig.getDeveloperName(),
                container.deviceRegistrationStore.value,
                container.conversationStore.value,
                container.authorizationService.value,
                container.serviceConfig.getRemoteLocaleMap(),
                Dispatchers.IO
            )

            6 -> ChatSessionBuilder(
                container.serviceConfig.getServiceAPI(),
                container.serviceConfig.getOrganizationId(),
                container.serviceConfig.getDeveloperName(),
                container.serviceConfig.isUserVerificationRequired(),
                container.installInfo.value,
                container.authorizationStore.value
            )

            7 -> {
                // Besides returning the cleaner, this sets DatabaseSingleton.defaultFactory to a
                // lambda returning this container, so the default factory is only set once index 7
                // has been invoked, and each invocation replaces any earlier value.
                AuthDataCleaner(container.appContext).also {
                    // Registers a factory bound to this container.
                    DatabaseSingleton.defaultFactory = { container }
                }
            }

            8 -> ChatSession(
                container.authDataCleaner.value.appContext,
                container.serviceConfig.getOrganizationId(),
                container.serviceConfig.getDeveloperName()
            )

            9 -> container.authDataCleaner.value.authStore

            10 -> container.authDataCleaner.value.deviceRegistrar

            11 -> container.chatSession.value.developerName

            12 -> container.chatSession.value.organizationId

            13 -> MessagingRepository(
                container.conversationRepository(),
                Dispatchers.IO,
                container.conversationStore.value
            )

            14 -> ConversationRepository2(
                container.conversationRepository(),
                container.fileRepository.value,
                container.conversationEntryStore.value,
                Dispatchers.IO
            )

            else -> FileDownloader(
                container.conversationRepository(),
                ContextHolder().apply {
                    // basePath is the app files directory as a string with "/smi/" appended, so it
                    // always ends in a slash; any index outside 0 to 14, negative ones included,
                    // reaches this FileDownloader branch.
                    basePath = container.appContext.applicationContext.filesDir.toString() + "/smi/"
                    dispatcher = Dispatchers.IO
                    logger = Logger.getLogger("c")
                },
                Dispatchers.IO
            )
        }
    }
}
