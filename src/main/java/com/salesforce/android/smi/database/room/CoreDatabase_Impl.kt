package com.salesforce.android.smi.database.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import app.database.DatabaseOpenDelegate
import androidx.sqlite.SQLiteConnection
import app.database.dao.AttachmentDao
import app.database.dao.AttachmentDao as AttachmentDao_Impl
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import contentdao.ChoiceListCrossRefDao
import contentdao.ChoiceListCrossRefDao_Impl
import contentdao.ChoiceListValueDao
import contentdao.ChoiceListValueDao_Impl
import contentdao.PreChatFieldDao
import contentdao.PreChatFieldDao_Impl
*/
import app.database.dao.FormInputDao as RichLinkDao
import app.database.dao.FormInputDao as RichLinkDao_Impl
import app.database.dao.DorvenoDao as WebViewDao
import app.database.dao.DorvenoDao as WebViewDao_Impl
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import dao.ConversationEntryParticipantDao
import dao.ConversationEntryParticipantDao_Impl
import dao.ConversationParticipantDao
import dao.ConversationParticipantDao_Impl
import dao.DeploymentDao
import dao.DeploymentDao_Impl
import dao.EntriesParticipantDao
import dao.EntriesParticipantDao_Impl
*/
import app.conversation.db.RegistrationStateDaoImpl as NotificationTokenDao
import app.conversation.db.RegistrationStateDaoImpl as NotificationTokenDao_Impl
import app.database.dao.OptionItemDao
import app.database.dao.OptionItemDao as OptionItemDao_Impl
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import dao.ParticipantMenuDao
import dao.ParticipantMenuDao_Impl
*/
import app.conversation.db.RoutingWorkConverter as RoutingWorkResultDao
import app.conversation.db.RoutingWorkConverter as RoutingWorkResultDao_Impl
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import dao.UnknownEntryDao
import dao.UnknownEntryDao_Impl
*/
import app.db.form.FormErrorDao
import app.db.form.FormErrorDao as FormErrorDao_Impl
import app.db.form.SectionDao as FormInputsDao
import app.db.form.SectionDao as FormInputsDao_Impl
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import formdao.FormOptionItemCrossRefDao
import formdao.FormOptionItemCrossRefDao_Impl
import formdao.FormOptionItemSelectionCrossRefDao
import formdao.FormOptionItemSelectionCrossRefDao_Impl
*/
import app.data.dao.UserDao as CitationDao
import app.data.dao.UserDao as CitationDao_Impl
import app.data.dao.RoomDao as CitedDetailsDao
import app.data.dao.RoomDao as CitedDetailsDao_Impl
import app.data.dao.MessageDao as CitedInlineMetadataDao
import app.data.dao.MessageDao as CitedInlineMetadataDao_Impl
import app.data.dao.SessionDao as CitedReferenceDao
import app.data.dao.SessionDao as CitedReferenceDao_Impl
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import itemdao.ItemWithInteractionsCrossRefDao
import itemdao.ItemWithInteractionsCrossRefDao_Impl
*/
import app.conversation.db.StreamingTokenConverter as StreamingTokenDao
import app.conversation.db.StreamingTokenConverter as StreamingTokenDao_Impl
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import itemdao.UnreadMessageDao
import itemdao.UnreadMessageDao_Impl
import recorddao.CarouselDao
import recorddao.CarouselDao_Impl
import recorddao.ItemWithInteractionsDao
import recorddao.ItemWithInteractionsDao_Impl
*/
import app.db.form.SectionEntryDao as RecordResultDao
import app.db.form.SectionEntryDao as RecordResultDao_Impl
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import viewdao.ActiveParticipantDao
import viewdao.ActiveParticipantDao_Impl
*/
import app.conversation.db.RoutingDaoImpl as RoutingResultDao
import app.conversation.db.RoutingDaoImpl as RoutingResultDao_Impl
import app.db.form.SingleInputSectionDao
import app.db.form.SingleInputSectionDao as SingleInputSectionDao_Impl
import app.db.form.SelectInputDao
import app.db.form.SelectInputDao as SelectInputDao_Impl
import app.db.form.DatePickerInputDao
import app.db.form.DatePickerInputDao as DatePickerInputDao_Impl
import app.db.form.TextInputDao
import app.db.form.TextInputDao as TextInputDao_Impl
import app.db.form.FormResultDao as FormResponseDao
import app.db.form.FormResultDao as FormResponseDao_Impl
import app.db.form.InputValueDao
import app.db.form.InputValueDao as InputValueDao_Impl
import app.conversation.db.DorveNoFieldDaoImpl as PreChatFieldDao
import app.conversation.db.DorveNoFieldDaoImpl as PreChatFieldDao_Impl
import app.conversation.db.ParticipantEntryDao as EntriesDao
import app.conversation.db.ParticipantEntryDao as EntriesDao_Impl
import app.conversation.db.ConversationDaoImpl as ConversationDao
import app.conversation.db.ConversationDaoImpl as ConversationDao_Impl
import app.conversation.db.EntryDaoImpl as ConversationEntryDao
import app.conversation.db.EntryDaoImpl as ConversationEntryDao_Impl
import app.conversation.db.DatabaseMessageDao as MessageDao
import app.conversation.db.DatabaseMessageDaoImpl as MessageDao_Impl
import app.conversation.db.ParticipantDaoImpl as ParticipantDao
import app.conversation.db.ParticipantDaoImpl as ParticipantDao_Impl
/* waits for the auto-migrations (roomsetup.CoreDatabaseAutoMigration, the merged generated migrations from schema 1 to 18, not in the tree):
import roomsetup.CoreDatabaseAutoMigration
*/

