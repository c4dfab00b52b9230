/*
 * Stand-in for the chat SDK's core client (com.salesforce.android.smi.core.internal.InternalCoreClient,
 * the SDK's CoreClient; the SDK is not served), with the members the plugin calls under their
 * recovered names: d.n (the app's user verification provider), g (the tree's MessagingRepository, whose
 * pluginHolder the plugin sets), k (the core event flow), a (create the conversation), b (stop: end the
 * conversation's session), and m, the holder of the one client. It builds the tree's parts as its service
 * container would: the REST client (app.conversation.remote.ConversationRepository) on the configuration's
 * service API URL, with an access token that it asks the server for first (unauthenticated, or authenticated
 * with the token of the app's user verification provider where the configuration requires it) and keeps in the
 * authorization database with the last event read; the messaging repository over the chat's local store
 * (app.chat.EntryRepository); the event store (app.events.EventStore2 over the tree's ConversationEntryRepository),
 * whose stream (app.events.LastEventCollector) it runs once the conversation is created. Creating goes through the
 * tree: the deployment's configuration (its pre-chat form waits for the user: dorveNo, submitDorveNo), the pre-chat
 * submit, the REST client's create. For the chat's screens (conversation.ui.ConversationViewModel) it gives the open
 * conversation's chat controller (controller: app.conversation.ChatController over app.factory.ConversationService and
 * app.conversation2.ConversationRepository2), the deployment's configuration, the file downloader (files), the read
 * acknowledgement (acknowledgeRead) and every entry that the event store hands on (entries).
 */
package com.salesforce.android.smi.core.internal

import android.content.Context
import app.config.SdkInstances
import app.config.ServiceConfig
import app.chat.ConversationEntryRepository
import app.chat.EntryRepository
import app.conversation.ChatController
import app.conversation2.MessagingRepository
import app.conversation.remote.ConversationRepository
import app.model.AuthorizationEntity
import com.salesforce.android.smi.database.room.AuthorizationDatabase
import com.salesforce.android.smi.database.room.CoreDatabase
import app.conversation.remote.ReadAcknowledgementsLauncher
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import app.conversation2.ConversationRepository2
import app.conversation2.FileDownloader
import app.core2.ContextHolder
import app.factory.ConversationService
import app.conversation.remote.endSessionCoroutine
import app.endpoint.ServiceEndpoint
import app.events.EventStore2
import app.events.LastEventCollector
import app.factory.ClientConfig
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.AcknowledgementEntry
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.ReadAcknowledgeEntriesRequest
import coreevents.SdkEvent
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URL
import java.util.UUID

class InternalCoreClient(val context: Context, val configuration: ServiceConfig) : SdkInstances {

    class Authentication {
        @JvmField var n: UserVerificationProvider? = null
    }

    @JvmField val d = Authentication()
    @JvmField val k = MutableSharedFlow<SdkEvent>(extraBufferCapacity = 64)

    /** Each conversation entry that the event stream or a page of earlier entries brings (the user's own, the other side's, typing). */
    @JvmField val entries = MutableSharedFlow<ConversationEntry>(extraBufferCapacity = 64)

    @Volatile private var accessToken: String? = null
    private var events: Job? = null

    private val repository = ConversationRepository(configuration.serviceAPI, null, configuration.developerName,
        null, null, { accessToken }, configuration.remoteLocaleMap, Dispatchers.IO)

    /** The messaging repository over the REST client and the chat's local store; the plugin sets its pluginHolder. */
    private val local = EntryRepository(context, configuration.organizationId, configuration.developerName)
    @JvmField val g = MessagingRepository(repository, Dispatchers.IO, local).also { repository.dataSource = it }

    /** The event store: the stream's entries and the pages of earlier ones are stored through it and handed on (entries). */
    val store by lazy {
        EventStore2(repository, ServiceEndpoint(configuration.serviceAPI, configuration.organizationId) { accessToken }, k, null, entries, database,
            ConversationEntryRepository(context, local) {})
    }

    private val conversation = MutableStateFlow<UUID?>(null)

    /** The open conversation, once it is created, or null. */
    var conversationId: UUID?
        get() = conversation.value
        private set(id) { conversation.value = id }

    /** The chat's file downloader: the attachments' files, in the app's files folder smi/. */
    val files = FileDownloader(repository, ContextHolder().apply { basePath = context.filesDir.toString() + "/smi/" }, Dispatchers.IO)

    private val conversations = ConversationRepository2(repository, files, null, Dispatchers.IO)

    /** The HTTP client of the requests the stand-in sends itself (token, configuration). */
    private val http = OkHttpClient()

    /** Held while the conversation is created, so that stopping waits for it. */
    private val creating = Mutex()

    /**
     * Creates the conversation through the tree's messaging repository: the pre-chat submit stores it under its deployment
     * with the form's fields that hold a value (the hidden ones from the plugin's parameters), then the REST client creates
     * it on the server with those fields as its routing attributes; an error is thrown. The caller passes no attributes.
     */
    suspend fun a(conversationId: UUID, @Suppress("UNUSED_PARAMETER") routingAttributes: Map<String, String>?) {
        val remote = awaitDorveNo()
        creating.withLock {
            this.conversationId = conversationId
            if (accessToken == null) accessToken = authorize()
            database.conversationDao().insertDeployment(configuration.developerName, configuration.organizationId)
            MessagingRepository.submitDorveNo(g, conversationId, remote)
            (repository.createConversation(conversationId) as? Result.Error)?.let { throw it.exception }
            if (events == null) events = listen()
        }
    }

