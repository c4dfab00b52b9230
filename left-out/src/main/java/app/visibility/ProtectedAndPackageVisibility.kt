/*
 * Defines a combined protected-and-package visibility that is marked as public API, normalizes to
 * protected, and is used through one shared instance.
 */
package app.visibility

import app.descriptor.LocalVisibility
import app.descriptor.PrivateToThisVisibility
import app.descriptor.PrivateVisibility
import app.descriptor.ProtectedVisibility
import app.descriptor.Visibility

class ProtectedAndPackageVisibility(name: String, isPublicApi: Boolean) : Visibility(name, isPublicApi) {
    override fun compareTo(visibility: Visibility): Int? {
        return when {
            equals(visibility) -> 0
            // Local visibility is incomparable, so the result is null rather than an ordering.
            // Equality is checked by equals first, and every other non-private visibility gives
            // -1.
            visibility === LocalVisibility.LOCAL -> null
            visibility === PrivateVisibility.PRIVATE || visibility === PrivateToThisVisibility.PRIVATE_TO_THIS -> 1
            else -> -1
        }
    }

    override fun normalize(): Visibility {
        return ProtectedVisibility.PROTECTED
    }

    override fun getInternalDisplayName(): String {
        return "protected/*protected and package*/"
    }

    companion object {
        @JvmField
        val PROTECTED_AND_PACKAGE_VISIBILITY = ProtectedAndPackageVisibility("protected_and_package", true)
    }
}