@Suppress("FunctionName", "LocalVariableName", "RemoveExplicitTypeArguments")
class CoreDatabase_Impl : CoreDatabase() {
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
*/
  /**
   * Each holder uses the default synchronized lazy, so its DAO is built at most once, even when
   * several threads make the first call together. No DAO is built during construction, so the
   * order of these declarations has no effect.
   */
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations (as above):
  private val _deploymentDao: Lazy<DeploymentDao> = lazy { DeploymentDao_Impl(this) }


  private val _participantMenuDao: Lazy<ParticipantMenuDao> = lazy { ParticipantMenuDao_Impl(this) }


  private val _conversationParticipantDao: Lazy<ConversationParticipantDao> = lazy {
    ConversationParticipantDao_Impl(this)
  }

  private val _conversationEntryParticipantDao: Lazy<ConversationEntryParticipantDao> = lazy {
    ConversationEntryParticipantDao_Impl(this)
  }

  private val _entriesParticipantDao: Lazy<EntriesParticipantDao> = lazy { EntriesParticipantDao_Impl(this) }

*/
  init {
    // This DAO has no accessor, so its lazy holder is created but never read
    lazy<NotificationTokenDao> { NotificationTokenDao_Impl(this) }
  }





  private val _routingWorkResultDao: Lazy<RoutingWorkResultDao> = lazy { RoutingWorkResultDao_Impl(this) }

  private val _optionItemDao: Lazy<OptionItemDao> = lazy { OptionItemDao_Impl(this) }

  private val _attachmentDao: Lazy<AttachmentDao> = lazy { AttachmentDao_Impl(this) }

  private val _richLinkDao: Lazy<RichLinkDao> = lazy { RichLinkDao_Impl(this) }

  private val _webViewDao: Lazy<WebViewDao> = lazy { WebViewDao_Impl(this) }
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:


  private val _choiceListValueDao: Lazy<ChoiceListValueDao> = lazy { ChoiceListValueDao_Impl(this) }

  private val _choiceListCrossRefDao: Lazy<ChoiceListCrossRefDao> = lazy { ChoiceListCrossRefDao_Impl(this) }

  private val _unknownEntryDao: Lazy<UnknownEntryDao> = lazy { UnknownEntryDao_Impl(this) }

*/
  private val _formInputsDao: Lazy<FormInputsDao> = lazy { FormInputsDao_Impl(this) }
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:

