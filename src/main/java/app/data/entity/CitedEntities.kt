package app.data.entity

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType

/** A row of DatabaseCitedDetails as its DAO (app.data.dao.RoomDao) writes it: [id] is the citation's id (the parentId column). */
data class CitedDetailsEntity(val id: Long, val citedDetailsType: CitedDetailsType)

/** A row of DatabaseCitedReference as its DAO (app.data.dao.SessionDao) writes it: [id] is the citation's id (the parentId column). */
data class CitedReferenceEntity(
    val id: Long,
    val citedReferenceType: CitedReferenceType,
    val url: String,
    val recordId: String?,
    val label: String?
)
