package app.database;

import app.conversation.db.ChatSessionDaoImpl;
/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):
import app.conversation.db.ConversationDao;
import app.conversation.db.ConversationMemberDao;
import app.conversation.db.MessageSyncDao;
*/
import app.conversation.db.ParticipantEntryDao;
import app.conversation.db.DorveNoFieldDaoImpl;
import app.conversation.db.RegistrationStateDaoImpl;

import app.data.dao.MessageDao;
import app.data.dao.RoomDao;
import app.data.dao.SessionDao;
import app.data.dao.UserDao;
/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):

import app.data.dao2.ChunkDao;
import app.data.dao2.ImageDao;
import app.data.dao2.LinkDao;
import app.data.dao2.NoteDao;
import app.data.dao2.ShelfDao;
import app.data.dao2.TagDao;
import app.data.dao2.ThumbDao;
*/

import app.database.dao.AttachmentDao;
import app.database.dao.DorvenoDao;

import app.db.form.DatePickerInputDao;
/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):
import app.db.form.FieldDao;
import app.db.form.FormDao;
*/
import app.db.form.FormErrorDao;
/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):
import app.db.form.FormSubmissionDao;
*/
import app.db.form.InputValueDao;
import app.db.form.SectionDao;
import app.db.form.SectionEntryDao;
/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):
import app.db.form.ValidationDao;
*/

import com.salesforce.android.smi.database.room.CoreDatabase_Impl;

/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):
import contacts.ContactDao;
*/

import kotlin.jvm.functions.Function0;

/**
 * Lazily builds one DAO for a CoreDatabase_Impl, chosen by a fixed index. Index 0 gives
 * AttachmentDao, 1 to 28 the DAOs in the cases below, and any other value DorveNoFieldDaoImpl.
 */
public final class DaoFactory
implements Function0 {
    public final int factoryIndex;
    public final CoreDatabase_Impl database;

    /**
     * The index is fixed for the life of this factory, so one factory always builds the same DAO
     * type.
     */
    public DaoFactory(CoreDatabase_Impl coreDatabase_Impl, int n) {
        this.factoryIndex = n;
        this.database = coreDatabase_Impl;
    }

    /**
     * Builds a new DAO on every call and caches nothing, so a caller that wants one instance per
     * database must keep the first result.
     */
    @Override
    public final Object invoke() {
        CoreDatabase_Impl coreDatabase_Impl = this.database;
        // every branch reads the static CoreDatabase_Impl.b0 before creating its DAO
        switch (this.factoryIndex) {
            // Any index outside 0..28, negatives included, lands here without an exception, so a
            // wrong index yields a DorveNoFieldDaoImpl rather than an error.
            default: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new DorveNoFieldDaoImpl(coreDatabase_Impl);
            }
/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):
            case 28: {
                int ignored = CoreDatabase_Impl.b0;
                return new ThumbDao(coreDatabase_Impl);
            }
            case 27: {
                int ignored = CoreDatabase_Impl.b0;
                return new ContactDao(coreDatabase_Impl);
            }
            case 26: {
                int ignored = CoreDatabase_Impl.b0;
                return new ConversationMemberDao(coreDatabase_Impl);
            }
            case 25: {
                int ignored = CoreDatabase_Impl.b0;
                return new LinkDao(coreDatabase_Impl);
            }
            case 24: {
                int ignored = CoreDatabase_Impl.b0;
                return new NoteDao(coreDatabase_Impl);
            }
            case 23: {
                int ignored = CoreDatabase_Impl.b0;
                return new ShelfDao(coreDatabase_Impl);
            }
            case 22: {
                int ignored = CoreDatabase_Impl.b0;
                return new TagDao(coreDatabase_Impl);
            }
*/
            case 21: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new ParticipantEntryDao(coreDatabase_Impl);
            }
/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):
            case 20: {
                int ignored = CoreDatabase_Impl.b0;
                return new ChunkDao(coreDatabase_Impl);
            }
            case 19: {
                int ignored = CoreDatabase_Impl.b0;
                return new ImageDao(coreDatabase_Impl);
            }
*/
            case 18: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new MessageDao(coreDatabase_Impl);
            }
            case 17: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new RoomDao(coreDatabase_Impl);
            }
            case 16: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new SessionDao(coreDatabase_Impl);
            }
            case 15: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new UserDao(coreDatabase_Impl);
            }
            case 14: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new ChatSessionDaoImpl(coreDatabase_Impl);
            }
            case 13: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new InputValueDao(coreDatabase_Impl);
            }
            case 12: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new SectionEntryDao(coreDatabase_Impl);
            }
            case 11: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new FormErrorDao(coreDatabase_Impl);
            }
/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):
            case 10: {
                int ignored = CoreDatabase_Impl.b0;
                return new ConversationDao(coreDatabase_Impl);
            }
            case 9: {
                int ignored = CoreDatabase_Impl.b0;
                return new FormDao(coreDatabase_Impl);
            }
            case 8: {
                int ignored = CoreDatabase_Impl.b0;
                return new ValidationDao(coreDatabase_Impl);
            }
*/
            case 7: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new DatePickerInputDao(coreDatabase_Impl);
            }
/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):
            case 6: {
                int ignored = CoreDatabase_Impl.b0;
                return new FieldDao(coreDatabase_Impl);
            }
            case 5: {
                int ignored = CoreDatabase_Impl.b0;
                return new FormSubmissionDao(coreDatabase_Impl);
            }
*/
            case 4: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new SectionDao(coreDatabase_Impl);
            }
/* waits for the DAOs that no file holds (ConversationMemberDao, MessageSyncDao, app.db.form's FieldDao, FormDao, FormSubmissionDao, ValidationDao, contacts.ContactDao) and those left out (app.conversation.db.ConversationDao, app.data.dao2):
            case 3: {
                int ignored = CoreDatabase_Impl.b0;
                return new MessageSyncDao(coreDatabase_Impl);
            }
*/
            case 2: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new RegistrationStateDaoImpl(coreDatabase_Impl);
            }
            case 1: {
                int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
                return new DorvenoDao(coreDatabase_Impl);
            }
            // Index 0 has no body of its own; it leaves the switch and reaches the AttachmentDao
            // creation below.
            case 0: 
        }
        int ignored = CoreDatabase_Impl.SCHEMA_VERSION;
        return new AttachmentDao(coreDatabase_Impl);
    }
}