  private val _formOptionItemCrossRefDao: Lazy<FormOptionItemCrossRefDao> = lazy {
    FormOptionItemCrossRefDao_Impl(this)
  }

  private val _formOptionItemSelectionCrossRefDao: Lazy<FormOptionItemSelectionCrossRefDao> = lazy {
    FormOptionItemSelectionCrossRefDao_Impl(this)
  }

*/
  private val _formErrorDao: Lazy<FormErrorDao> = lazy { FormErrorDao_Impl(this) }

  private val _recordResultDao: Lazy<RecordResultDao> = lazy { RecordResultDao_Impl(this) }
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:

  private val _carouselDao: Lazy<CarouselDao> = lazy { CarouselDao_Impl(this) }

  private val _itemWithInteractionsDao: Lazy<ItemWithInteractionsDao> = lazy { ItemWithInteractionsDao_Impl(this) }

  private val _itemWithInteractionsCrossRefDao: Lazy<ItemWithInteractionsCrossRefDao> = lazy {
    ItemWithInteractionsCrossRefDao_Impl(this)
  }

*/
  private val _streamingTokenDao: Lazy<StreamingTokenDao> = lazy { StreamingTokenDao_Impl(this) }

  private val _citationDao: Lazy<CitationDao> = lazy { CitationDao_Impl(this) }

  private val _citedReferenceDao: Lazy<CitedReferenceDao> = lazy { CitedReferenceDao_Impl(this) }

  private val _citedDetailsDao: Lazy<CitedDetailsDao> = lazy { CitedDetailsDao_Impl(this) }

  private val _citedInlineMetadataDao: Lazy<CitedInlineMetadataDao> = lazy { CitedInlineMetadataDao_Impl(this) }
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:

  private val _activeParticipantDao: Lazy<ActiveParticipantDao> = lazy { ActiveParticipantDao_Impl(this) }

