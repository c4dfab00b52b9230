/*
 * Supplies Room's open hooks for two SQLite databases. Each constructor records which database it
 * serves, and every hook forwards to a stateless inner delegate chosen from that record. The
 * authorization delegate manages a single token table. The core delegate creates, drops and checks
 * a conversation schema of 41 tables, their indexes and three views, and turns on foreign-key
 * enforcement when each connection opens. Creation stamps room_master_table with the same identity
 * hash the matching constructor hands to the base class. Validation rebuilds the expected shape of
 * each table and view, reads the live one, and stops at the first difference.
 */
package app.database

import androidx.room.RoomDatabase as ConversationContinuation
import androidx.room.RoomOpenDelegate as ConversationRepository
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo
import com.salesforce.android.smi.database.room.AuthorizationDatabase_Impl
import com.salesforce.android.smi.database.room.CoreDatabase_Impl
import androidx.room.util.dropFtsSyncTriggers as finishMigration
import androidx.room.util.TableInfo.Companion as TableInfoReader
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.ViewInfo.Companion as SecurityConfig

/**
 * Room uses this object as the schema authority for one database file. The two secondary
 * constructors fix the schema version and identity hashes passed to the base class, and every
 * override below forwards to the delegate picked by schemaVersion. There is no primary
 * constructor, so both properties are assigned only in those constructors and never change
 * afterwards.
 */
class DatabaseOpenDelegate : ConversationRepository {

    /**
     * Declares the seven hooks each schema variant must supply. Because the class is sealed, its
     * only subclasses are the two inner classes in this file, which is why the selector's when can
     * send every value other than 0 to the core variant.
     */
    sealed class VersionedDatabaseDelegate {
        /**
         * Runs the CREATE statements for a fresh file and then stamps room_master_table with the
         * identity hash. Both implementations write that row last, after every table exists.
         */
        abstract fun createAllTables(connection: SQLiteConnection)

        /**
         * Removes the schema's own tables, and in the core variant its views as well. Both
         * implementations leave room_master_table in place.
         */
        abstract fun dropAllTables(connection: SQLiteConnection)

        /**
         * Called before migrations run; both variants do nothing here.
         */
        abstract fun onPreMigrate(connection: SQLiteConnection)

        /**
         * Called each time a connection opens. Per-connection settings such as foreign-key
         * enforcement belong here, because SQLite does not keep them in the file.
         */
        abstract fun onOpen(connection: SQLiteConnection)

        /**
         * Receives Room's onCreate call from the outer class. Both variants leave it empty, so
         * nothing extra runs after the tables are first created.
         */
        abstract fun onPreMigrate2(connection: SQLiteConnection)

        /**
         * Called after migrations; both variants use it to clear Room's FTS sync triggers.
         */
        abstract fun onPostMigrate(connection: SQLiteConnection)

        /**
         * Returns a valid result only when every expected table and view matches what the
         * connection reports. The first mismatch ends the check and supplies the message.
         */
        abstract fun onValidateSchema(connection: SQLiteConnection): ValidationResult
    }

    /**
     * Each forwarding override reads delegate afresh, and the getter builds a new inner-class
     * instance on every read. The instances have no fields of their own, only a reference to this
     * outer object, so building one per call costs an allocation and nothing more.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // Inside run the delegate is the innermost implicit receiver. The call therefore resolves
        // to the delegate's createAllTables rather than recursing into this override, and the same
        // resolution holds for every forwarding method below.
        delegate.run { createAllTables(connection) }
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        delegate.run { dropAllTables(connection) }
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        delegate.run { onPreMigrate(connection) }
    }

    /**
     * Forwards every connection open. In the core variant this is where foreign keys are switched
     * on before the database object is called.
     */
    override fun onOpen(connection: SQLiteConnection) {
        delegate.run { onOpen(connection) }
    }

    /**
     * Room's onCreate hook is routed to onPreMigrate2, not to a method named onCreate. Both
     * variants implement it as a no-op, so creating a database runs createAllTables and whatever
     * Room itself does, nothing else.
     */
    override fun onCreate(connection: SQLiteConnection) {
        delegate.run { onPreMigrate2(connection) }
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
        delegate.run { onPostMigrate(connection) }
    }

    /**
     * Hands the delegate's ValidationResult back unchanged, so the message built in the inner
     * class is the one Room reports.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        return delegate.run { onValidateSchema(connection) }
    }

    /**
     * Holds the concrete generated database this delegate was built for. Each onOpen casts it back
     * to that concrete type, so it must stay paired with schemaVersion.
     */
    val database: ConversationContinuation
    /**
     * Selects the schema variant. Only the authorization constructor sets 0, and only the core
     * constructor sets 1.
     */
    val schemaVersion: Int
    /**
     * Computed on every access rather than stored, so the chosen variant always follows
     * schemaVersion.
     */
    private val delegate: VersionedDatabaseDelegate
        get() = when (schemaVersion) {
            // Only 0 maps to the authorization schema. Any other value, including the core
            // constructor's 1, gets the core schema.
            0 -> AuthorizationVersionedDelegate()
            else -> CoreVersionedDatabaseDelegate()
        }

    /**
     * Core Database.
     */
    constructor(obj: CoreDatabase_Impl) : super(18, "eb3224fe9870f8ccb657c35248dea342", "f769df6e71d869ea76bae7a774e40525") {
        // The value 1 here only selects the core delegate. It is separate from the 18 passed to
        // the base class, which is the Room schema version of this database. The first hash
        // argument equals the identity hash that the core createAllTables writes into
        // room_master_table. The hash Room checks when opening and the hash stored at creation
        // agree only while both literals are changed together.
        schemaVersion = 1
        // Storing the core database object here is what makes the CoreDatabase_Impl cast in the
        // core onOpen hold.
        database = obj
    }

    /**
     * Authorization Database.
     */
    constructor(obj: AuthorizationDatabase_Impl) : super(1, "011ff6707b1816ff75f2855ad308d145", "ebbdd03c4b5a55c8eb0b4ef569b55b66") {
        // The value 0 routes every hook to the authorization delegate. The base class receives
        // schema version 1 and this database's two hashes. The first hash matches the value
        // inserted by the authorization createAllTables.
        schemaVersion = 0
        // Paired with schemaVersion 0, so the AuthorizationDatabase_Impl cast in the authorization
        // onOpen holds.
        database = obj
    }

