package app.datasource

/**
 * The chat's local store of conversations and their entries (EntryRepository). Its members (getConversation, getEntryTimestamp,
 * getEntries, createConversation, countEntriesSince) wait with EntryRepository's bodies for the conversation DAO.
 */
interface ConversationDataSource