  private val _unreadMessageDao: Lazy<UnreadMessageDao> = lazy { UnreadMessageDao_Impl(this) }

*/
  private val _routingResultDao: Lazy<RoutingResultDao> = lazy { RoutingResultDao_Impl(this) }
  private val _singleInputSectionDao: Lazy<SingleInputSectionDao> = lazy { SingleInputSectionDao_Impl(this) }
  private val _selectInputDao: Lazy<SelectInputDao> = lazy { SelectInputDao_Impl(this) }
  private val _datePickerInputDao: Lazy<DatePickerInputDao> = lazy { DatePickerInputDao_Impl(this) }
  private val _textInputDao: Lazy<TextInputDao> = lazy { TextInputDao_Impl(this) }
  private val _formResponseDao: Lazy<FormResponseDao> = lazy { FormResponseDao_Impl(this) }
  private val _inputValueDao: Lazy<InputValueDao> = lazy { InputValueDao_Impl(this) }
  private val _entriesDao: Lazy<EntriesDao> = lazy { EntriesDao_Impl(this) }
  private val _participantDao: Lazy<ParticipantDao> = lazy { ParticipantDao_Impl(this) }
  private val _conversationDao: Lazy<ConversationDao> = lazy { ConversationDao_Impl(this) }
  private val _conversationEntryDao: Lazy<ConversationEntryDao> = lazy { ConversationEntryDao_Impl(this) }
  private val _messageDao: Lazy<MessageDao> = lazy { MessageDao_Impl(this) }
  private val _dorveNoFieldDao: Lazy<PreChatFieldDao> = lazy { PreChatFieldDao_Impl(this) }
  fun n(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

  override fun createOpenDelegate(): RoomOpenDelegate = (
    DatabaseOpenDelegate(this)
  )

  override fun createInvalidationTracker(): InvalidationTracker {
    // Empty, so no FTS table is tied to a content table and no shadow names need translating.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Maps each view to the base tables it reads. A write to any listed table notifies observers
    // of that view. If a view starts reading another table, that table must be added here or its
    // observers miss those changes.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    val _activeParticipantTables: MutableSet<String> = mutableSetOf()
    _activeParticipantTables.add("DatabaseEntriesParticipantCrossRef")
    _activeParticipantTables.add("DatabaseEntries")
    _activeParticipantTables.add("DatabaseConversationEntry")
    // View keys are kept lowercase, while the table names stay in their declared case.
    _viewTables.put("databaseactiveparticipant", _activeParticipantTables)
    // A table may feed several views; DatabaseConversationEntry appears in all three sets.
    val _choicesResponseTables: MutableSet<String> = mutableSetOf()
    _choicesResponseTables.add("DatabaseOptionItemCrossRef")
    _choicesResponseTables.add("DatabaseConversationEntry")
    _choicesResponseTables.add("DatabaseMessage")
    _viewTables.put("databasechoicesresponse", _choicesResponseTables)
    val _unreadMessageTables: MutableSet<String> = mutableSetOf()
    _unreadMessageTables.add("DatabaseConversationEntry")
    _unreadMessageTables.add("DatabaseConversationEntryParticipantCrossRef")
    _unreadMessageTables.add("DatabaseParticipant")
    _unreadMessageTables.add("DatabaseConversation")
    _viewTables.put("databaseunreadmessageconversationentries", _unreadMessageTables)
    // Every table that an observed query reads must appear in this list. The list matches
    // clearAllTables table for table, and the two should stay in step.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DatabaseDeployment", "DatabaseParticipant",
        "DatabaseParticipantMenu", "DatabaseConversation", "DatabaseConversationParticipantCrossRef",
        "DatabaseConversationEntryParticipantCrossRef", "DatabaseEntriesParticipantCrossRef",
        "DatabaseNotificationToken", "DatabaseConversationEntry", "DatabaseMessage", "DatabaseEntries",
        "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseOptionItem", "DatabaseOptionItemCrossRef",
        "DatabaseAttachment", "DatabaseRichLink", "DatabaseWebView", "DatabaseDorveNoField",
        "DatabaseChoiceListValue", "DatabaseChoiceListCrossRef", "DatabaseUnknownEntry", "DatabaseFormInputs",
        "DatabaseSingleInputSection", "DatabaseSelectInput", "DatabaseDatePickerInput", "DatabaseTextInput",
        "DatabaseFormOptionItemCrossRef", "DatabaseFormOptionItemSelectionCrossRef", "DatabaseFormResponse",
        "DatabaseFormError", "DatabaseRecordResult", "DatabaseInputValue", "DatabaseCarousel",
        "DatabaseItemWithInteractions", "DatabaseItemWithInteractionsCrossRef", "DatabaseStreamingToken",
        "DatabaseCitation", "DatabaseCitedReference", "DatabaseCitedDetails", "DatabaseCitedInlineMetadata")
  }

  /**
   * True tells Room the schema has foreign keys, so it relaxes foreign-key enforcement while
   * deleting. Because of that, the delete order does not have to follow parent and child
   * relations.
   */
  override fun clearAllTables() {
    super.performClear(true, "DatabaseDeployment", "DatabaseParticipant", "DatabaseParticipantMenu",
        "DatabaseConversation", "DatabaseConversationParticipantCrossRef",
        "DatabaseConversationEntryParticipantCrossRef", "DatabaseEntriesParticipantCrossRef",
        "DatabaseNotificationToken", "DatabaseConversationEntry", "DatabaseMessage", "DatabaseEntries",
        "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseOptionItem", "DatabaseOptionItemCrossRef",
        "DatabaseAttachment", "DatabaseRichLink", "DatabaseWebView", "DatabaseDorveNoField",
        "DatabaseChoiceListValue", "DatabaseChoiceListCrossRef", "DatabaseUnknownEntry", "DatabaseFormInputs",
        "DatabaseSingleInputSection", "DatabaseSelectInput", "DatabaseDatePickerInput", "DatabaseTextInput",
        "DatabaseFormOptionItemCrossRef", "DatabaseFormOptionItemSelectionCrossRef", "DatabaseFormResponse",
        "DatabaseFormError", "DatabaseRecordResult", "DatabaseInputValue", "DatabaseCarousel",
        "DatabaseItemWithInteractions", "DatabaseItemWithInteractionsCrossRef", "DatabaseStreamingToken",
        "DatabaseCitation", "DatabaseCitedReference", "DatabaseCitedDetails", "DatabaseCitedInlineMetadata")
  }