    /**
     * Defines the schema for the database that holds a single token table with no foreign keys or
     * indexes. Its hooks create, drop and validate just that table.
     */
    inner class AuthorizationVersionedDelegate : VersionedDatabaseDelegate() {
        /**
         * Both CREATE statements use IF NOT EXISTS and the hash row uses INSERT OR REPLACE.
         * Running this again on an existing file therefore leaves the table intact and still holds
         * one hash row.
         */
        override fun createAllTables(connection: SQLiteConnection) {
            // Rows are keyed by isAuthenticated, so only one row can exist per flag value, and a
            // second insert with the same flag collides with the primary key. lastEventId defaults
            // to the quoted text '0', and isAuthenticated defaults to the bare word false.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseAuthorizationToken` (`jwt` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `lastEventId` TEXT NOT NULL DEFAULT '0', `isAuthenticated` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`isAuthenticated`))")
            // room_master_table is Room's own bookkeeping table. Neither dropAllTables nor
            // onValidateSchema in this class touches it.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // The fixed id makes INSERT OR REPLACE overwrite the same row each time, so this
            // statement never adds a second hash row.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '011ff6707b1816ff75f2855ad308d145')")
        }

        /**
         * Only the token table is dropped; room_master_table and its hash row survive.
         */
        override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseAuthorizationToken`")
        }

        /**
         * This schema needs no preparation before migrations.
         */
        override fun onPreMigrate(connection: SQLiteConnection) {
            //no-op
        }

        override fun onOpen(connection: SQLiteConnection) {
            (database as AuthorizationDatabase_Impl).n(connection)
        }

        /**
         * Empty, so the outer onCreate does nothing for this database.
         */
        override fun onPreMigrate2(connection: SQLiteConnection) {
            //no-op
        }

        /**
         * finishMigration is Room's dropFtsSyncTriggers under another name, and it removes Room's
         * FTS content-sync triggers. The only table created in this class is not an FTS table.
         */
        override fun onPostMigrate(connection: SQLiteConnection) {
            finishMigration(connection)
        }

        /**
         * Builds the expected TableInfo for the token table by hand and compares it with what the
         * connection reports. It returns success only when the two are equal.
         */
        override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
            val _columnsDatabaseAuthorizationToken = mutableMapOf<String, Column>()
            // Column arguments are, in order: name, declared type, not-null flag, position in the
            // primary key (0 when not part of it), SQL default text, and Room's created-from
            // marker. jwt is NOT NULL, sits outside the key and has no default.
            _columnsDatabaseAuthorizationToken.put("jwt", Column("jwt", "TEXT", true, 0, null, 1))
            _columnsDatabaseAuthorizationToken.put("refreshToken", Column("refreshToken", "TEXT", true, 0, null, 1))
            // The default is the SQL text from the CREATE statement with its quotes, so '0' here
            // must stay in step with DEFAULT '0' in the table definition.
            _columnsDatabaseAuthorizationToken.put("lastEventId", Column("lastEventId", "TEXT", true, 0, "'0'", 1))
            // Primary-key position 1, with no other column holding a position, mirrors PRIMARY
            // KEY(isAuthenticated). The default text false matches DEFAULT false in the table
            // definition.
            _columnsDatabaseAuthorizationToken.put("isAuthenticated", Column("isAuthenticated", "INTEGER", true, 1, "false", 1))
            // Empty sets record that the table has neither foreign keys nor indexes. An index
            // added to the CREATE statement but not here would make the comparison below fail.
            val _foreignKeysDatabaseAuthorizationToken = mutableSetOf<ForeignKey>()
            val _indicesDatabaseAuthorizationToken = mutableSetOf<Index>()
            // TableInfo takes the table name, columns, foreign keys and indexes in that order.
            val _infoDatabaseAuthorizationToken = TableInfo("DatabaseAuthorizationToken", _columnsDatabaseAuthorizationToken, _foreignKeysDatabaseAuthorizationToken, _indicesDatabaseAuthorizationToken)
            // TableInfoReader is TableInfo's companion, and its read queries the live table
            // through this connection. A missing table yields no columns, which cannot equal the
            // expected shape.
            val _existingDatabaseAuthorizationToken = TableInfoReader.read(connection, "DatabaseAuthorizationToken")
            // Equality covers the table name, columns, foreign keys and indexes. Drift in
            // nullability, key position or the index set therefore fails here.
            if (!_infoDatabaseAuthorizationToken.equals(_existingDatabaseAuthorizationToken)) {
                // The message names the table and prints the expected and found TableInfo one
                // after the other, so a failure shows both shapes side by side.
                return ValidationResult(false, "DatabaseAuthorizationToken(com.salesforce.android.smi.database.room.model.DatabaseAuthorizationToken).\n"
                        + " Expected:\n" + _infoDatabaseAuthorizationToken + "\n"
                        + " Found:\n" + _existingDatabaseAuthorizationToken)
            }
            // Reached only when the single table matched.
            return ValidationResult(true, null)
        }
    }

    /**
     * Defines the schema for the conversation database. createAllTables builds 41 tables, their
     * indexes and three views, and dropAllTables removes the same set. onOpen turns on foreign-key
     * enforcement, and onValidateSchema checks each table and view in creation order.
     */
    inner class CoreVersionedDatabaseDelegate : VersionedDatabaseDelegate() {
        /**
         * Most parents are created before their children, but not all. SQLite accepts a foreign
         * key that names a table not yet created and checks it only when rows change. Statements
         * such as DatabaseParticipantMenu, which references DatabaseConversationEntry created
         * further down, therefore still succeed.
         */
        override fun createAllTables(connection: SQLiteConnection) {
            // DatabaseDeployment is the root of the cascade tree. Deleting a deployment removes
            // its conversations through DatabaseConversation's foreign key. That in turn removes
            // their entries, messages and every payload row hanging off them.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseDeployment` (`developerName` TEXT NOT NULL, `organizationId` TEXT NOT NULL, PRIMARY KEY(`developerName`))")
            // Participants are keyed by subject alone, so a subject shared across conversations is
            // stored as one row. displayName falls back to the text User when an insert omits it.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseParticipant` (`subject` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `app` TEXT, `role` TEXT, `context` TEXT, `displayName` TEXT NOT NULL DEFAULT 'User', PRIMARY KEY(`subject`))")
            // Shares its key with the conversation entry it belongs to, which allows at most one
            // menu row per entry. The row is deleted together with that entry.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseParticipantMenu` (`entryId` TEXT NOT NULL, PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // identifier is a BLOB primary key, and lastActivityTimestamp defaults to 0. ON UPDATE
            // CASCADE means that changing a deployment's developerName rewrites the value here as
            // well.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversation` (`identifier` BLOB NOT NULL, `developerName` TEXT NOT NULL, `createdAt` INTEGER, `inboundHighWatermarkEntryId` TEXT, `outboundHighWatermarkEntryId` TEXT, `lastActivityTimestamp` INTEGER NOT NULL DEFAULT 0, `dorveNoSubmissionTimestamp` INTEGER, `isTermsAndConditionsEnabled` INTEGER, `isTermsAndConditionsRequired` INTEGER, `label` TEXT, `isChecked` INTEGER, `errorType` TEXT, PRIMARY KEY(`identifier`), FOREIGN KEY(`developerName`) REFERENCES `DatabaseDeployment`(`developerName`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // SQLite does not index foreign-key child columns on its own. This index lets the
            // cascade from DatabaseDeployment find the matching conversations without scanning the
            // whole table.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversation_developerName` ON `DatabaseConversation` (`developerName`)")
            // Links conversations and participants many-to-many without any foreign keys. Its rows
            // are therefore not removed by a cascade when a conversation or participant is
            // deleted.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversationParticipantCrossRef` (`identifier` BLOB NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`identifier`, `subject`))")
            // subject is the second column of the primary key, so lookups by participant need this
            // separate index.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationParticipantCrossRef_subject` ON `DatabaseConversationParticipantCrossRef` (`subject`)")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationParticipantCrossRef_identifier` ON `DatabaseConversationParticipantCrossRef` (`identifier`)")
            // Links entries to participants, again without foreign keys.
            // DatabaseUnreadMessageConversationEntries joins through this table to find the
            // participants tied to each entry.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversationEntryParticipantCrossRef` (`entryId` TEXT NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`entryId`, `subject`))")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationEntryParticipantCrossRef_subject` ON `DatabaseConversationEntryParticipantCrossRef` (`subject`)")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationEntryParticipantCrossRef_entryId` ON `DatabaseConversationEntryParticipantCrossRef` (`entryId`)")
            // Links DatabaseEntries rows, by unitId, to participant subjects;
            // DatabaseActiveParticipant starts its query from this table.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseEntriesParticipantCrossRef` (`unitId` INTEGER NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`unitId`, `subject`))")
            // Only subject gets its own index. Lookups by unitId can use the primary key, whose
            // leading column is unitId.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseEntriesParticipantCrossRef_subject` ON `DatabaseEntriesParticipantCrossRef` (`subject`)")
            // Notification tokens are keyed by an integer id, and capabilitiesVersion defaults to
            // the empty string.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseNotificationToken` (`deviceId` TEXT NOT NULL, `deviceToken` TEXT NOT NULL, `appVersion` TEXT, `status` TEXT NOT NULL, `capabilitiesVersion` TEXT NOT NULL DEFAULT '', `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // The central entry table. entryId is the primary key that most payload tables
            // reference. identifier is a second unique key, used by message replies, streaming
            // tokens and the inbound high watermark. isDirty defaults to true, and rows cascade
            // away with their conversation.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversationEntry` (`senderDisplayName` TEXT NOT NULL, `conversationId` BLOB NOT NULL, `identifier` TEXT NOT NULL, `entryType` TEXT NOT NULL, `transcriptedTimestamp` INTEGER, `timestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL, `entryId` TEXT NOT NULL, `isDirty` INTEGER NOT NULL DEFAULT true, `errorMessage` TEXT, `errorCode` INTEGER, PRIMARY KEY(`entryId`), FOREIGN KEY(`conversationId`) REFERENCES `DatabaseConversation`(`identifier`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // Makes conversation and transcript time unique as a pair, but transcriptedTimestamp
            // is nullable and SQLite treats NULLs as distinct in unique indexes. Any number of
            // entries without a timestamp may coexist in one conversation, yet two entries stamped
            // 500 in the same conversation cannot.
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_transcriptedTimestamp` ON `DatabaseConversationEntry` (`conversationId`, `transcriptedTimestamp`)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_identifier` ON `DatabaseConversationEntry` (`conversationId`, `identifier`)")
            // Forbids duplicate identifiers across all conversations. It is also what lets
            // DatabaseStreamingToken reference identifier: SQLite requires a foreign key's parent
            // columns to be the primary key or covered by a unique index. Without such an index,
            // writes to the child fail with a foreign key mismatch error.
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_identifier` ON `DatabaseConversationEntry` (`identifier`)")
            // Holds the message payload, at most one per entry since it uses entryId as its key.
            // inReplyToMessageId is matched against another entry's identifier by
            // DatabaseChoicesResponse. identifier defaults to the text -1, and wasRevised defaults
            // to NULL.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseMessage` (`entryId` TEXT NOT NULL, `messageType` TEXT NOT NULL, `formatType` TEXT NOT NULL, `text` TEXT, `inReplyToMessageId` TEXT, `messageReason` TEXT, `identifier` TEXT NOT NULL DEFAULT '-1', `wasRevised` INTEGER DEFAULT NULL, PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseMessage_entryId_inReplyToMessageId` ON `DatabaseMessage` (`entryId`, `inReplyToMessageId`)")
            // AUTOINCREMENT makes unitId values strictly increasing and never reused, even after
            // deletes, because SQLite records the highest value in sqlite_sequence. Several rows
            // may point at one entry through the indexed entryId.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseEntries` (`entryId` TEXT NOT NULL, `operation` TEXT NOT NULL, `displayName` TEXT NOT NULL, `unitId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // Indexes the foreign-key column so that deleting or re-keying an entry can find its
            // DatabaseEntries rows quickly.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseEntries_entryId` ON `DatabaseEntries` (`entryId`)")
            // Several routing results may share a parent entry. failureReason defaults to the
            // empty string, while the two nullable wait-time columns have no default.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRoutingResult` (`id` TEXT NOT NULL, `recordId` TEXT NOT NULL, `failureType` TEXT NOT NULL, `routingType` TEXT NOT NULL, `failureReason` TEXT NOT NULL DEFAULT '', `parentEntryId` TEXT NOT NULL, `isEWTRequested` INTEGER, `estimatedWaitTimeInSeconds` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRoutingResult_parentEntryId` ON `DatabaseRoutingResult` (`parentEntryId`)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRoutingWorkResult` (`id` TEXT NOT NULL, `workType` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRoutingWorkResult_parentEntryId` ON `DatabaseRoutingWorkResult` (`parentEntryId`)")
            // Keyed by optionId within parentId, so the same optionId can appear under different
            // parents, and optionValue defaults to NULL. The table has no foreign key, so cascades
            // never remove these rows.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseOptionItem` (`optionId` TEXT NOT NULL, `title` TEXT, `type` TEXT NOT NULL, `sortId` INTEGER NOT NULL, `optionValue` TEXT DEFAULT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`optionId`, `parentId`))")
            // Records which option was chosen for which entry; DatabaseChoicesResponse reads it.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseOptionItemCrossRef` (`entryId` TEXT NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`entryId`, `optionId`))")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseOptionItemCrossRef_optionId` ON `DatabaseOptionItemCrossRef` (`optionId`)")
            // The composite key (id, parentEntryId) allows the same attachment id under different
            // messages. The parent is DatabaseMessage, so deleting an entry cascades first to its
            // message and then to that message's attachments.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseAttachment` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `url` TEXT, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`, `parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseAttachment_parentEntryId` ON `DatabaseAttachment` (`parentEntryId`)")
            // imageId alone is the primary key. One image id therefore cannot appear under two
            // messages, even though a unique index also pairs it with parentEntryId.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRichLink` (`imageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `assetUrl` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `description` TEXT, `name` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`imageId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRichLink_parentEntryId` ON `DatabaseRichLink` (`parentEntryId`)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseRichLink_parentEntryId_imageId` ON `DatabaseRichLink` (`parentEntryId`, `imageId`)")
            // id alone is the key. queryParams and pathParams are NOT NULL text, while url and
            // formattedUrl may be NULL.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseWebView` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `queryParams` TEXT NOT NULL, `pathParams` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, `formattedUrl` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId` ON `DatabaseWebView` (`parentEntryId`)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId_id` ON `DatabaseWebView` (`parentEntryId`, `id`)")
            // Pre-chat style fields are keyed by name within a conversation. conversationId has no
            // foreign key to DatabaseConversation, so these rows survive conversation deletes.
            // isHidden defaults to the bare word false. order is a reserved word and works as a
            // column name only because it is quoted with backticks.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseDorveNoField` (`name` TEXT NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `required` INTEGER NOT NULL, `maxLength` INTEGER NOT NULL, `userInput` TEXT NOT NULL, `errorType` TEXT NOT NULL, `isHidden` INTEGER NOT NULL DEFAULT false, `conversationId` BLOB NOT NULL, `choiceListId` TEXT, `display` TEXT NOT NULL, PRIMARY KEY(`name`, `conversationId`))")
            // conversationId is only the second primary-key column, so fetching every field of one
            // conversation needs this index.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseDorveNoField_conversationId` ON `DatabaseDorveNoField` (`conversationId`)")
            // (name, conversationId) is already the primary key, so this three-column unique index
            // can never reject a row on its own. It serves as the unique parent key that
            // DatabaseChoiceListCrossRef's foreign key requires.
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseDorveNoField_name_conversationId_choiceListId` ON `DatabaseDorveNoField` (`name`, `conversationId`, `choiceListId`)")
            // Choice values are keyed by conversation and value id. Their foreign key on
            // (choiceListId, conversationId) matches the primary key of
            // DatabaseChoiceListCrossRef, which satisfies SQLite's parent-key rule even though
            // that table is created afterwards.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseChoiceListValue` (`order` INTEGER NOT NULL, `choiceListValueName` TEXT NOT NULL, `choiceListValueId` TEXT NOT NULL, `isDefaultValue` INTEGER NOT NULL, `label` TEXT NOT NULL, `choiceListId` TEXT NOT NULL, `conversationId` BLOB NOT NULL, PRIMARY KEY(`conversationId`, `choiceListValueId`), FOREIGN KEY(`choiceListId`, `conversationId`) REFERENCES `DatabaseChoiceListCrossRef`(`choiceListId`, `conversationId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // Indexes the foreign-key columns so that cascades from DatabaseChoiceListCrossRef can
            // locate child values without a scan.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseChoiceListValue_choiceListId_conversationId` ON `DatabaseChoiceListValue` (`choiceListId`, `conversationId`)")
            // The three-column foreign key must list its columns in the same order as the unique
            // index on DatabaseDorveNoField. Deleting or renaming a pre-chat field cascades here
            // and then on to DatabaseChoiceListValue.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseChoiceListCrossRef` (`name` TEXT NOT NULL, `choiceListId` TEXT NOT NULL, `conversationId` BLOB NOT NULL, PRIMARY KEY(`choiceListId`, `conversationId`), FOREIGN KEY(`name`, `conversationId`, `choiceListId`) REFERENCES `DatabaseDorveNoField`(`name`, `conversationId`, `choiceListId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseChoiceListCrossRef_conversationId` ON `DatabaseChoiceListCrossRef` (`conversationId`)")
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseChoiceListCrossRef_name_conversationId_choiceListId` ON `DatabaseChoiceListCrossRef` (`name`, `conversationId`, `choiceListId`)")
            // Each row is keyed by id and tied to a conversation entry through the indexed
            // parentEntryId, so it cascades with that entry.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseUnknownEntry` (`id` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseUnknownEntry_parentEntryId` ON `DatabaseUnknownEntry` (`parentEntryId`)")
            // Allows one row per message, because its primary key is the message's entryId.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormInputs` (`parentEntryId` TEXT NOT NULL, `formTitle` TEXT NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // Sections receive increasing AUTOINCREMENT ids. The three input tables hang off this
            // id, and through DatabaseSelectInput so does the form option cross-reference.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseSingleInputSection` (`parentEntryId` TEXT NOT NULL, `nextSectionInputId` TEXT, `submitForm` INTEGER, `sectionType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseSingleInputSection_parentEntryId` ON `DatabaseSingleInputSection` (`parentEntryId`)")
            // The key is (id, parentSectionId). multipleSelection is required, while
            // selectedOptionIndex may be NULL.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseSelectInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `multipleSelection` INTEGER NOT NULL, `selectedOptionIndex` INTEGER, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // Being unique on parentSectionId, this index limits a section to at most one select
            // input. It also makes parentSectionId a valid parent key for
            // DatabaseFormOptionItemCrossRef.
            connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseSelectInput_parentSectionId` ON `DatabaseSelectInput` (`parentSectionId`)")
            // Date bounds and the date format are stored as nullable text, and rows cascade with
            // their section.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseDatePickerInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `dateFormat` TEXT, `startDate` TEXT, `minimumDate` TEXT, `maximumDate` TEXT, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseDatePickerInput_parentSectionId` ON `DatabaseDatePickerInput` (`parentSectionId`)")
            // Uses the same key shape as the other inputs, with nullable text-entry settings such
            // as maximumCharacterCount and keyboardType.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseTextInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `textInputType` TEXT, `placeholder` TEXT, `prefixText` TEXT, `maximumCharacterCount` INTEGER, `textContentType` TEXT, `keyboardType` TEXT, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseTextInput_parentSectionId` ON `DatabaseTextInput` (`parentSectionId`)")
            // References DatabaseSelectInput by parentSectionId, which is valid only because that
            // table has a unique index on the column. Deleting a select input removes its option
            // links.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormOptionItemCrossRef` (`parentSectionId` INTEGER NOT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`parentSectionId`, `parentId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSelectInput`(`parentSectionId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseFormOptionItemCrossRef_parentId` ON `DatabaseFormOptionItemCrossRef` (`parentId`)")
            // Links an input value's AUTOINCREMENT id to option ids. It references
            // DatabaseInputValue, which is created later in this method.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormOptionItemSelectionCrossRef` (`id` INTEGER NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`id`, `optionId`), FOREIGN KEY(`id`) REFERENCES `DatabaseInputValue`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseFormOptionItemSelectionCrossRef_optionId` ON `DatabaseFormOptionItemSelectionCrossRef` (`optionId`)")
            // Allows one response per message, keyed by the message's entryId. Form errors, record
            // results and input values cascade from it.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormResponse` (`parentEntryId` TEXT NOT NULL, `resultType` TEXT NOT NULL, `formTitle` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // DatabaseFormError here and DatabaseRecordResult in the next statement both use
            // parentEntryId as their primary key, so each response has at most one of each.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormError` (`parentEntryId` TEXT NOT NULL, `errorType` TEXT NOT NULL, `errorMessage` TEXT NOT NULL, `errorCode` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRecordResult` (`parentEntryId` TEXT NOT NULL, `recordReferenceId` TEXT NOT NULL, `isCreated` INTEGER NOT NULL, `resultMessage` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // Allows many values per response, each with its own AUTOINCREMENT id that the
            // selection cross-reference points to.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseInputValue` (`parentEntryId` TEXT NOT NULL, `inputValueType` TEXT NOT NULL, `inputValueId` TEXT NOT NULL, `inputValueLabel` TEXT, `valueType` TEXT, `value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseInputValue_parentEntryId` ON `DatabaseInputValue` (`parentEntryId`)")
            // A carousel row exists at most once per message and is the parent of its items.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCarousel` (`parentEntryId` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // Items receive AUTOINCREMENT itemId values and cascade from the carousel, which in
            // turn cascades from the message.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractions` (`parentEntryId` TEXT NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT, `imageId` TEXT NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseCarousel`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractions_parentEntryId` ON `DatabaseItemWithInteractions` (`parentEntryId`)")
            // Links an item to parent ids; removing the item removes its links.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractionsCrossRef` (`itemId` INTEGER NOT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`itemId`, `parentId`), FOREIGN KEY(`itemId`) REFERENCES `DatabaseItemWithInteractions`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractionsCrossRef_parentId` ON `DatabaseItemWithInteractionsCrossRef` (`parentId`)")
            // Keyed by (targetMessageIdentifier, sequenceNumber), so each sequence number can be
            // stored only once per target. The target is an entry identifier, not an entryId, and
            // deleting that entry or changing its identifier cascades here. batchNumber defaults
            // to the number -1, and turnId defaults to the text -1.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseStreamingToken` (`tokenType` TEXT NOT NULL, `sequenceNumber` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `targetMessageIdentifier` TEXT NOT NULL, `batchNumber` INTEGER NOT NULL DEFAULT -1, `turnId` TEXT NOT NULL DEFAULT '-1', `text` TEXT, `valid` INTEGER, `reason` TEXT, PRIMARY KEY(`targetMessageIdentifier`, `sequenceNumber`), FOREIGN KEY(`targetMessageIdentifier`) REFERENCES `DatabaseConversationEntry`(`identifier`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // Each citation gets its own AUTOINCREMENT id. Cited references and cited details are
            // one-to-one with a citation, because each uses that id as its primary key.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCitation` (`parentEntryId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseCitation_parentEntryId` ON `DatabaseCitation` (`parentEntryId`)")
            // parentId is both the primary key and the foreign key, so a citation has at most one
            // cited reference. url is required, while recordId and label are optional.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCitedReference` (`parentId` INTEGER NOT NULL, `citedReferenceType` TEXT NOT NULL, `url` TEXT NOT NULL, `recordId` TEXT, `label` TEXT, PRIMARY KEY(`parentId`), FOREIGN KEY(`parentId`) REFERENCES `DatabaseCitation`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCitedDetails` (`parentId` INTEGER NOT NULL, `citedDetailsType` TEXT NOT NULL, PRIMARY KEY(`parentId`), FOREIGN KEY(`parentId`) REFERENCES `DatabaseCitation`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // Many inline metadata rows may share one details parent. Claim bounds are optional
            // integers. Deleting a citation cascades to its details and then to these rows.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCitedInlineMetadata` (`parentId` INTEGER NOT NULL, `citedLocationOffset` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `claimStartOffset` INTEGER, `claimEndOffset` INTEGER, FOREIGN KEY(`parentId`) REFERENCES `DatabaseCitedDetails`(`parentId`) ON UPDATE CASCADE ON DELETE CASCADE )")
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseCitedInlineMetadata_parentId` ON `DatabaseCitedInlineMetadata` (`parentId`)")
            // For each conversation and subject, keeps the ParticipantChanged row with the largest
            // transcriptedTimestamp. SQLite fills bare columns such as operation from the row that
            // supplied MAX, so HAVING operation = 'Add' keeps only subjects whose latest change
            // was an add. Example: Add at 10 then Remove at 20 yields Remove, and the subject
            // drops out; a later Add at 30 brings it back. Without IF NOT EXISTS, this statement
            // fails if the view already exists.
            connection.execSQL("CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n" +
                    "\n" +
                    "        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n" +
                    "            ON unitId = parentUnitId\n" +
                    "\n" +
                    "            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n" +
                    "            ON entryId = parentEntryId AND entryType = 'ParticipantChanged'\n" +
                    "\n" +
                    "        GROUP BY conversationId, subject\n" +
                    "        HAVING operation = 'Add'\n" +
                    "        ORDER BY transcriptedTimestamp ASC")
            // For each chosen option, follows the choosing entry to its message, then matches
            // inReplyToMessageId against another entry's identifier and exposes that entry's id as
            // originalEntryId. The inner joins drop any choice whose message is missing, whose
            // inReplyToMessageId is NULL, or that replies to an identifier not stored.
            connection.execSQL("CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef\n" +
                    "        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n" +
                    "            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n" +
                    "\n" +
                    "                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier")
            // Lists Message entries linked to non-local participants whose role is not System and
            // that are newer than the conversation's inbound watermark entry, or -1 when there is
            // none. Example: watermark at 100 and messages at 90, 100 and 150 leave only 150. NULL
            // roles and NULL timestamps fail the comparisons, and an entry linked to two such
            // participants appears twice. The double-quoted words act as strings only because no
            // column bears those names.
            connection.execSQL("CREATE VIEW `DatabaseUnreadMessageConversationEntries` AS SELECT ce.conversationId, ce.entryId FROM DatabaseConversationEntry as ce\n" +
                    "            INNER JOIN DatabaseConversationEntryParticipantCrossRef as cep ON cep.entryId = ce.entryId\n" +
                    "            INNER JOIN DatabaseParticipant as p ON p.subject = cep.subject AND p.isLocal = 0 AND p.role != \"System\"\n" +
                    "            INNER JOIN DatabaseConversation as c ON c.identifier =  ce.conversationId\n" +
                    "\n" +
                    "        WHERE ce.entryType = \"Message\" AND ce.transcriptedTimestamp > COALESCE(\n" +
                    "            (SELECT transcriptedTimestamp FROM DatabaseConversationEntry as cew WHERE cew.identifier = c.inboundHighWatermarkEntryId),-1)")
            // The core hash row is written last, after every table and view has been created.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // Uses the same fixed-id INSERT OR REPLACE as the authorization schema, so the table
            // keeps a single hash row, here holding the core identity hash.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb3224fe9870f8ccb657c35248dea342')")
        }

        /**
         * Drops the 41 tables in creation order and then the three views. IF EXISTS turns each
         * step into a no-op for objects already gone.
         */
        override fun dropAllTables(connection: SQLiteConnection) {
            // Parents are dropped before their children here. When foreign keys are enforced on
            // the connection, SQLite runs an implicit DELETE before dropping a table. The ON
            // DELETE CASCADE rules then empty the child tables, and the later drops remove them.
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseDeployment`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseParticipant`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseParticipantMenu`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseConversation`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseConversationParticipantCrossRef`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseConversationEntryParticipantCrossRef`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseEntriesParticipantCrossRef`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseNotificationToken`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseConversationEntry`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseMessage`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseEntries`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseRoutingResult`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseRoutingWorkResult`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseOptionItem`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseOptionItemCrossRef`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseAttachment`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseRichLink`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseWebView`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseDorveNoField`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseChoiceListValue`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseChoiceListCrossRef`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseUnknownEntry`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseFormInputs`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseSingleInputSection`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseSelectInput`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseDatePickerInput`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseTextInput`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseFormOptionItemCrossRef`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseFormOptionItemSelectionCrossRef`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseFormResponse`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseFormError`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseRecordResult`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseInputValue`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseCarousel`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseItemWithInteractions`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseItemWithInteractionsCrossRef`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseStreamingToken`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseCitation`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseCitedReference`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseCitedDetails`")
            connection.execSQL("DROP TABLE IF EXISTS `DatabaseCitedInlineMetadata`")
            // Views are dropped after the tables they select from. SQLite lets a view outlive its
            // tables; the view fails only if it is queried.
            connection.execSQL("DROP VIEW IF EXISTS `DatabaseActiveParticipant`")
            connection.execSQL("DROP VIEW IF EXISTS `DatabaseChoicesResponse`")
            connection.execSQL("DROP VIEW IF EXISTS `DatabaseUnreadMessageConversationEntries`")
        }

        /**
         * The core schema needs no preparation before migrations.
         */
        override fun onPreMigrate(connection: SQLiteConnection) {
            //no-op
        }

        override fun onOpen(connection: SQLiteConnection) {
            connection.execSQL("PRAGMA foreign_keys = ON")
            (database as CoreDatabase_Impl).n(connection)
        }

        /**
         * Empty, so creating the core database triggers nothing beyond table creation.
         */
        override fun onPreMigrate2(connection: SQLiteConnection) {
            //no-op
        }

        /**
         * Performs the same trigger cleanup as the authorization schema; none of the core tables
         * is an FTS table either.
         */
        override fun onPostMigrate(connection: SQLiteConnection) {
            finishMigration(connection)
        }

        /**
         * Checks the 41 tables in the order createAllTables builds them and then the three views.
         * It returns at the first mismatch, so a failure names only the earliest object that
         * differs.
         */
        override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
            // Every table block follows one pattern. It builds columns keyed by name and foreign
            // keys and indexes as sets, wraps them in a TableInfo, reads the live table, compares
            // the two, and returns early on failure.
            val _columnsDatabaseDeployment = mutableMapOf<String, Column>()
            // developerName is the only primary-key column, so its position is 1; organizationId
            // sits outside the key and gets 0.
            _columnsDatabaseDeployment.put("developerName", Column("developerName", "TEXT", true, 1, null, 1))
            _columnsDatabaseDeployment.put("organizationId", Column("organizationId", "TEXT", true, 0, null, 1))
            val _foreignKeysDatabaseDeployment = mutableSetOf<ForeignKey>()
            val _indicesDatabaseDeployment = mutableSetOf<Index>()
            val _infoDatabaseDeployment = TableInfo("DatabaseDeployment", _columnsDatabaseDeployment, _foreignKeysDatabaseDeployment, _indicesDatabaseDeployment)
            val _existingDatabaseDeployment = TableInfoReader.read(connection, "DatabaseDeployment")
            // A difference in any column, foreign key or index of this table ends validation here,
            // before any later table is checked.
            if (!_infoDatabaseDeployment.equals(_existingDatabaseDeployment)) {
                return ValidationResult(false, "DatabaseDeployment(com.salesforce.android.smi.database.room.model.DatabaseDeployment).\n"
                        + " Expected:\n" + _infoDatabaseDeployment + "\n"
                        + " Found:\n" + _existingDatabaseDeployment)
            }
            val _columnsDatabaseParticipant = mutableMapOf<String, Column>()
            _columnsDatabaseParticipant.put("subject", Column("subject", "TEXT", true, 1, null, 1))
            _columnsDatabaseParticipant.put("isLocal", Column("isLocal", "INTEGER", true, 0, null, 1))
            _columnsDatabaseParticipant.put("app", Column("app", "TEXT", false, 0, null, 1))
            _columnsDatabaseParticipant.put("role", Column("role", "TEXT", false, 0, null, 1))
            _columnsDatabaseParticipant.put("context", Column("context", "TEXT", false, 0, null, 1))
            // The expected default is written as 'User' with its quotes, matching DEFAULT 'User'
            // in the CREATE statement.
            _columnsDatabaseParticipant.put("displayName", Column("displayName", "TEXT", true, 0, "'User'", 1))
            val _foreignKeysDatabaseParticipant = mutableSetOf<ForeignKey>()
            val _indicesDatabaseParticipant = mutableSetOf<Index>()
            val _infoDatabaseParticipant = TableInfo("DatabaseParticipant", _columnsDatabaseParticipant, _foreignKeysDatabaseParticipant, _indicesDatabaseParticipant)
            val _existingDatabaseParticipant = TableInfoReader.read(connection, "DatabaseParticipant")
            if (!_infoDatabaseParticipant.equals(_existingDatabaseParticipant)) {
                return ValidationResult(false, "DatabaseParticipant(com.salesforce.android.smi.database.room.model.DatabaseParticipant).\n"
                        + " Expected:\n" + _infoDatabaseParticipant + "\n"
                        + " Found:\n" + _existingDatabaseParticipant)
            }
            val _columnsDatabaseParticipantMenu = mutableMapOf<String, Column>()
            _columnsDatabaseParticipantMenu.put("entryId", Column("entryId", "TEXT", true, 1, null, 1))
            val _foreignKeysDatabaseParticipantMenu = mutableSetOf<ForeignKey>()
            // ForeignKey arguments are, in order: parent table, ON DELETE action, ON UPDATE
            // action, child columns and parent columns. CASCADE for both actions mirrors the table
            // definition.
            _foreignKeysDatabaseParticipantMenu.add(ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("entryId"), listOf("entryId")))
            val _indicesDatabaseParticipantMenu = mutableSetOf<Index>()
            val _infoDatabaseParticipantMenu = TableInfo("DatabaseParticipantMenu", _columnsDatabaseParticipantMenu, _foreignKeysDatabaseParticipantMenu, _indicesDatabaseParticipantMenu)
            val _existingDatabaseParticipantMenu = TableInfoReader.read(connection, "DatabaseParticipantMenu")
            if (!_infoDatabaseParticipantMenu.equals(_existingDatabaseParticipantMenu)) {
                return ValidationResult(false, "DatabaseParticipantMenu(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseParticipantMenu).\n"
                        + " Expected:\n" + _infoDatabaseParticipantMenu + "\n"
                        + " Found:\n" + _existingDatabaseParticipantMenu)
            }
            val _columnsDatabaseConversation = mutableMapOf<String, Column>()
            _columnsDatabaseConversation.put("identifier", Column("identifier", "BLOB", true, 1, null, 1))
            _columnsDatabaseConversation.put("developerName", Column("developerName", "TEXT", true, 0, null, 1))
            _columnsDatabaseConversation.put("createdAt", Column("createdAt", "INTEGER", false, 0, null, 1))
            _columnsDatabaseConversation.put("inboundHighWatermarkEntryId", Column("inboundHighWatermarkEntryId", "TEXT", false, 0, null, 1))
            _columnsDatabaseConversation.put("outboundHighWatermarkEntryId", Column("outboundHighWatermarkEntryId", "TEXT", false, 0, null, 1))
            // The default text 0 has no quotes and mirrors DEFAULT 0, unlike the quoted '0' of the
            // authorization token.
            _columnsDatabaseConversation.put("lastActivityTimestamp", Column("lastActivityTimestamp", "INTEGER", true, 0, "0", 1))
            _columnsDatabaseConversation.put("dorveNoSubmissionTimestamp", Column("dorveNoSubmissionTimestamp", "INTEGER", false, 0, null, 1))
            _columnsDatabaseConversation.put("isTermsAndConditionsEnabled", Column("isTermsAndConditionsEnabled", "INTEGER", false, 0, null, 1))
            _columnsDatabaseConversation.put("isTermsAndConditionsRequired", Column("isTermsAndConditionsRequired", "INTEGER", false, 0, null, 1))
            _columnsDatabaseConversation.put("label", Column("label", "TEXT", false, 0, null, 1))
            _columnsDatabaseConversation.put("isChecked", Column("isChecked", "INTEGER", false, 0, null, 1))
            _columnsDatabaseConversation.put("errorType", Column("errorType", "TEXT", false, 0, null, 1))
            val _foreignKeysDatabaseConversation = mutableSetOf<ForeignKey>()
            // Checks that conversations still point at DatabaseDeployment(developerName) with both
            // cascade actions.
            _foreignKeysDatabaseConversation.add(ForeignKey("DatabaseDeployment", "CASCADE", "CASCADE", listOf("developerName"), listOf("developerName")))
            val _indicesDatabaseConversation = mutableSetOf<Index>()
            // Index arguments are name, unique flag, columns and sort orders. Each column is
            // ascending, as in the CREATE INDEX statement, and the name must match exactly.
            _indicesDatabaseConversation.add(Index("index_DatabaseConversation_developerName", false, listOf("developerName"), listOf("ASC")))
            val _infoDatabaseConversation = TableInfo("DatabaseConversation", _columnsDatabaseConversation, _foreignKeysDatabaseConversation, _indicesDatabaseConversation)
            val _existingDatabaseConversation = TableInfoReader.read(connection, "DatabaseConversation")
            if (!_infoDatabaseConversation.equals(_existingDatabaseConversation)) {
                return ValidationResult(false, "DatabaseConversation(com.salesforce.android.smi.database.room.model.DatabaseConversation).\n"
                        + " Expected:\n" + _infoDatabaseConversation + "\n"
                        + " Found:\n" + _existingDatabaseConversation)
            }
            val _columnsDatabaseConversationParticipantCrossRef = mutableMapOf<String, Column>()
            _columnsDatabaseConversationParticipantCrossRef.put("identifier", Column("identifier", "BLOB", true, 1, null, 1))
            // Positions 1 and 2 reproduce PRIMARY KEY(identifier, subject). Swapping them would
            // describe a different key and fail the comparison.
            _columnsDatabaseConversationParticipantCrossRef.put("subject", Column("subject", "TEXT", true, 2, null, 1))
            val _foreignKeysDatabaseConversationParticipantCrossRef = mutableSetOf<ForeignKey>()
            val _indicesDatabaseConversationParticipantCrossRef = mutableSetOf<Index>()
            // Both indexes go into a set, so only their presence and definitions matter, not the
            // order in which they are added.
            _indicesDatabaseConversationParticipantCrossRef.add(Index("index_DatabaseConversationParticipantCrossRef_subject", false, listOf("subject"), listOf("ASC")))
            _indicesDatabaseConversationParticipantCrossRef.add(Index("index_DatabaseConversationParticipantCrossRef_identifier", false, listOf("identifier"), listOf("ASC")))
            val _infoDatabaseConversationParticipantCrossRef = TableInfo("DatabaseConversationParticipantCrossRef", _columnsDatabaseConversationParticipantCrossRef, _foreignKeysDatabaseConversationParticipantCrossRef, _indicesDatabaseConversationParticipantCrossRef)
            val _existingDatabaseConversationParticipantCrossRef = TableInfoReader.read(connection, "DatabaseConversationParticipantCrossRef")
            if (!_infoDatabaseConversationParticipantCrossRef.equals(_existingDatabaseConversationParticipantCrossRef)) {
                return ValidationResult(false, "DatabaseConversationParticipantCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseConversationParticipantCrossRef).\n"
                        + " Expected:\n" + _infoDatabaseConversationParticipantCrossRef + "\n"
                        + " Found:\n" + _existingDatabaseConversationParticipantCrossRef)
            }
            val _columnsDatabaseConversationEntryParticipantCrossRef = mutableMapOf<String, Column>()
            _columnsDatabaseConversationEntryParticipantCrossRef.put("entryId", Column("entryId", "TEXT", true, 1, null, 1))
            _columnsDatabaseConversationEntryParticipantCrossRef.put("subject", Column("subject", "TEXT", true, 2, null, 1))
            val _foreignKeysDatabaseConversationEntryParticipantCrossRef = mutableSetOf<ForeignKey>()
            val _indicesDatabaseConversationEntryParticipantCrossRef = mutableSetOf<Index>()
            _indicesDatabaseConversationEntryParticipantCrossRef.add(Index("index_DatabaseConversationEntryParticipantCrossRef_subject", false, listOf("subject"), listOf("ASC")))
            _indicesDatabaseConversationEntryParticipantCrossRef.add(Index("index_DatabaseConversationEntryParticipantCrossRef_entryId", false, listOf("entryId"), listOf("ASC")))
            val _infoDatabaseConversationEntryParticipantCrossRef = TableInfo("DatabaseConversationEntryParticipantCrossRef", _columnsDatabaseConversationEntryParticipantCrossRef, _foreignKeysDatabaseConversationEntryParticipantCrossRef, _indicesDatabaseConversationEntryParticipantCrossRef)
            val _existingDatabaseConversationEntryParticipantCrossRef = TableInfoReader.read(connection, "DatabaseConversationEntryParticipantCrossRef")
            if (!_infoDatabaseConversationEntryParticipantCrossRef.equals(_existingDatabaseConversationEntryParticipantCrossRef)) {
                return ValidationResult(false, "DatabaseConversationEntryParticipantCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseConversationEntryParticipantCrossRef).\n"
                        + " Expected:\n" + _infoDatabaseConversationEntryParticipantCrossRef + "\n"
                        + " Found:\n" + _existingDatabaseConversationEntryParticipantCrossRef)
            }
            val _columnsDatabaseEntriesParticipantCrossRef = mutableMapOf<String, Column>()
            // unitId is a plain key column here, not AUTOINCREMENT; DatabaseActiveParticipant
            // joins it to DatabaseEntries.unitId.
            _columnsDatabaseEntriesParticipantCrossRef.put("unitId", Column("unitId", "INTEGER", true, 1, null, 1))
            _columnsDatabaseEntriesParticipantCrossRef.put("subject", Column("subject", "TEXT", true, 2, null, 1))
            val _foreignKeysDatabaseEntriesParticipantCrossRef = mutableSetOf<ForeignKey>()
            val _indicesDatabaseEntriesParticipantCrossRef = mutableSetOf<Index>()
            _indicesDatabaseEntriesParticipantCrossRef.add(Index("index_DatabaseEntriesParticipantCrossRef_subject", false, listOf("subject"), listOf("ASC")))
            val _infoDatabaseEntriesParticipantCrossRef = TableInfo("DatabaseEntriesParticipantCrossRef", _columnsDatabaseEntriesParticipantCrossRef, _foreignKeysDatabaseEntriesParticipantCrossRef, _indicesDatabaseEntriesParticipantCrossRef)
            val _existingDatabaseEntriesParticipantCrossRef = TableInfoReader.read(connection, "DatabaseEntriesParticipantCrossRef")
            if (!_infoDatabaseEntriesParticipantCrossRef.equals(_existingDatabaseEntriesParticipantCrossRef)) {
                return ValidationResult(false, "DatabaseEntriesParticipantCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseEntriesParticipantCrossRef).\n"
                        + " Expected:\n" + _infoDatabaseEntriesParticipantCrossRef + "\n"
                        + " Found:\n" + _existingDatabaseEntriesParticipantCrossRef)
            }
            val _columnsDatabaseNotificationToken = mutableMapOf<String, Column>()
            _columnsDatabaseNotificationToken.put("deviceId", Column("deviceId", "TEXT", true, 0, null, 1))
            _columnsDatabaseNotificationToken.put("deviceToken", Column("deviceToken", "TEXT", true, 0, null, 1))
            _columnsDatabaseNotificationToken.put("appVersion", Column("appVersion", "TEXT", false, 0, null, 1))
            _columnsDatabaseNotificationToken.put("status", Column("status", "TEXT", true, 0, null, 1))
            // The empty-string default appears as two single quotes, the literal text of DEFAULT
            // ''.
            _columnsDatabaseNotificationToken.put("capabilitiesVersion", Column("capabilitiesVersion", "TEXT", true, 0, "''", 1))
            // id is declared last in the table but is its primary key, so it has position 1.
            _columnsDatabaseNotificationToken.put("id", Column("id", "INTEGER", true, 1, null, 1))
            val _foreignKeysDatabaseNotificationToken = mutableSetOf<ForeignKey>()
            val _indicesDatabaseNotificationToken = mutableSetOf<Index>()
            val _infoDatabaseNotificationToken = TableInfo("DatabaseNotificationToken", _columnsDatabaseNotificationToken, _foreignKeysDatabaseNotificationToken, _indicesDatabaseNotificationToken)
            val _existingDatabaseNotificationToken = TableInfoReader.read(connection, "DatabaseNotificationToken")
            if (!_infoDatabaseNotificationToken.equals(_existingDatabaseNotificationToken)) {
                return ValidationResult(false, "DatabaseNotificationToken(com.salesforce.android.smi.database.room.model.DatabaseNotificationToken).\n"
                        + " Expected:\n" + _infoDatabaseNotificationToken + "\n"
                        + " Found:\n" + _existingDatabaseNotificationToken)
            }
            val _columnsDatabaseConversationEntry = mutableMapOf<String, Column>()
            _columnsDatabaseConversationEntry.put("senderDisplayName", Column("senderDisplayName", "TEXT", true, 0, null, 1))
            _columnsDatabaseConversationEntry.put("conversationId", Column("conversationId", "BLOB", true, 0, null, 1))
            _columnsDatabaseConversationEntry.put("identifier", Column("identifier", "TEXT", true, 0, null, 1))
            _columnsDatabaseConversationEntry.put("entryType", Column("entryType", "TEXT", true, 0, null, 1))
            _columnsDatabaseConversationEntry.put("transcriptedTimestamp", Column("transcriptedTimestamp", "INTEGER", false, 0, null, 1))
            _columnsDatabaseConversationEntry.put("timestamp", Column("timestamp", "INTEGER", true, 0, null, 1))
            _columnsDatabaseConversationEntry.put("status", Column("status", "INTEGER", true, 0, null, 1))
            _columnsDatabaseConversationEntry.put("entryId", Column("entryId", "TEXT", true, 1, null, 1))
            // isDirty's expected default is the bare word true, as written in the CREATE
            // statement.
            _columnsDatabaseConversationEntry.put("isDirty", Column("isDirty", "INTEGER", true, 0, "true", 1))
            _columnsDatabaseConversationEntry.put("errorMessage", Column("errorMessage", "TEXT", false, 0, null, 1))
            _columnsDatabaseConversationEntry.put("errorCode", Column("errorCode", "INTEGER", false, 0, null, 1))
            val _foreignKeysDatabaseConversationEntry = mutableSetOf<ForeignKey>()
            // The child column conversationId maps to the parent column identifier, so the names
            // differ on the two sides of this foreign key.
            _foreignKeysDatabaseConversationEntry.add(ForeignKey("DatabaseConversation", "CASCADE", "CASCADE", listOf("conversationId"), listOf("identifier")))
            val _indicesDatabaseConversationEntry = mutableSetOf<Index>()
            // The unique flag is true for all three entry indexes, matching the three CREATE
            // UNIQUE INDEX statements. Dropping UNIQUE from any of them would fail this
            // comparison.
            _indicesDatabaseConversationEntry.add(Index("index_DatabaseConversationEntry_conversationId_transcriptedTimestamp", true, listOf("conversationId", "transcriptedTimestamp"), listOf("ASC", "ASC")))
            _indicesDatabaseConversationEntry.add(Index("index_DatabaseConversationEntry_conversationId_identifier", true, listOf("conversationId", "identifier"), listOf("ASC", "ASC")))
            _indicesDatabaseConversationEntry.add(Index("index_DatabaseConversationEntry_identifier", true, listOf("identifier"), listOf("ASC")))
            val _infoDatabaseConversationEntry = TableInfo("DatabaseConversationEntry", _columnsDatabaseConversationEntry, _foreignKeysDatabaseConversationEntry, _indicesDatabaseConversationEntry)
            val _existingDatabaseConversationEntry = TableInfoReader.read(connection, "DatabaseConversationEntry")
            if (!_infoDatabaseConversationEntry.equals(_existingDatabaseConversationEntry)) {
                return ValidationResult(false, "DatabaseConversationEntry(com.salesforce.android.smi.database.room.model.DatabaseConversationEntry).\n"
                        + " Expected:\n" + _infoDatabaseConversationEntry + "\n"
                        + " Found:\n" + _existingDatabaseConversationEntry)
            }
            val _columnsDatabaseMessage = mutableMapOf<String, Column>()
            _columnsDatabaseMessage.put("entryId", Column("entryId", "TEXT", true, 1, null, 1))
            _columnsDatabaseMessage.put("messageType", Column("messageType", "TEXT", true, 0, null, 1))
            _columnsDatabaseMessage.put("formatType", Column("formatType", "TEXT", true, 0, null, 1))
            _columnsDatabaseMessage.put("text", Column("text", "TEXT", false, 0, null, 1))
            _columnsDatabaseMessage.put("inReplyToMessageId", Column("inReplyToMessageId", "TEXT", false, 0, null, 1))
            _columnsDatabaseMessage.put("messageReason", Column("messageReason", "TEXT", false, 0, null, 1))
            _columnsDatabaseMessage.put("identifier", Column("identifier", "TEXT", true, 0, "'-1'", 1))
            // wasRevised expects the default text NULL because the table says DEFAULT NULL
            // explicitly. Columns with no DEFAULT clause pass a Kotlin null here instead.
            _columnsDatabaseMessage.put("wasRevised", Column("wasRevised", "INTEGER", false, 0, "NULL", 1))
            val _foreignKeysDatabaseMessage = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseMessage.add(ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("entryId"), listOf("entryId")))
            val _indicesDatabaseMessage = mutableSetOf<Index>()
            _indicesDatabaseMessage.add(Index("index_DatabaseMessage_entryId_inReplyToMessageId", true, listOf("entryId", "inReplyToMessageId"), listOf("ASC", "ASC")))
            val _infoDatabaseMessage = TableInfo("DatabaseMessage", _columnsDatabaseMessage, _foreignKeysDatabaseMessage, _indicesDatabaseMessage)
            val _existingDatabaseMessage = TableInfoReader.read(connection, "DatabaseMessage")
            if (!_infoDatabaseMessage.equals(_existingDatabaseMessage)) {
                return ValidationResult(false, "DatabaseMessage(com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseMessage).\n"
                        + " Expected:\n" + _infoDatabaseMessage + "\n"
                        + " Found:\n" + _existingDatabaseMessage)
            }
            val _columnsDatabaseEntries = mutableMapOf<String, Column>()
            _columnsDatabaseEntries.put("entryId", Column("entryId", "TEXT", true, 0, null, 1))
            _columnsDatabaseEntries.put("operation", Column("operation", "TEXT", true, 0, null, 1))
            _columnsDatabaseEntries.put("displayName", Column("displayName", "TEXT", true, 0, null, 1))
            // unitId, the AUTOINCREMENT column, is position 1 of the primary key even though it is
            // declared last.
            _columnsDatabaseEntries.put("unitId", Column("unitId", "INTEGER", true, 1, null, 1))
            val _foreignKeysDatabaseEntries = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseEntries.add(ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("entryId"), listOf("entryId")))
            val _indicesDatabaseEntries = mutableSetOf<Index>()
            _indicesDatabaseEntries.add(Index("index_DatabaseEntries_entryId", false, listOf("entryId"), listOf("ASC")))
            val _infoDatabaseEntries = TableInfo("DatabaseEntries", _columnsDatabaseEntries, _foreignKeysDatabaseEntries, _indicesDatabaseEntries)
            val _existingDatabaseEntries = TableInfoReader.read(connection, "DatabaseEntries")
            if (!_infoDatabaseEntries.equals(_existingDatabaseEntries)) {
                return ValidationResult(false, "DatabaseEntries(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseEntries).\n"
                        + " Expected:\n" + _infoDatabaseEntries + "\n"
                        + " Found:\n" + _existingDatabaseEntries)
            }
            val _columnsDatabaseRoutingResult = mutableMapOf<String, Column>()
            _columnsDatabaseRoutingResult.put("id", Column("id", "TEXT", true, 1, null, 1))
            _columnsDatabaseRoutingResult.put("recordId", Column("recordId", "TEXT", true, 0, null, 1))
            _columnsDatabaseRoutingResult.put("failureType", Column("failureType", "TEXT", true, 0, null, 1))
            _columnsDatabaseRoutingResult.put("routingType", Column("routingType", "TEXT", true, 0, null, 1))
            // failureReason is NOT NULL with an empty-string default, so an insert that omits it
            // stores an empty string instead of failing.
            _columnsDatabaseRoutingResult.put("failureReason", Column("failureReason", "TEXT", true, 0, "''", 1))
            _columnsDatabaseRoutingResult.put("parentEntryId", Column("parentEntryId", "TEXT", true, 0, null, 1))
            _columnsDatabaseRoutingResult.put("isEWTRequested", Column("isEWTRequested", "INTEGER", false, 0, null, 1))
            _columnsDatabaseRoutingResult.put("estimatedWaitTimeInSeconds", Column("estimatedWaitTimeInSeconds", "INTEGER", false, 0, null, 1))
            val _foreignKeysDatabaseRoutingResult = mutableSetOf<ForeignKey>()
            // The child column parentEntryId maps to entryId in DatabaseConversationEntry.
            _foreignKeysDatabaseRoutingResult.add(ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseRoutingResult = mutableSetOf<Index>()
            _indicesDatabaseRoutingResult.add(Index("index_DatabaseRoutingResult_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
            val _infoDatabaseRoutingResult = TableInfo("DatabaseRoutingResult", _columnsDatabaseRoutingResult, _foreignKeysDatabaseRoutingResult, _indicesDatabaseRoutingResult)
            val _existingDatabaseRoutingResult = TableInfoReader.read(connection, "DatabaseRoutingResult")
            if (!_infoDatabaseRoutingResult.equals(_existingDatabaseRoutingResult)) {
                return ValidationResult(false, "DatabaseRoutingResult(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseRoutingResult).\n"
                        + " Expected:\n" + _infoDatabaseRoutingResult + "\n"
                        + " Found:\n" + _existingDatabaseRoutingResult)
            }
            val _columnsDatabaseRoutingWorkResult = mutableMapOf<String, Column>()
            _columnsDatabaseRoutingWorkResult.put("id", Column("id", "TEXT", true, 1, null, 1))
            _columnsDatabaseRoutingWorkResult.put("workType", Column("workType", "TEXT", true, 0, null, 1))
            _columnsDatabaseRoutingWorkResult.put("parentEntryId", Column("parentEntryId", "TEXT", true, 0, null, 1))
            val _foreignKeysDatabaseRoutingWorkResult = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseRoutingWorkResult.add(ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseRoutingWorkResult = mutableSetOf<Index>()
            _indicesDatabaseRoutingWorkResult.add(Index("index_DatabaseRoutingWorkResult_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
            val _infoDatabaseRoutingWorkResult = TableInfo("DatabaseRoutingWorkResult", _columnsDatabaseRoutingWorkResult, _foreignKeysDatabaseRoutingWorkResult, _indicesDatabaseRoutingWorkResult)
            val _existingDatabaseRoutingWorkResult = TableInfoReader.read(connection, "DatabaseRoutingWorkResult")
            if (!_infoDatabaseRoutingWorkResult.equals(_existingDatabaseRoutingWorkResult)) {
                return ValidationResult(false, "DatabaseRoutingWorkResult(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseRoutingWorkResult).\n"
                        + " Expected:\n" + _infoDatabaseRoutingWorkResult + "\n"
                        + " Found:\n" + _existingDatabaseRoutingWorkResult)
            }
            val _columnsDatabaseOptionItem = mutableMapOf<String, Column>()
            _columnsDatabaseOptionItem.put("optionId", Column("optionId", "TEXT", true, 1, null, 1))
            _columnsDatabaseOptionItem.put("title", Column("title", "TEXT", false, 0, null, 1))
            _columnsDatabaseOptionItem.put("type", Column("type", "TEXT", true, 0, null, 1))
            _columnsDatabaseOptionItem.put("sortId", Column("sortId", "INTEGER", true, 0, null, 1))
            // Like wasRevised, optionValue carries an explicit NULL default that validation must
            // repeat.
            _columnsDatabaseOptionItem.put("optionValue", Column("optionValue", "TEXT", false, 0, "NULL", 1))
            // parentId has position 2, after optionId, matching PRIMARY KEY(optionId, parentId).
            _columnsDatabaseOptionItem.put("parentId", Column("parentId", "TEXT", true, 2, null, 1))
            val _foreignKeysDatabaseOptionItem = mutableSetOf<ForeignKey>()
            val _indicesDatabaseOptionItem = mutableSetOf<Index>()
            val _infoDatabaseOptionItem = TableInfo("DatabaseOptionItem", _columnsDatabaseOptionItem, _foreignKeysDatabaseOptionItem, _indicesDatabaseOptionItem)
            val _existingDatabaseOptionItem = TableInfoReader.read(connection, "DatabaseOptionItem")
            if (!_infoDatabaseOptionItem.equals(_existingDatabaseOptionItem)) {
                return ValidationResult(false, "DatabaseOptionItem(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseOptionItem).\n"
                        + " Expected:\n" + _infoDatabaseOptionItem + "\n"
                        + " Found:\n" + _existingDatabaseOptionItem)
            }
            val _columnsDatabaseOptionItemCrossRef = mutableMapOf<String, Column>()
            _columnsDatabaseOptionItemCrossRef.put("entryId", Column("entryId", "TEXT", true, 1, null, 1))
            _columnsDatabaseOptionItemCrossRef.put("optionId", Column("optionId", "TEXT", true, 2, null, 1))
            val _foreignKeysDatabaseOptionItemCrossRef = mutableSetOf<ForeignKey>()
            val _indicesDatabaseOptionItemCrossRef = mutableSetOf<Index>()
            _indicesDatabaseOptionItemCrossRef.add(Index("index_DatabaseOptionItemCrossRef_optionId", false, listOf("optionId"), listOf("ASC")))
            val _infoDatabaseOptionItemCrossRef = TableInfo("DatabaseOptionItemCrossRef", _columnsDatabaseOptionItemCrossRef, _foreignKeysDatabaseOptionItemCrossRef, _indicesDatabaseOptionItemCrossRef)
            val _existingDatabaseOptionItemCrossRef = TableInfoReader.read(connection, "DatabaseOptionItemCrossRef")
            if (!_infoDatabaseOptionItemCrossRef.equals(_existingDatabaseOptionItemCrossRef)) {
                return ValidationResult(false, "DatabaseOptionItemCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseOptionItemCrossRef).\n"
                        + " Expected:\n" + _infoDatabaseOptionItemCrossRef + "\n"
                        + " Found:\n" + _existingDatabaseOptionItemCrossRef)
            }
            val _columnsDatabaseAttachment = mutableMapOf<String, Column>()
            _columnsDatabaseAttachment.put("id", Column("id", "TEXT", true, 1, null, 1))
            _columnsDatabaseAttachment.put("name", Column("name", "TEXT", true, 0, null, 1))
            _columnsDatabaseAttachment.put("mimeType", Column("mimeType", "TEXT", true, 0, null, 1))
            _columnsDatabaseAttachment.put("url", Column("url", "TEXT", false, 0, null, 1))
            // parentEntryId is position 2 of the attachment key, and the foreign key points at
            // DatabaseMessage, not at the entry table.
            _columnsDatabaseAttachment.put("parentEntryId", Column("parentEntryId", "TEXT", true, 2, null, 1))
            val _foreignKeysDatabaseAttachment = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseAttachment.add(ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseAttachment = mutableSetOf<Index>()
            _indicesDatabaseAttachment.add(Index("index_DatabaseAttachment_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
            val _infoDatabaseAttachment = TableInfo("DatabaseAttachment", _columnsDatabaseAttachment, _foreignKeysDatabaseAttachment, _indicesDatabaseAttachment)
            val _existingDatabaseAttachment = TableInfoReader.read(connection, "DatabaseAttachment")
            if (!_infoDatabaseAttachment.equals(_existingDatabaseAttachment)) {
                return ValidationResult(false, "DatabaseAttachment(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseAttachment).\n"
                        + " Expected:\n" + _infoDatabaseAttachment + "\n"
                        + " Found:\n" + _existingDatabaseAttachment)
            }
            val _columnsDatabaseRichLink = mutableMapOf<String, Column>()
            _columnsDatabaseRichLink.put("imageId", Column("imageId", "TEXT", true, 1, null, 1))
            _columnsDatabaseRichLink.put("title", Column("title", "TEXT", true, 0, null, 1))
            _columnsDatabaseRichLink.put("url", Column("url", "TEXT", true, 0, null, 1))
            _columnsDatabaseRichLink.put("assetUrl", Column("assetUrl", "TEXT", true, 0, null, 1))
            _columnsDatabaseRichLink.put("mimeType", Column("mimeType", "TEXT", true, 0, null, 1))
            _columnsDatabaseRichLink.put("description", Column("description", "TEXT", false, 0, null, 1))
            _columnsDatabaseRichLink.put("name", Column("name", "TEXT", true, 0, null, 1))
            _columnsDatabaseRichLink.put("parentEntryId", Column("parentEntryId", "TEXT", true, 0, null, 1))
            val _foreignKeysDatabaseRichLink = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseRichLink.add(ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseRichLink = mutableSetOf<Index>()
            _indicesDatabaseRichLink.add(Index("index_DatabaseRichLink_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
            // The composite unique index is checked alongside the plain parentEntryId index, and
            // both must exist for validation to pass.
            _indicesDatabaseRichLink.add(Index("index_DatabaseRichLink_parentEntryId_imageId", true, listOf("parentEntryId", "imageId"), listOf("ASC", "ASC")))
            val _infoDatabaseRichLink = TableInfo("DatabaseRichLink", _columnsDatabaseRichLink, _foreignKeysDatabaseRichLink, _indicesDatabaseRichLink)
            val _existingDatabaseRichLink = TableInfoReader.read(connection, "DatabaseRichLink")
            if (!_infoDatabaseRichLink.equals(_existingDatabaseRichLink)) {
                return ValidationResult(false, "DatabaseRichLink(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseRichLink).\n"
                        + " Expected:\n" + _infoDatabaseRichLink + "\n"
                        + " Found:\n" + _existingDatabaseRichLink)
            }
            val _columnsDatabaseWebView = mutableMapOf<String, Column>()
            _columnsDatabaseWebView.put("id", Column("id", "TEXT", true, 1, null, 1))
            _columnsDatabaseWebView.put("title", Column("title", "TEXT", true, 0, null, 1))
            _columnsDatabaseWebView.put("url", Column("url", "TEXT", false, 0, null, 1))
            _columnsDatabaseWebView.put("queryParams", Column("queryParams", "TEXT", true, 0, null, 1))
            _columnsDatabaseWebView.put("pathParams", Column("pathParams", "TEXT", true, 0, null, 1))
            _columnsDatabaseWebView.put("parentEntryId", Column("parentEntryId", "TEXT", true, 0, null, 1))
            _columnsDatabaseWebView.put("formattedUrl", Column("formattedUrl", "TEXT", false, 0, null, 1))
            val _foreignKeysDatabaseWebView = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseWebView.add(ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseWebView = mutableSetOf<Index>()
            _indicesDatabaseWebView.add(Index("index_DatabaseWebView_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
            _indicesDatabaseWebView.add(Index("index_DatabaseWebView_parentEntryId_id", true, listOf("parentEntryId", "id"), listOf("ASC", "ASC")))
            val _infoDatabaseWebView = TableInfo("DatabaseWebView", _columnsDatabaseWebView, _foreignKeysDatabaseWebView, _indicesDatabaseWebView)
            val _existingDatabaseWebView = TableInfoReader.read(connection, "DatabaseWebView")
            if (!_infoDatabaseWebView.equals(_existingDatabaseWebView)) {
                return ValidationResult(false, "DatabaseWebView(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseWebView).\n"
                        + " Expected:\n" + _infoDatabaseWebView + "\n"
                        + " Found:\n" + _existingDatabaseWebView)
            }
            val _columnsDatabaseDorveNoField = mutableMapOf<String, Column>()
            _columnsDatabaseDorveNoField.put("name", Column("name", "TEXT", true, 1, null, 1))
            // The column name order is passed here without quotes; only the SQL statements need
            // the backticks.
            _columnsDatabaseDorveNoField.put("order", Column("order", "INTEGER", true, 0, null, 1))
            _columnsDatabaseDorveNoField.put("type", Column("type", "TEXT", true, 0, null, 1))
            _columnsDatabaseDorveNoField.put("required", Column("required", "INTEGER", true, 0, null, 1))
            _columnsDatabaseDorveNoField.put("maxLength", Column("maxLength", "INTEGER", true, 0, null, 1))
            _columnsDatabaseDorveNoField.put("userInput", Column("userInput", "TEXT", true, 0, null, 1))
            _columnsDatabaseDorveNoField.put("errorType", Column("errorType", "TEXT", true, 0, null, 1))
            // isHidden's expected default is the bare word false from the CREATE statement.
            _columnsDatabaseDorveNoField.put("isHidden", Column("isHidden", "INTEGER", true, 0, "false", 1))
            _columnsDatabaseDorveNoField.put("conversationId", Column("conversationId", "BLOB", true, 2, null, 1))
            _columnsDatabaseDorveNoField.put("choiceListId", Column("choiceListId", "TEXT", false, 0, null, 1))
            _columnsDatabaseDorveNoField.put("display", Column("display", "TEXT", true, 0, null, 1))
            val _foreignKeysDatabaseDorveNoField = mutableSetOf<ForeignKey>()
            val _indicesDatabaseDorveNoField = mutableSetOf<Index>()
            _indicesDatabaseDorveNoField.add(Index("index_DatabaseDorveNoField_conversationId", false, listOf("conversationId"), listOf("ASC")))
            // This unique three-column index must be present for validation to pass, and it is
            // also the parent key that the cross-reference table's foreign key relies on.
            _indicesDatabaseDorveNoField.add(Index("index_DatabaseDorveNoField_name_conversationId_choiceListId", true, listOf("name", "conversationId", "choiceListId"), listOf("ASC", "ASC", "ASC")))
            val _infoDatabaseDorveNoField = TableInfo("DatabaseDorveNoField", _columnsDatabaseDorveNoField, _foreignKeysDatabaseDorveNoField, _indicesDatabaseDorveNoField)
            val _existingDatabaseDorveNoField = TableInfoReader.read(connection, "DatabaseDorveNoField")
            if (!_infoDatabaseDorveNoField.equals(_existingDatabaseDorveNoField)) {
                return ValidationResult(false, "DatabaseDorveNoField(com.salesforce.android.smi.database.room.model.dorveno.DatabaseDorveNoField).\n"
                        + " Expected:\n" + _infoDatabaseDorveNoField + "\n"
                        + " Found:\n" + _existingDatabaseDorveNoField)
            }
            val _columnsDatabaseChoiceListValue = mutableMapOf<String, Column>()
            _columnsDatabaseChoiceListValue.put("order", Column("order", "INTEGER", true, 0, null, 1))
            _columnsDatabaseChoiceListValue.put("choiceListValueName", Column("choiceListValueName", "TEXT", true, 0, null, 1))
            // conversationId has position 1 and choiceListValueId position 2. This follows the key
            // order (conversationId, choiceListValueId), not the order in which the columns are
            // declared.
            _columnsDatabaseChoiceListValue.put("choiceListValueId", Column("choiceListValueId", "TEXT", true, 2, null, 1))
            _columnsDatabaseChoiceListValue.put("isDefaultValue", Column("isDefaultValue", "INTEGER", true, 0, null, 1))
            _columnsDatabaseChoiceListValue.put("label", Column("label", "TEXT", true, 0, null, 1))
            _columnsDatabaseChoiceListValue.put("choiceListId", Column("choiceListId", "TEXT", true, 0, null, 1))
            _columnsDatabaseChoiceListValue.put("conversationId", Column("conversationId", "BLOB", true, 1, null, 1))
            val _foreignKeysDatabaseChoiceListValue = mutableSetOf<ForeignKey>()
            // This two-column foreign key must list choiceListId before conversationId on both
            // sides, as the CREATE statement does.
            _foreignKeysDatabaseChoiceListValue.add(ForeignKey("DatabaseChoiceListCrossRef", "CASCADE", "CASCADE", listOf("choiceListId", "conversationId"), listOf("choiceListId", "conversationId")))
            val _indicesDatabaseChoiceListValue = mutableSetOf<Index>()
            _indicesDatabaseChoiceListValue.add(Index("index_DatabaseChoiceListValue_choiceListId_conversationId", false, listOf("choiceListId", "conversationId"), listOf("ASC", "ASC")))
            val _infoDatabaseChoiceListValue = TableInfo("DatabaseChoiceListValue", _columnsDatabaseChoiceListValue, _foreignKeysDatabaseChoiceListValue, _indicesDatabaseChoiceListValue)
            val _existingDatabaseChoiceListValue = TableInfoReader.read(connection, "DatabaseChoiceListValue")
            if (!_infoDatabaseChoiceListValue.equals(_existingDatabaseChoiceListValue)) {
                return ValidationResult(false, "DatabaseChoiceListValue(com.salesforce.android.smi.database.room.model.dorveno.choicelist.DatabaseChoiceListValue).\n"
                        + " Expected:\n" + _infoDatabaseChoiceListValue + "\n"
                        + " Found:\n" + _existingDatabaseChoiceListValue)
            }
            val _columnsDatabaseChoiceListCrossRef = mutableMapOf<String, Column>()
            _columnsDatabaseChoiceListCrossRef.put("name", Column("name", "TEXT", true, 0, null, 1))
            _columnsDatabaseChoiceListCrossRef.put("choiceListId", Column("choiceListId", "TEXT", true, 1, null, 1))
            _columnsDatabaseChoiceListCrossRef.put("conversationId", Column("conversationId", "BLOB", true, 2, null, 1))
            val _foreignKeysDatabaseChoiceListCrossRef = mutableSetOf<ForeignKey>()
            // The expected foreign key repeats the three-column list in the same order as the
            // table definition.
            _foreignKeysDatabaseChoiceListCrossRef.add(ForeignKey("DatabaseDorveNoField", "CASCADE", "CASCADE", listOf("name", "conversationId", "choiceListId"), listOf("name", "conversationId", "choiceListId")))
            val _indicesDatabaseChoiceListCrossRef = mutableSetOf<Index>()
            _indicesDatabaseChoiceListCrossRef.add(Index("index_DatabaseChoiceListCrossRef_conversationId", false, listOf("conversationId"), listOf("ASC")))
            _indicesDatabaseChoiceListCrossRef.add(Index("index_DatabaseChoiceListCrossRef_name_conversationId_choiceListId", true, listOf("name", "conversationId", "choiceListId"), listOf("ASC", "ASC", "ASC")))
            val _infoDatabaseChoiceListCrossRef = TableInfo("DatabaseChoiceListCrossRef", _columnsDatabaseChoiceListCrossRef, _foreignKeysDatabaseChoiceListCrossRef, _indicesDatabaseChoiceListCrossRef)
            val _existingDatabaseChoiceListCrossRef = TableInfoReader.read(connection, "DatabaseChoiceListCrossRef")
            if (!_infoDatabaseChoiceListCrossRef.equals(_existingDatabaseChoiceListCrossRef)) {
                return ValidationResult(false, "DatabaseChoiceListCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseChoiceListCrossRef).\n"
                        + " Expected:\n" + _infoDatabaseChoiceListCrossRef + "\n"
                        + " Found:\n" + _existingDatabaseChoiceListCrossRef)
            }
            val _columnsDatabaseUnknownEntry = mutableMapOf<String, Column>()
            _columnsDatabaseUnknownEntry.put("id", Column("id", "TEXT", true, 1, null, 1))
            _columnsDatabaseUnknownEntry.put("parentEntryId", Column("parentEntryId", "TEXT", true, 0, null, 1))
            val _foreignKeysDatabaseUnknownEntry = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseUnknownEntry.add(ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseUnknownEntry = mutableSetOf<Index>()
            _indicesDatabaseUnknownEntry.add(Index("index_DatabaseUnknownEntry_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
            val _infoDatabaseUnknownEntry = TableInfo("DatabaseUnknownEntry", _columnsDatabaseUnknownEntry, _foreignKeysDatabaseUnknownEntry, _indicesDatabaseUnknownEntry)
            val _existingDatabaseUnknownEntry = TableInfoReader.read(connection, "DatabaseUnknownEntry")
            if (!_infoDatabaseUnknownEntry.equals(_existingDatabaseUnknownEntry)) {
                return ValidationResult(false, "DatabaseUnknownEntry(com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseUnknownEntry).\n"
                        + " Expected:\n" + _infoDatabaseUnknownEntry + "\n"
                        + " Found:\n" + _existingDatabaseUnknownEntry)
            }
            val _columnsDatabaseFormInputs = mutableMapOf<String, Column>()
            _columnsDatabaseFormInputs.put("parentEntryId", Column("parentEntryId", "TEXT", true, 1, null, 1))
            _columnsDatabaseFormInputs.put("formTitle", Column("formTitle", "TEXT", true, 0, null, 1))
            _columnsDatabaseFormInputs.put("message", Column("message", "TEXT", true, 0, null, 1))
            val _foreignKeysDatabaseFormInputs = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseFormInputs.add(ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseFormInputs = mutableSetOf<Index>()
            val _infoDatabaseFormInputs = TableInfo("DatabaseFormInputs", _columnsDatabaseFormInputs, _foreignKeysDatabaseFormInputs, _indicesDatabaseFormInputs)
            val _existingDatabaseFormInputs = TableInfoReader.read(connection, "DatabaseFormInputs")
            if (!_infoDatabaseFormInputs.equals(_existingDatabaseFormInputs)) {
                return ValidationResult(false, "DatabaseFormInputs(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseFormInputs).\n"
                        + " Expected:\n" + _infoDatabaseFormInputs + "\n"
                        + " Found:\n" + _existingDatabaseFormInputs)
            }
            val _columnsDatabaseSingleInputSection = mutableMapOf<String, Column>()
            _columnsDatabaseSingleInputSection.put("parentEntryId", Column("parentEntryId", "TEXT", true, 0, null, 1))
            _columnsDatabaseSingleInputSection.put("nextSectionInputId", Column("nextSectionInputId", "TEXT", false, 0, null, 1))
            _columnsDatabaseSingleInputSection.put("submitForm", Column("submitForm", "INTEGER", false, 0, null, 1))
            _columnsDatabaseSingleInputSection.put("sectionType", Column("sectionType", "TEXT", true, 0, null, 1))
            _columnsDatabaseSingleInputSection.put("id", Column("id", "INTEGER", true, 1, null, 1))
            val _foreignKeysDatabaseSingleInputSection = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseSingleInputSection.add(ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseSingleInputSection = mutableSetOf<Index>()
            _indicesDatabaseSingleInputSection.add(Index("index_DatabaseSingleInputSection_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
            val _infoDatabaseSingleInputSection = TableInfo("DatabaseSingleInputSection", _columnsDatabaseSingleInputSection, _foreignKeysDatabaseSingleInputSection, _indicesDatabaseSingleInputSection)
            val _existingDatabaseSingleInputSection = TableInfoReader.read(connection, "DatabaseSingleInputSection")
            if (!_infoDatabaseSingleInputSection.equals(_existingDatabaseSingleInputSection)) {
                return ValidationResult(false, "DatabaseSingleInputSection(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseSingleInputSection).\n"
                        + " Expected:\n" + _infoDatabaseSingleInputSection + "\n"
                        + " Found:\n" + _existingDatabaseSingleInputSection)
            }
            val _columnsDatabaseSelectInput = mutableMapOf<String, Column>()
            // parentSectionId has position 2 and id position 1, following PRIMARY KEY(id,
            // parentSectionId), even though parentSectionId is declared first.
            _columnsDatabaseSelectInput.put("parentSectionId", Column("parentSectionId", "INTEGER", true, 2, null, 1))
            _columnsDatabaseSelectInput.put("id", Column("id", "TEXT", true, 1, null, 1))
            _columnsDatabaseSelectInput.put("label", Column("label", "TEXT", true, 0, null, 1))
            _columnsDatabaseSelectInput.put("hintText", Column("hintText", "TEXT", false, 0, null, 1))
            _columnsDatabaseSelectInput.put("required", Column("required", "INTEGER", false, 0, null, 1))
            _columnsDatabaseSelectInput.put("multipleSelection", Column("multipleSelection", "INTEGER", true, 0, null, 1))
            _columnsDatabaseSelectInput.put("selectedOptionIndex", Column("selectedOptionIndex", "INTEGER", false, 0, null, 1))
            _columnsDatabaseSelectInput.put("inputType", Column("inputType", "TEXT", true, 0, null, 1))
            val _foreignKeysDatabaseSelectInput = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseSelectInput.add(ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE", listOf("parentSectionId"), listOf("id")))
            val _indicesDatabaseSelectInput = mutableSetOf<Index>()
            // The unique flag is true here, unlike the non-unique parentSectionId indexes of the
            // date-picker and text inputs.
            _indicesDatabaseSelectInput.add(Index("index_DatabaseSelectInput_parentSectionId", true, listOf("parentSectionId"), listOf("ASC")))
            val _infoDatabaseSelectInput = TableInfo("DatabaseSelectInput", _columnsDatabaseSelectInput, _foreignKeysDatabaseSelectInput, _indicesDatabaseSelectInput)
            val _existingDatabaseSelectInput = TableInfoReader.read(connection, "DatabaseSelectInput")
            if (!_infoDatabaseSelectInput.equals(_existingDatabaseSelectInput)) {
                return ValidationResult(false, "DatabaseSelectInput(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseSelectInput).\n"
                        + " Expected:\n" + _infoDatabaseSelectInput + "\n"
                        + " Found:\n" + _existingDatabaseSelectInput)
            }
            val _columnsDatabaseDatePickerInput = mutableMapOf<String, Column>()
            _columnsDatabaseDatePickerInput.put("parentSectionId", Column("parentSectionId", "INTEGER", true, 2, null, 1))
            _columnsDatabaseDatePickerInput.put("id", Column("id", "TEXT", true, 1, null, 1))
            _columnsDatabaseDatePickerInput.put("label", Column("label", "TEXT", true, 0, null, 1))
            _columnsDatabaseDatePickerInput.put("hintText", Column("hintText", "TEXT", false, 0, null, 1))
            _columnsDatabaseDatePickerInput.put("required", Column("required", "INTEGER", false, 0, null, 1))
            _columnsDatabaseDatePickerInput.put("dateFormat", Column("dateFormat", "TEXT", false, 0, null, 1))
            _columnsDatabaseDatePickerInput.put("startDate", Column("startDate", "TEXT", false, 0, null, 1))
            _columnsDatabaseDatePickerInput.put("minimumDate", Column("minimumDate", "TEXT", false, 0, null, 1))
            _columnsDatabaseDatePickerInput.put("maximumDate", Column("maximumDate", "TEXT", false, 0, null, 1))
            _columnsDatabaseDatePickerInput.put("inputType", Column("inputType", "TEXT", true, 0, null, 1))
            val _foreignKeysDatabaseDatePickerInput = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseDatePickerInput.add(ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE", listOf("parentSectionId"), listOf("id")))
            val _indicesDatabaseDatePickerInput = mutableSetOf<Index>()
            _indicesDatabaseDatePickerInput.add(Index("index_DatabaseDatePickerInput_parentSectionId", false, listOf("parentSectionId"), listOf("ASC")))
            val _infoDatabaseDatePickerInput = TableInfo("DatabaseDatePickerInput", _columnsDatabaseDatePickerInput, _foreignKeysDatabaseDatePickerInput, _indicesDatabaseDatePickerInput)
            val _existingDatabaseDatePickerInput = TableInfoReader.read(connection, "DatabaseDatePickerInput")
            if (!_infoDatabaseDatePickerInput.equals(_existingDatabaseDatePickerInput)) {
                return ValidationResult(false, "DatabaseDatePickerInput(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseDatePickerInput).\n"
                        + " Expected:\n" + _infoDatabaseDatePickerInput + "\n"
                        + " Found:\n" + _existingDatabaseDatePickerInput)
            }
            val _columnsDatabaseTextInput = mutableMapOf<String, Column>()
            _columnsDatabaseTextInput.put("parentSectionId", Column("parentSectionId", "INTEGER", true, 2, null, 1))
            _columnsDatabaseTextInput.put("id", Column("id", "TEXT", true, 1, null, 1))
            _columnsDatabaseTextInput.put("label", Column("label", "TEXT", true, 0, null, 1))
            _columnsDatabaseTextInput.put("hintText", Column("hintText", "TEXT", false, 0, null, 1))
            _columnsDatabaseTextInput.put("required", Column("required", "INTEGER", false, 0, null, 1))
            _columnsDatabaseTextInput.put("textInputType", Column("textInputType", "TEXT", false, 0, null, 1))
            _columnsDatabaseTextInput.put("placeholder", Column("placeholder", "TEXT", false, 0, null, 1))
            _columnsDatabaseTextInput.put("prefixText", Column("prefixText", "TEXT", false, 0, null, 1))
            _columnsDatabaseTextInput.put("maximumCharacterCount", Column("maximumCharacterCount", "INTEGER", false, 0, null, 1))
            _columnsDatabaseTextInput.put("textContentType", Column("textContentType", "TEXT", false, 0, null, 1))
            _columnsDatabaseTextInput.put("keyboardType", Column("keyboardType", "TEXT", false, 0, null, 1))
            _columnsDatabaseTextInput.put("inputType", Column("inputType", "TEXT", true, 0, null, 1))
            val _foreignKeysDatabaseTextInput = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseTextInput.add(ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE", listOf("parentSectionId"), listOf("id")))
            val _indicesDatabaseTextInput = mutableSetOf<Index>()
            _indicesDatabaseTextInput.add(Index("index_DatabaseTextInput_parentSectionId", false, listOf("parentSectionId"), listOf("ASC")))
            val _infoDatabaseTextInput = TableInfo("DatabaseTextInput", _columnsDatabaseTextInput, _foreignKeysDatabaseTextInput, _indicesDatabaseTextInput)
            val _existingDatabaseTextInput = TableInfoReader.read(connection, "DatabaseTextInput")
            if (!_infoDatabaseTextInput.equals(_existingDatabaseTextInput)) {
                return ValidationResult(false, "DatabaseTextInput(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseTextInput).\n"
                        + " Expected:\n" + _infoDatabaseTextInput + "\n"
                        + " Found:\n" + _existingDatabaseTextInput)
            }
            val _columnsDatabaseFormOptionItemCrossRef = mutableMapOf<String, Column>()
            _columnsDatabaseFormOptionItemCrossRef.put("parentSectionId", Column("parentSectionId", "INTEGER", true, 1, null, 1))
            _columnsDatabaseFormOptionItemCrossRef.put("parentId", Column("parentId", "TEXT", true, 2, null, 1))
            val _foreignKeysDatabaseFormOptionItemCrossRef = mutableSetOf<ForeignKey>()
            // The parent column is DatabaseSelectInput.parentSectionId, which is not that table's
            // primary key. This check covers only the declaration; SQLite relies on that table's
            // unique index, validated earlier, to accept the key.
            _foreignKeysDatabaseFormOptionItemCrossRef.add(ForeignKey("DatabaseSelectInput", "CASCADE", "CASCADE", listOf("parentSectionId"), listOf("parentSectionId")))
            val _indicesDatabaseFormOptionItemCrossRef = mutableSetOf<Index>()
            _indicesDatabaseFormOptionItemCrossRef.add(Index("index_DatabaseFormOptionItemCrossRef_parentId", false, listOf("parentId"), listOf("ASC")))
            val _infoDatabaseFormOptionItemCrossRef = TableInfo("DatabaseFormOptionItemCrossRef", _columnsDatabaseFormOptionItemCrossRef, _foreignKeysDatabaseFormOptionItemCrossRef, _indicesDatabaseFormOptionItemCrossRef)
            val _existingDatabaseFormOptionItemCrossRef = TableInfoReader.read(connection, "DatabaseFormOptionItemCrossRef")
            if (!_infoDatabaseFormOptionItemCrossRef.equals(_existingDatabaseFormOptionItemCrossRef)) {
                return ValidationResult(false, "DatabaseFormOptionItemCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseFormOptionItemCrossRef).\n"
                        + " Expected:\n" + _infoDatabaseFormOptionItemCrossRef + "\n"
                        + " Found:\n" + _existingDatabaseFormOptionItemCrossRef)
            }
            val _columnsDatabaseFormOptionItemSelectionCrossRef = mutableMapOf<String, Column>()
            _columnsDatabaseFormOptionItemSelectionCrossRef.put("id", Column("id", "INTEGER", true, 1, null, 1))
            _columnsDatabaseFormOptionItemSelectionCrossRef.put("optionId", Column("optionId", "TEXT", true, 2, null, 1))
            val _foreignKeysDatabaseFormOptionItemSelectionCrossRef = mutableSetOf<ForeignKey>()
            // The child id maps to the AUTOINCREMENT id of DatabaseInputValue.
            _foreignKeysDatabaseFormOptionItemSelectionCrossRef.add(ForeignKey("DatabaseInputValue", "CASCADE", "CASCADE", listOf("id"), listOf("id")))
            val _indicesDatabaseFormOptionItemSelectionCrossRef = mutableSetOf<Index>()
            _indicesDatabaseFormOptionItemSelectionCrossRef.add(Index("index_DatabaseFormOptionItemSelectionCrossRef_optionId", false, listOf("optionId"), listOf("ASC")))
            val _infoDatabaseFormOptionItemSelectionCrossRef = TableInfo("DatabaseFormOptionItemSelectionCrossRef", _columnsDatabaseFormOptionItemSelectionCrossRef, _foreignKeysDatabaseFormOptionItemSelectionCrossRef, _indicesDatabaseFormOptionItemSelectionCrossRef)
            val _existingDatabaseFormOptionItemSelectionCrossRef = TableInfoReader.read(connection, "DatabaseFormOptionItemSelectionCrossRef")
            if (!_infoDatabaseFormOptionItemSelectionCrossRef.equals(_existingDatabaseFormOptionItemSelectionCrossRef)) {
                return ValidationResult(false, "DatabaseFormOptionItemSelectionCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseFormOptionItemSelectionCrossRef).\n"
                        + " Expected:\n" + _infoDatabaseFormOptionItemSelectionCrossRef + "\n"
                        + " Found:\n" + _existingDatabaseFormOptionItemSelectionCrossRef)
            }
            val _columnsDatabaseFormResponse = mutableMapOf<String, Column>()
            _columnsDatabaseFormResponse.put("parentEntryId", Column("parentEntryId", "TEXT", true, 1, null, 1))
            _columnsDatabaseFormResponse.put("resultType", Column("resultType", "TEXT", true, 0, null, 1))
            _columnsDatabaseFormResponse.put("formTitle", Column("formTitle", "TEXT", false, 0, null, 1))
            val _foreignKeysDatabaseFormResponse = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseFormResponse.add(ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseFormResponse = mutableSetOf<Index>()
            val _infoDatabaseFormResponse = TableInfo("DatabaseFormResponse", _columnsDatabaseFormResponse, _foreignKeysDatabaseFormResponse, _indicesDatabaseFormResponse)
            val _existingDatabaseFormResponse = TableInfoReader.read(connection, "DatabaseFormResponse")
            if (!_infoDatabaseFormResponse.equals(_existingDatabaseFormResponse)) {
                return ValidationResult(false, "DatabaseFormResponse(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseFormResponse).\n"
                        + " Expected:\n" + _infoDatabaseFormResponse + "\n"
                        + " Found:\n" + _existingDatabaseFormResponse)
            }
            val _columnsDatabaseFormError = mutableMapOf<String, Column>()
            _columnsDatabaseFormError.put("parentEntryId", Column("parentEntryId", "TEXT", true, 1, null, 1))
            _columnsDatabaseFormError.put("errorType", Column("errorType", "TEXT", true, 0, null, 1))
            _columnsDatabaseFormError.put("errorMessage", Column("errorMessage", "TEXT", true, 0, null, 1))
            _columnsDatabaseFormError.put("errorCode", Column("errorCode", "TEXT", false, 0, null, 1))
            val _foreignKeysDatabaseFormError = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseFormError.add(ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("parentEntryId")))
            val _indicesDatabaseFormError = mutableSetOf<Index>()
            val _infoDatabaseFormError = TableInfo("DatabaseFormError", _columnsDatabaseFormError, _foreignKeysDatabaseFormError, _indicesDatabaseFormError)
            val _existingDatabaseFormError = TableInfoReader.read(connection, "DatabaseFormError")
            if (!_infoDatabaseFormError.equals(_existingDatabaseFormError)) {
                return ValidationResult(false, "DatabaseFormError(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseFormError).\n"
                        + " Expected:\n" + _infoDatabaseFormError + "\n"
                        + " Found:\n" + _existingDatabaseFormError)
            }
            val _columnsDatabaseRecordResult = mutableMapOf<String, Column>()
            _columnsDatabaseRecordResult.put("parentEntryId", Column("parentEntryId", "TEXT", true, 1, null, 1))
            _columnsDatabaseRecordResult.put("recordReferenceId", Column("recordReferenceId", "TEXT", true, 0, null, 1))
            _columnsDatabaseRecordResult.put("isCreated", Column("isCreated", "INTEGER", true, 0, null, 1))
            _columnsDatabaseRecordResult.put("resultMessage", Column("resultMessage", "TEXT", false, 0, null, 1))
            val _foreignKeysDatabaseRecordResult = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseRecordResult.add(ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("parentEntryId")))
            val _indicesDatabaseRecordResult = mutableSetOf<Index>()
            val _infoDatabaseRecordResult = TableInfo("DatabaseRecordResult", _columnsDatabaseRecordResult, _foreignKeysDatabaseRecordResult, _indicesDatabaseRecordResult)
            val _existingDatabaseRecordResult = TableInfoReader.read(connection, "DatabaseRecordResult")
            if (!_infoDatabaseRecordResult.equals(_existingDatabaseRecordResult)) {
                return ValidationResult(false, "DatabaseRecordResult(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseRecordResult).\n"
                        + " Expected:\n" + _infoDatabaseRecordResult + "\n"
                        + " Found:\n" + _existingDatabaseRecordResult)
            }
            val _columnsDatabaseInputValue = mutableMapOf<String, Column>()
            _columnsDatabaseInputValue.put("parentEntryId", Column("parentEntryId", "TEXT", true, 0, null, 1))
            _columnsDatabaseInputValue.put("inputValueType", Column("inputValueType", "TEXT", true, 0, null, 1))
            _columnsDatabaseInputValue.put("inputValueId", Column("inputValueId", "TEXT", true, 0, null, 1))
            _columnsDatabaseInputValue.put("inputValueLabel", Column("inputValueLabel", "TEXT", false, 0, null, 1))
            _columnsDatabaseInputValue.put("valueType", Column("valueType", "TEXT", false, 0, null, 1))
            _columnsDatabaseInputValue.put("value", Column("value", "TEXT", false, 0, null, 1))
            // id, the AUTOINCREMENT column, is the only key column, so it has position 1.
            _columnsDatabaseInputValue.put("id", Column("id", "INTEGER", true, 1, null, 1))
            val _foreignKeysDatabaseInputValue = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseInputValue.add(ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("parentEntryId")))
            val _indicesDatabaseInputValue = mutableSetOf<Index>()
            _indicesDatabaseInputValue.add(Index("index_DatabaseInputValue_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
            val _infoDatabaseInputValue = TableInfo("DatabaseInputValue", _columnsDatabaseInputValue, _foreignKeysDatabaseInputValue, _indicesDatabaseInputValue)
            val _existingDatabaseInputValue = TableInfoReader.read(connection, "DatabaseInputValue")
            if (!_infoDatabaseInputValue.equals(_existingDatabaseInputValue)) {
                return ValidationResult(false, "DatabaseInputValue(com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInputValue).\n"
                        + " Expected:\n" + _infoDatabaseInputValue + "\n"
                        + " Found:\n" + _existingDatabaseInputValue)
            }
            val _columnsDatabaseCarousel = mutableMapOf<String, Column>()
            _columnsDatabaseCarousel.put("parentEntryId", Column("parentEntryId", "TEXT", true, 1, null, 1))
            val _foreignKeysDatabaseCarousel = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseCarousel.add(ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseCarousel = mutableSetOf<Index>()
            val _infoDatabaseCarousel = TableInfo("DatabaseCarousel", _columnsDatabaseCarousel, _foreignKeysDatabaseCarousel, _indicesDatabaseCarousel)
            val _existingDatabaseCarousel = TableInfoReader.read(connection, "DatabaseCarousel")
            if (!_infoDatabaseCarousel.equals(_existingDatabaseCarousel)) {
                return ValidationResult(false, "DatabaseCarousel(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseCarousel).\n"
                        + " Expected:\n" + _infoDatabaseCarousel + "\n"
                        + " Found:\n" + _existingDatabaseCarousel)
            }
            val _columnsDatabaseItemWithInteractions = mutableMapOf<String, Column>()
            _columnsDatabaseItemWithInteractions.put("parentEntryId", Column("parentEntryId", "TEXT", true, 0, null, 1))
            _columnsDatabaseItemWithInteractions.put("title", Column("title", "TEXT", true, 0, null, 1))
            _columnsDatabaseItemWithInteractions.put("subTitle", Column("subTitle", "TEXT", false, 0, null, 1))
            _columnsDatabaseItemWithInteractions.put("imageId", Column("imageId", "TEXT", true, 0, null, 1))
            _columnsDatabaseItemWithInteractions.put("itemId", Column("itemId", "INTEGER", true, 1, null, 1))
            val _foreignKeysDatabaseItemWithInteractions = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseItemWithInteractions.add(ForeignKey("DatabaseCarousel", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("parentEntryId")))
            val _indicesDatabaseItemWithInteractions = mutableSetOf<Index>()
            _indicesDatabaseItemWithInteractions.add(Index("index_DatabaseItemWithInteractions_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
            val _infoDatabaseItemWithInteractions = TableInfo("DatabaseItemWithInteractions", _columnsDatabaseItemWithInteractions, _foreignKeysDatabaseItemWithInteractions, _indicesDatabaseItemWithInteractions)
            val _existingDatabaseItemWithInteractions = TableInfoReader.read(connection, "DatabaseItemWithInteractions")
            if (!_infoDatabaseItemWithInteractions.equals(_existingDatabaseItemWithInteractions)) {
                return ValidationResult(false, "DatabaseItemWithInteractions(com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseItemWithInteractions).\n"
                        + " Expected:\n" + _infoDatabaseItemWithInteractions + "\n"
                        + " Found:\n" + _existingDatabaseItemWithInteractions)
            }
            val _columnsDatabaseItemWithInteractionsCrossRef = mutableMapOf<String, Column>()
            _columnsDatabaseItemWithInteractionsCrossRef.put("itemId", Column("itemId", "INTEGER", true, 1, null, 1))
            _columnsDatabaseItemWithInteractionsCrossRef.put("parentId", Column("parentId", "TEXT", true, 2, null, 1))
            val _foreignKeysDatabaseItemWithInteractionsCrossRef = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseItemWithInteractionsCrossRef.add(ForeignKey("DatabaseItemWithInteractions", "CASCADE", "CASCADE", listOf("itemId"), listOf("itemId")))
            val _indicesDatabaseItemWithInteractionsCrossRef = mutableSetOf<Index>()
            _indicesDatabaseItemWithInteractionsCrossRef.add(Index("index_DatabaseItemWithInteractionsCrossRef_parentId", false, listOf("parentId"), listOf("ASC")))
            val _infoDatabaseItemWithInteractionsCrossRef = TableInfo("DatabaseItemWithInteractionsCrossRef", _columnsDatabaseItemWithInteractionsCrossRef, _foreignKeysDatabaseItemWithInteractionsCrossRef, _indicesDatabaseItemWithInteractionsCrossRef)
            val _existingDatabaseItemWithInteractionsCrossRef = TableInfoReader.read(connection, "DatabaseItemWithInteractionsCrossRef")
            if (!_infoDatabaseItemWithInteractionsCrossRef.equals(_existingDatabaseItemWithInteractionsCrossRef)) {
                return ValidationResult(false, "DatabaseItemWithInteractionsCrossRef(com.salesforce.android.smi.database.room.model.crossReference.DatabaseItemWithInteractionsCrossRef).\n"
                        + " Expected:\n" + _infoDatabaseItemWithInteractionsCrossRef + "\n"
                        + " Found:\n" + _existingDatabaseItemWithInteractionsCrossRef)
            }
            val _columnsDatabaseStreamingToken = mutableMapOf<String, Column>()
            _columnsDatabaseStreamingToken.put("tokenType", Column("tokenType", "TEXT", true, 0, null, 1))
            _columnsDatabaseStreamingToken.put("sequenceNumber", Column("sequenceNumber", "INTEGER", true, 2, null, 1))
            _columnsDatabaseStreamingToken.put("timestamp", Column("timestamp", "INTEGER", true, 0, null, 1))
            _columnsDatabaseStreamingToken.put("targetMessageIdentifier", Column("targetMessageIdentifier", "TEXT", true, 1, null, 1))
            // batchNumber's default is the bare number -1, while turnId's default is the quoted
            // text '-1'.
            _columnsDatabaseStreamingToken.put("batchNumber", Column("batchNumber", "INTEGER", true, 0, "-1", 1))
            _columnsDatabaseStreamingToken.put("turnId", Column("turnId", "TEXT", true, 0, "'-1'", 1))
            _columnsDatabaseStreamingToken.put("text", Column("text", "TEXT", false, 0, null, 1))
            _columnsDatabaseStreamingToken.put("valid", Column("valid", "INTEGER", false, 0, null, 1))
            _columnsDatabaseStreamingToken.put("reason", Column("reason", "TEXT", false, 0, null, 1))
            val _foreignKeysDatabaseStreamingToken = mutableSetOf<ForeignKey>()
            // The expected foreign key targets identifier, not entryId, mirroring the
            // streaming-token definition.
            _foreignKeysDatabaseStreamingToken.add(ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", listOf("targetMessageIdentifier"), listOf("identifier")))
            val _indicesDatabaseStreamingToken = mutableSetOf<Index>()
            val _infoDatabaseStreamingToken = TableInfo("DatabaseStreamingToken", _columnsDatabaseStreamingToken, _foreignKeysDatabaseStreamingToken, _indicesDatabaseStreamingToken)
            val _existingDatabaseStreamingToken = TableInfoReader.read(connection, "DatabaseStreamingToken")
            if (!_infoDatabaseStreamingToken.equals(_existingDatabaseStreamingToken)) {
                return ValidationResult(false, "DatabaseStreamingToken(com.salesforce.android.smi.database.room.model.entryPayload.streamingToken.DatabaseStreamingToken).\n"
                        + " Expected:\n" + _infoDatabaseStreamingToken + "\n"
                        + " Found:\n" + _existingDatabaseStreamingToken)
            }
            val _columnsDatabaseCitation = mutableMapOf<String, Column>()
            _columnsDatabaseCitation.put("parentEntryId", Column("parentEntryId", "TEXT", true, 0, null, 1))
            _columnsDatabaseCitation.put("id", Column("id", "INTEGER", true, 1, null, 1))
            val _foreignKeysDatabaseCitation = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseCitation.add(ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", listOf("parentEntryId"), listOf("entryId")))
            val _indicesDatabaseCitation = mutableSetOf<Index>()
            _indicesDatabaseCitation.add(Index("index_DatabaseCitation_parentEntryId", false, listOf("parentEntryId"), listOf("ASC")))
            val _infoDatabaseCitation = TableInfo("DatabaseCitation", _columnsDatabaseCitation, _foreignKeysDatabaseCitation, _indicesDatabaseCitation)
            val _existingDatabaseCitation = TableInfoReader.read(connection, "DatabaseCitation")
            if (!_infoDatabaseCitation.equals(_existingDatabaseCitation)) {
                return ValidationResult(false, "DatabaseCitation(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitation).\n"
                        + " Expected:\n" + _infoDatabaseCitation + "\n"
                        + " Found:\n" + _existingDatabaseCitation)
            }
            val _columnsDatabaseCitedReference = mutableMapOf<String, Column>()
            _columnsDatabaseCitedReference.put("parentId", Column("parentId", "INTEGER", true, 1, null, 1))
            _columnsDatabaseCitedReference.put("citedReferenceType", Column("citedReferenceType", "TEXT", true, 0, null, 1))
            _columnsDatabaseCitedReference.put("url", Column("url", "TEXT", true, 0, null, 1))
            _columnsDatabaseCitedReference.put("recordId", Column("recordId", "TEXT", false, 0, null, 1))
            _columnsDatabaseCitedReference.put("label", Column("label", "TEXT", false, 0, null, 1))
            val _foreignKeysDatabaseCitedReference = mutableSetOf<ForeignKey>()
            // DatabaseCitedReference and DatabaseCitedDetails both reference DatabaseCitation(id)
            // with cascade actions.
            _foreignKeysDatabaseCitedReference.add(ForeignKey("DatabaseCitation", "CASCADE", "CASCADE", listOf("parentId"), listOf("id")))
            val _indicesDatabaseCitedReference = mutableSetOf<Index>()
            val _infoDatabaseCitedReference = TableInfo("DatabaseCitedReference", _columnsDatabaseCitedReference, _foreignKeysDatabaseCitedReference, _indicesDatabaseCitedReference)
            val _existingDatabaseCitedReference = TableInfoReader.read(connection, "DatabaseCitedReference")
            if (!_infoDatabaseCitedReference.equals(_existingDatabaseCitedReference)) {
                return ValidationResult(false, "DatabaseCitedReference(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedReference).\n"
                        + " Expected:\n" + _infoDatabaseCitedReference + "\n"
                        + " Found:\n" + _existingDatabaseCitedReference)
            }
            val _columnsDatabaseCitedDetails = mutableMapOf<String, Column>()
            _columnsDatabaseCitedDetails.put("parentId", Column("parentId", "INTEGER", true, 1, null, 1))
            _columnsDatabaseCitedDetails.put("citedDetailsType", Column("citedDetailsType", "TEXT", true, 0, null, 1))
            val _foreignKeysDatabaseCitedDetails = mutableSetOf<ForeignKey>()
            _foreignKeysDatabaseCitedDetails.add(ForeignKey("DatabaseCitation", "CASCADE", "CASCADE", listOf("parentId"), listOf("id")))
            val _indicesDatabaseCitedDetails = mutableSetOf<Index>()
            val _infoDatabaseCitedDetails = TableInfo("DatabaseCitedDetails", _columnsDatabaseCitedDetails, _foreignKeysDatabaseCitedDetails, _indicesDatabaseCitedDetails)
            val _existingDatabaseCitedDetails = TableInfoReader.read(connection, "DatabaseCitedDetails")
            if (!_infoDatabaseCitedDetails.equals(_existingDatabaseCitedDetails)) {
                return ValidationResult(false, "DatabaseCitedDetails(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedDetails).\n"
                        + " Expected:\n" + _infoDatabaseCitedDetails + "\n"
                        + " Found:\n" + _existingDatabaseCitedDetails)
            }
            val _columnsDatabaseCitedInlineMetadata = mutableMapOf<String, Column>()
            _columnsDatabaseCitedInlineMetadata.put("parentId", Column("parentId", "INTEGER", true, 0, null, 1))
            _columnsDatabaseCitedInlineMetadata.put("citedLocationOffset", Column("citedLocationOffset", "INTEGER", true, 0, null, 1))
            _columnsDatabaseCitedInlineMetadata.put("id", Column("id", "INTEGER", true, 1, null, 1))
            _columnsDatabaseCitedInlineMetadata.put("claimStartOffset", Column("claimStartOffset", "INTEGER", false, 0, null, 1))
            _columnsDatabaseCitedInlineMetadata.put("claimEndOffset", Column("claimEndOffset", "INTEGER", false, 0, null, 1))
            val _foreignKeysDatabaseCitedInlineMetadata = mutableSetOf<ForeignKey>()
            // Inline metadata points at DatabaseCitedDetails.parentId, which is that table's
            // primary key.
            _foreignKeysDatabaseCitedInlineMetadata.add(ForeignKey("DatabaseCitedDetails", "CASCADE", "CASCADE", listOf("parentId"), listOf("parentId")))
            val _indicesDatabaseCitedInlineMetadata = mutableSetOf<Index>()
            _indicesDatabaseCitedInlineMetadata.add(Index("index_DatabaseCitedInlineMetadata_parentId", false, listOf("parentId"), listOf("ASC")))
            val _infoDatabaseCitedInlineMetadata = TableInfo("DatabaseCitedInlineMetadata", _columnsDatabaseCitedInlineMetadata, _foreignKeysDatabaseCitedInlineMetadata, _indicesDatabaseCitedInlineMetadata)
            val _existingDatabaseCitedInlineMetadata = TableInfoReader.read(connection, "DatabaseCitedInlineMetadata")
            if (!_infoDatabaseCitedInlineMetadata.equals(_existingDatabaseCitedInlineMetadata)) {
                return ValidationResult(false, "DatabaseCitedInlineMetadata(com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedInlineMetadata).\n"
                        + " Expected:\n" + _infoDatabaseCitedInlineMetadata + "\n"
                        + " Found:\n" + _existingDatabaseCitedInlineMetadata)
            }
            // Views are compared by name and full SQL text. This string must equal the CREATE VIEW
            // statement in createAllTables character for character, including newlines and
            // indentation.
            val _viewDatabaseActiveParticipant = ViewInfo("DatabaseActiveParticipant", "CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n" +
                    "\n" +
                    "        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n" +
                    "            ON unitId = parentUnitId\n" +
                    "\n" +
                    "            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n" +
                    "            ON entryId = parentEntryId AND entryType = 'ParticipantChanged'\n" +
                    "\n" +
                    "        GROUP BY conversationId, subject\n" +
                    "        HAVING operation = 'Add'\n" +
                    "        ORDER BY transcriptedTimestamp ASC")
            // SecurityConfig is ViewInfo's companion, and its read fetches the stored SQL of the
            // named view through the connection.
            val _existingDatabaseActiveParticipant = SecurityConfig.read(connection, "DatabaseActiveParticipant")
            // Even a difference only in whitespace between the stored SQL and the expected SQL
            // fails here.
            if (!_viewDatabaseActiveParticipant.equals(_existingDatabaseActiveParticipant)) {
                return ValidationResult(false, "DatabaseActiveParticipant(com.salesforce.android.smi.database.room.model.views.DatabaseActiveParticipant).\n"
                        + " Expected:\n" + _viewDatabaseActiveParticipant + "\n"
                        + " Found:\n" + _existingDatabaseActiveParticipant)
            }
            // Repeats the DatabaseChoicesResponse statement from createAllTables. Editing one copy
            // without the other makes this check fail.
            val _viewDatabaseChoicesResponse = ViewInfo("DatabaseChoicesResponse", "CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef\n" +
                    "        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n" +
                    "            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n" +
                    "\n" +
                    "                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier")
            // Applies the same exact-text comparison to the choices view.
            val _existingDatabaseChoicesResponse = SecurityConfig.read(connection, "DatabaseChoicesResponse")
            if (!_viewDatabaseChoicesResponse.equals(_existingDatabaseChoicesResponse)) {
                return ValidationResult(false, "DatabaseChoicesResponse(com.salesforce.android.smi.database.room.model.views.DatabaseChoicesResponse).\n"
                        + " Expected:\n" + _viewDatabaseChoicesResponse + "\n"
                        + " Found:\n" + _existingDatabaseChoicesResponse)
            }
            // Includes the double-quoted words exactly as created. Changing their quoting in
            // either copy breaks the match.
            val _viewDatabaseUnreadMessageConversationEntries = ViewInfo("DatabaseUnreadMessageConversationEntries", "CREATE VIEW `DatabaseUnreadMessageConversationEntries` AS SELECT ce.conversationId, ce.entryId FROM DatabaseConversationEntry as ce\n" +
                    "            INNER JOIN DatabaseConversationEntryParticipantCrossRef as cep ON cep.entryId = ce.entryId\n" +
                    "            INNER JOIN DatabaseParticipant as p ON p.subject = cep.subject AND p.isLocal = 0 AND p.role != \"System\"\n" +
                    "            INNER JOIN DatabaseConversation as c ON c.identifier =  ce.conversationId\n" +
                    "\n" +
                    "        WHERE ce.entryType = \"Message\" AND ce.transcriptedTimestamp > COALESCE(\n" +
                    "            (SELECT transcriptedTimestamp FROM DatabaseConversationEntry as cew WHERE cew.identifier = c.inboundHighWatermarkEntryId),-1)")
            // Applies the same check to the unread-entries view, the last object validated.
            val _existingDatabaseUnreadMessageConversationEntries = SecurityConfig.read(connection, "DatabaseUnreadMessageConversationEntries")
            if (!_viewDatabaseUnreadMessageConversationEntries.equals(_existingDatabaseUnreadMessageConversationEntries)) {
                return ValidationResult(false, "DatabaseUnreadMessageConversationEntries(com.salesforce.android.smi.database.room.model.views.DatabaseUnreadMessageConversationEntries).\n"
                        + " Expected:\n" + _viewDatabaseUnreadMessageConversationEntries + "\n"
                        + " Found:\n" + _existingDatabaseUnreadMessageConversationEntries)
            }
            // Reached only when all 41 tables and all 3 views matched.
            return ValidationResult(true, null)
        }
    }
}
