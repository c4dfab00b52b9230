package inputs

/** A section's kind, as DatabaseSingleInputSection stores it. */
enum class SectionType { SingleInputSection }

/** A row of DatabaseSingleInputSection: a section of a form message (parentEntryId), the input after it and whether it submits the form. */
data class SingleInputSectionEntity(
    val parentEntryId: String,
    val nextSectionInputId: String?,
    val submitForm: Boolean?,
    val sectionType: SectionType,
    val id: Int
)