  /**
   * Room registers each returned migration and uses them to bring an older on-disk schema forward
   * when the database opens. The list is rebuilt on every call and does not depend on the specs
   * passed in.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
/* waits for the auto-migrations (roomsetup.CoreDatabaseAutoMigration, the merged generated migrations from schema 1 to 18, not in the tree):
    _autoMigrations.add(CoreDatabaseAutoMigration(1, 2, 6))
    _autoMigrations.add(CoreDatabaseAutoMigration(3, 4, 7))
    _autoMigrations.add(CoreDatabaseAutoMigration(4, 5, 8))
    _autoMigrations.add(CoreDatabaseAutoMigration(5, 6, 9))
    _autoMigrations.add(CoreDatabaseAutoMigration(10))
    _autoMigrations.add(CoreDatabaseAutoMigration(8, 9, 11))
    _autoMigrations.add(CoreDatabaseAutoMigration(9, 10, 12))
    _autoMigrations.add(CoreDatabaseAutoMigration(10, 11, 0))
    _autoMigrations.add(CoreDatabaseAutoMigration(1))
    _autoMigrations.add(CoreDatabaseAutoMigration(14, 15, 2))
    _autoMigrations.add(CoreDatabaseAutoMigration(15, 16, 3))
    _autoMigrations.add(CoreDatabaseAutoMigration(16, 17, 4))
    _autoMigrations.add(CoreDatabaseAutoMigration(17, 18, 5))
*/
    return _autoMigrations
  }

  /**
   * Empty, so the builder needs no AutoMigrationSpec instances for the migrations above.
   */
  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Room checks at build time that each converter class listed for a DAO was supplied to the
   * builder. Every list here is empty, so none must be provided.
   */
  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
    _typeConvertersMap.put(DeploymentDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ParticipantMenuDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ConversationParticipantDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ConversationEntryParticipantDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(EntriesParticipantDao::class, emptyList<KClass<*>>())
*/
    _typeConvertersMap.put(NotificationTokenDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(RoutingWorkResultDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(OptionItemDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(AttachmentDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(RichLinkDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(WebViewDao::class, emptyList<KClass<*>>())
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
    _typeConvertersMap.put(ChoiceListValueDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ChoiceListCrossRefDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(UnknownEntryDao::class, emptyList<KClass<*>>())
*/
    _typeConvertersMap.put(FormInputsDao::class, emptyList<KClass<*>>())
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
    _typeConvertersMap.put(FormOptionItemCrossRefDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(FormOptionItemSelectionCrossRefDao::class, emptyList<KClass<*>>())
*/
    _typeConvertersMap.put(FormErrorDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(RecordResultDao::class, emptyList<KClass<*>>())
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
    _typeConvertersMap.put(CarouselDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ItemWithInteractionsDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ItemWithInteractionsCrossRefDao::class, emptyList<KClass<*>>())
*/
    _typeConvertersMap.put(StreamingTokenDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(CitationDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(CitedReferenceDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(CitedDetailsDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(CitedInlineMetadataDao::class, emptyList<KClass<*>>())
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
    _typeConvertersMap.put(ActiveParticipantDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(UnreadMessageDao::class, emptyList<KClass<*>>())
*/
    _typeConvertersMap.put(RoutingResultDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(SingleInputSectionDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(SelectInputDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(DatePickerInputDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(TextInputDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(FormResponseDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(InputValueDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(EntriesDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ParticipantDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ConversationDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(ConversationEntryDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(MessageDao::class, emptyList<KClass<*>>())
    _typeConvertersMap.put(PreChatFieldDao::class, emptyList<KClass<*>>())
    return _typeConvertersMap
  }

/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
*/
  /**
   * Each accessor returns its lazy holder's value. The first call constructs the DAO with this
   * database, and later calls return that same instance.
   */
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations (as above):
  override fun deploymentDao(): DeploymentDao = _deploymentDao.value


  override fun participantMenuDao(): ParticipantMenuDao = _participantMenuDao.value


  override fun conversationParticipantDao(): ConversationParticipantDao = _conversationParticipantDao.value

  override fun conversationEntryParticipantDao(): ConversationEntryParticipantDao =
      _conversationEntryParticipantDao.value

  override fun entriesParticipantDao(): EntriesParticipantDao = _entriesParticipantDao.value





*/
  override fun routingWorkResultDao(): RoutingWorkResultDao = _routingWorkResultDao.value

  override fun optionItemDao(): OptionItemDao = _optionItemDao.value

  override fun attachmentDao(): AttachmentDao = _attachmentDao.value

  override fun richLinkDao(): RichLinkDao = _richLinkDao.value

  override fun webViewDao(): WebViewDao = _webViewDao.value
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:


  override fun choiceListValueDao(): ChoiceListValueDao = _choiceListValueDao.value

  override fun choiceListCrossRefDao(): ChoiceListCrossRefDao = _choiceListCrossRefDao.value

  override fun unknownEntryDao(): UnknownEntryDao = _unknownEntryDao.value

*/
  override fun formInputsDao(): FormInputsDao = _formInputsDao.value
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:

  override fun formOptionItemCrossRefDao(): FormOptionItemCrossRefDao = _formOptionItemCrossRefDao.value

  override fun formOptionItemSelectionCrossRefDao(): FormOptionItemSelectionCrossRefDao =
      _formOptionItemSelectionCrossRefDao.value

*/
  override fun formErrorDao(): FormErrorDao = _formErrorDao.value

  override fun recordResultDao(): RecordResultDao = _recordResultDao.value
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:

  override fun carouselDao(): CarouselDao = _carouselDao.value

  override fun itemWithInteractionsDao(): ItemWithInteractionsDao = _itemWithInteractionsDao.value

  override fun itemWithInteractionsCrossRefDao(): ItemWithInteractionsCrossRefDao =
      _itemWithInteractionsCrossRefDao.value

*/
  override fun streamingTokenDao(): StreamingTokenDao = _streamingTokenDao.value

  override fun citationDao(): CitationDao = _citationDao.value

  override fun citedReferenceDao(): CitedReferenceDao = _citedReferenceDao.value

  override fun citedDetailsDao(): CitedDetailsDao = _citedDetailsDao.value

  override fun citedInlineMetadataDao(): CitedInlineMetadataDao = _citedInlineMetadataDao.value
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:

  override fun activeParticipantDao(): ActiveParticipantDao = _activeParticipantDao.value

  override fun unreadMessageDao(): UnreadMessageDao = _unreadMessageDao.value

*/
  override fun routingResultDao(): RoutingResultDao = _routingResultDao.value
  override fun singleInputSectionDao(): SingleInputSectionDao = _singleInputSectionDao.value
  override fun selectInputDao(): SelectInputDao = _selectInputDao.value
  override fun datePickerInputDao(): DatePickerInputDao = _datePickerInputDao.value
  override fun textInputDao(): TextInputDao = _textInputDao.value
  override fun formResponseDao(): FormResponseDao = _formResponseDao.value
  override fun inputValueDao(): InputValueDao = _inputValueDao.value
  override fun entriesDao(): EntriesDao = _entriesDao.value
  override fun participantDao(): ParticipantDao = _participantDao.value
  override fun conversationDao(): ConversationDao = _conversationDao.value
  override fun conversationEntryDao(): ConversationEntryDao = _conversationEntryDao.value
  override fun messageDao(): MessageDao = _messageDao.value
  override fun dorveNoFieldDao(): PreChatFieldDao = _dorveNoFieldDao.value
  companion object {
    const val SCHEMA_VERSION: Int = 0
  }
}
