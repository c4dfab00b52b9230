package app.conversation.entity.citation

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType

/** A row of DatabaseCitation: a citation of a message (parentEntryId). */
data class CitationEntity(val parentEntryId: String, val id: Long)

/** A citation with its cited reference and, if any, its cited details. */
data class CitationInput(val citation: CitationEntity, val citedReference: CitedReferenceEntity, val citedDetails: CitedDetailsInput?)

/** A row of DatabaseCitedDetails: the kind of details of a citation (parentId). */
data class CitedDetailsEntity(val parentId: Long, val citedDetailsType: CitedDetailsType)

/** A citation's details with their inline metadata. */
data class CitedDetailsInput(val citedDetails: CitedDetailsEntity, val inlineMetadatas: List<CitedInlineMetadataEntity>)

/** A row of DatabaseCitedInlineMetadata: where in the text a citation's claim stands. */
data class CitedInlineMetadataEntity(val parentId: Long, val claim: CitationClaim?, val citedLocationOffset: Int, val id: Long)

/** A row of DatabaseCitedReference: what a citation (parentId) points at. */
data class CitedReferenceEntity(
    val parentId: Long,
    val citedReferenceType: CitedReferenceType,
    val url: String,
    val recordId: String?,
    val label: String?
)
