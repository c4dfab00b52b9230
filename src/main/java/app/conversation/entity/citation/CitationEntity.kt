package app.conversation.entity.citation

import android.net.Uri
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType

/** A row of DatabaseCitation: a citation of a message (parentEntryId). */
data class CitationEntity(val parentEntryId: String, val id: Long)

/** A citation with its cited reference and, if any, its cited details. */
data class CitationInput(val citation: CitationEntity, val citedReference: CitedReferenceEntity, val citedDetails: CitedDetailsInput?) {
    /** The names ConversationEntryMapper reads it by. */
    val reference: CitedReferenceEntity get() = citedReference
    val details: CitedDetailsInput? get() = citedDetails
}

/** A row of DatabaseCitedDetails: the kind of details of a citation (parentId). */
data class CitedDetailsEntity(val parentId: Long, val citedDetailsType: CitedDetailsType) {
    /** The name ConversationEntryMapper reads it by. */
    val type: CitedDetailsType get() = citedDetailsType
}

/** A citation's details with their inline metadata. */
data class CitedDetailsInput(val citedDetails: CitedDetailsEntity, val inlineMetadatas: List<CitedInlineMetadataEntity>) {
    /** The names ConversationEntryMapper reads it by. */
    val entity: CitedDetailsEntity get() = citedDetails
    val inlineMetadata: List<CitedInlineMetadataEntity> get() = inlineMetadatas
}

/** A row of DatabaseCitedInlineMetadata: where in the text a citation's claim stands. */
data class CitedInlineMetadataEntity(val parentId: Long, val claim: CitationClaim?, val citedLocationOffset: Int, val id: Long) {
    /** The name ConversationEntryMapper reads it by. */
    val position: Int get() = citedLocationOffset
}

/** A row of DatabaseCitedReference: what a citation (parentId) points at. */
data class CitedReferenceEntity(
    val parentId: Long,
    val citedReferenceType: CitedReferenceType,
    val url: String,
    val recordId: String?,
    val label: String?
) {
    /** The names ConversationEntryMapper reads it by: its kind, its url as a link, its label as title; no description is stored. */
    val type: CitedReferenceType get() = citedReferenceType
    val linkUrl: Uri? get() = Uri.parse(url)
    val title: String? get() = label
    val description: String? get() = null
}
