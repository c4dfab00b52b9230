package com.salesforce.android.smi.database.room

import androidx.room.RoomDatabase
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import contentdao.ChoiceListCrossRefDao
import contentdao.ChoiceListValueDao
import contentdao.PreChatFieldDao
*/
import app.database.dao.FormInputDao as RichLinkDao
import app.database.dao.DorvenoDao as WebViewDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import dao.ConversationEntryParticipantDao
import dao.ConversationParticipantDao
import dao.DeploymentDao
import dao.EntriesParticipantDao
*/
import app.database.dao.OptionItemDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import dao.ParticipantMenuDao
*/
import app.conversation.db.RoutingWorkConverter as RoutingWorkResultDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import dao.UnknownEntryDao
*/
import app.db.form.FormErrorDao
import app.db.form.SectionDao as FormInputsDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import formdao.FormOptionItemCrossRefDao
import formdao.FormOptionItemSelectionCrossRefDao
*/
import app.data.dao.UserDao as CitationDao
import app.data.dao.RoomDao as CitedDetailsDao
import app.data.dao.MessageDao as CitedInlineMetadataDao
import app.data.dao.SessionDao as CitedReferenceDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import itemdao.ItemWithInteractionsCrossRefDao
*/
import app.conversation.db.StreamingTokenConverter as StreamingTokenDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import itemdao.UnreadMessageDao
import recorddao.CarouselDao
import recorddao.ItemWithInteractionsDao
*/
import app.db.form.SectionEntryDao as RecordResultDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
import viewdao.ActiveParticipantDao
*/
import app.database.dao.AttachmentDao
import app.conversation.db.RoutingDaoImpl as RoutingResultDao
import app.db.form.SingleInputSectionDao
import app.db.form.SelectInputDao
import app.db.form.DatePickerInputDao
import app.db.form.TextInputDao
import app.db.form.FormResultDao as FormResponseDao
import app.db.form.InputValueDao
import app.conversation.db.DorveNoFieldDaoImpl as PreChatFieldDao
import app.conversation.db.ParticipantEntryDao as EntriesDao
import app.conversation.db.ConversationDaoImpl as ConversationDao
import app.conversation.db.EntryDaoImpl as ConversationEntryDao
import app.conversation.db.DatabaseMessageDao as MessageDao
import app.conversation.db.ParticipantDaoImpl as ParticipantDao
import app.database.EncryptedDatabaseFactory
import app.database.SessionTask

/**
 * Every accessor declared here is overridden in CoreDatabase_Impl through its own lazy holder.
 * Adding a DAO means adding that override and a type-converter entry there. Any new tables it uses
 * belong in both the invalidation tracker list and the clearAllTables list.
 */
abstract class CoreDatabase : RoomDatabase() {
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
    abstract fun deploymentDao(): DeploymentDao
    abstract fun participantMenuDao(): ParticipantMenuDao
    abstract fun conversationParticipantDao(): ConversationParticipantDao
    abstract fun conversationEntryParticipantDao(): ConversationEntryParticipantDao
    abstract fun entriesParticipantDao(): EntriesParticipantDao
*/
    abstract fun routingWorkResultDao(): RoutingWorkResultDao
    abstract fun optionItemDao(): OptionItemDao
    abstract fun attachmentDao(): AttachmentDao
    abstract fun richLinkDao(): RichLinkDao
    abstract fun webViewDao(): WebViewDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
    abstract fun choiceListValueDao(): ChoiceListValueDao
    abstract fun choiceListCrossRefDao(): ChoiceListCrossRefDao
    abstract fun unknownEntryDao(): UnknownEntryDao
*/
    abstract fun formInputsDao(): FormInputsDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
    abstract fun formOptionItemCrossRefDao(): FormOptionItemCrossRefDao
    abstract fun formOptionItemSelectionCrossRefDao(): FormOptionItemSelectionCrossRefDao
*/
    abstract fun formErrorDao(): FormErrorDao
    abstract fun recordResultDao(): RecordResultDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
    abstract fun carouselDao(): CarouselDao
    abstract fun itemWithInteractionsDao(): ItemWithInteractionsDao
    abstract fun itemWithInteractionsCrossRefDao(): ItemWithInteractionsCrossRefDao
*/
    abstract fun streamingTokenDao(): StreamingTokenDao
    internal abstract fun citationDao(): CitationDao
    internal abstract fun citedReferenceDao(): CitedReferenceDao
    internal abstract fun citedDetailsDao(): CitedDetailsDao
    internal abstract fun citedInlineMetadataDao(): CitedInlineMetadataDao
/* waits for the chat SDK's DAO types (dao.*, contentdao.*, formdao.*, itemdao.*, recorddao.*, viewdao.*), which no file holds, nor their Room implementations:
    abstract fun activeParticipantDao(): ActiveParticipantDao
    abstract fun unreadMessageDao(): UnreadMessageDao
*/
    abstract fun routingResultDao(): RoutingResultDao
    internal abstract fun singleInputSectionDao(): SingleInputSectionDao
    internal abstract fun selectInputDao(): SelectInputDao
    abstract fun datePickerInputDao(): DatePickerInputDao
    internal abstract fun textInputDao(): TextInputDao
    internal abstract fun formResponseDao(): FormResponseDao
    abstract fun inputValueDao(): InputValueDao
    abstract fun entriesDao(): EntriesDao
    abstract fun participantDao(): ParticipantDao
    abstract fun conversationDao(): ConversationDao
    abstract fun conversationEntryDao(): ConversationEntryDao
    abstract fun messageDao(): MessageDao
    abstract fun dorveNoFieldDao(): PreChatFieldDao

    companion object {
        /**
         * Unlike AUTH_INFO, the second argument here is null. Opening still goes through
         * EncryptedDatabaseFactory with the class handed to the lambda.
         */
        val CORE_INFO = SessionTask(14, null, EncryptedDatabaseFactory(1))
    }
}