    /** Stops the client: the last event read is kept with the access token, and the open conversation's session ends on the server. */
    fun b() {
        dorveNoSubmitted?.cancel()
        runBlocking {
            creating.withLock {
                events?.cancel()
                events = null
                store.readLastEvent()?.let { authorizations.authorizationDao().updateLastEventId(configuration.isUserVerificationRequired, it) }
                val id = conversationId ?: return@runBlocking
                conversationId = null
                repository.endSessionCoroutine(id)
            }
        }
    }

    /** The chat controller of the conversation, once it is created (waited for a few seconds); the screens send through it. */
    suspend fun controller(): ChatController {
        val id = withContext(Dispatchers.IO) { withTimeoutOrNull(5_000) { conversation.filterNotNull().first() } }
            ?: throw IllegalStateException("no conversation")
        creating.withLock { }
        return ChatController(ConversationService(id, conversations))
    }

    /** Acknowledges the other side's message as read (the REST client's ReadAcknowledgementsLauncher: POST .../readAcknowledgeEntry). */
    suspend fun acknowledgeRead(identifier: String) {
        val conversation = creating.withLock { conversationId } ?: return
        val result = ReadAcknowledgementsLauncher(repository).launch(ReadAcknowledgeEntriesRequest(listOf(AcknowledgementEntry(conversation,
            UUID.randomUUID().toString(), identifier, System.currentTimeMillis(), "ReadAcknowledgement")), conversation))
        if (result is Result.Error) throw result.exception
    }

    private suspend fun authorize(): String {
        // A token kept from before (the authorization database) is used again, with the last event read with it.
        authorizations.authorizationDao().load(configuration.isUserVerificationRequired)?.let {
            store.lastEventId = it.lastEventId
            return it.jwt
        }
        val identity = if (configuration.isUserVerificationRequired)
            d.n?.userVerificationChallenge(UserVerificationProvider.ChallengeReason.INITIAL)?.token else null
        val body = JSONObject().put("orgId", configuration.organizationId).put("esDeveloperName", configuration.developerName)
        if (identity != null) body.put("customerIdentityToken", identity)
        val kind = if (identity != null) "authenticated" else "unauthenticated"
        val request = Request.Builder().url(URL(configuration.serviceAPI, "iamessage/v1/authorization/$kind/accessToken"))
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        val token = withContext(Dispatchers.IO) {
            http.newCall(request).execute().use {
                val text = it.body?.string() ?: ""
                if (!it.isSuccessful) throw IllegalStateException("HTTP ${it.code} ${request.url}: $text")
                JSONObject(text).also { json -> store.lastEventId = json.optString("lastEventId", null) }.getString("accessToken")
            }
        }
        authorizations.authorizationDao().save(AuthorizationEntity(token, "", store.lastEventId ?: "0", identity != null))
        return token
    }

    private fun listen(): Job = CoroutineScope(Dispatchers.IO).launch { LastEventCollector(store).collectLastEvent() }

    /** The chat's authorization database (the tree's AuthorizationDatabase), which keeps the access tokens. */
    val authorizations: AuthorizationDatabase by lazy {
        AuthorizationDatabase.AUTH_INFO.getInstance(context) as AuthorizationDatabase
    }

    /** The chat's database (the tree's CoreDatabase, one for the app). */
    val database: CoreDatabase by lazy {
        CoreDatabase.CORE_INFO.getInstance(context) as CoreDatabase
    }

    /** The deployment's configuration, once the server has given it (the user's entries are checked against it before they are sent). */
    @Volatile var remoteConfiguration: RemoteConfiguration? = null
        private set

    /** The deployment's configuration whose pre-chat form waits for the user (the chat opens on it), or null. */
    @JvmField val dorveNo = MutableStateFlow<RemoteConfiguration?>(null)
    private var dorveNoSubmitted: CompletableDeferred<Unit>? = null

    /** The pre-chat form is submitted: the conversation is created with its values. */
    fun submitDorveNo() {
        dorveNo.value = null
        dorveNoSubmitted?.complete(Unit)
    }

    /**
     * The deployment's configuration (GET iamessage/v1/configuration), null without one; where its pre-chat form has
     * fields for the user, once it is submitted.
     */
    private suspend fun awaitDorveNo(): RemoteConfiguration? {
        val url = URL(configuration.serviceAPI, "iamessage/v1/configuration?orgId=${configuration.organizationId}&esDeveloperName=${configuration.developerName}")
        val remote = withContext(Dispatchers.IO) {
            http.newCall(Request.Builder().url(url).build()).execute().use {
                if (it.isSuccessful) RemoteConfiguration.fromJson(JSONObject(it.body!!.string())) else null
            }
        } ?: return null
        remoteConfiguration = remote
        if (remote.forms.firstOrNull()?.formFields.orEmpty().any { !it.isHidden }) {
            val submitted = CompletableDeferred<Unit>().also { dorveNoSubmitted = it }
            dorveNo.value = remote
            submitted.await()
        }
        return remote
    }

    companion object {
        /** The holder of the one core client, made from (context, configuration). */
        @JvmField val m = ClientConfig()
    }
}
