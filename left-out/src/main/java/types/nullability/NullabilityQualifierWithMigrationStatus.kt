package types.nullability

/**
 * A nullability qualifier together with a flag telling whether it is used for warnings only.
 * @param qualifier Describes the type's nullability.
 * @param isForWarningOnly Whether the qualifier is only used for warnings.
 */
data class NullabilityQualifierWithMigrationStatus(
    val qualifier: NullabilityQualifier,
    val isForWarningOnly: Boolean = false
)
