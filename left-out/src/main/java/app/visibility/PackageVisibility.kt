/*
 * Defines a package-level visibility that outranks only the two private visibilities, normalizes
 * to protected, and is used through one shared instance that is not public API.
 */
package app.visibility

import app.descriptor.PrivateToThisVisibility
import app.descriptor.PrivateVisibility
import app.descriptor.ProtectedVisibility
import app.descriptor.Visibility

class PackageVisibility(name: String, isPublicApi: Boolean) : Visibility(name, isPublicApi) {
    override fun compareTo(visibility: Visibility): Int? {
        return when {
            // Identity, not equals, decides the 0 case, so a separately built PackageVisibility
            // compares as -1 like any other non-private visibility.
            this === visibility -> 0
            visibility === PrivateVisibility.PRIVATE || visibility === PrivateToThisVisibility.PRIVATE_TO_THIS ->
                1
            else -> -1
        }
    }

    override fun normalize(): Visibility {
        return ProtectedVisibility.PROTECTED
    }

    override fun getInternalDisplayName(): String {
        return "public/*package*/"
    }

    companion object {
        @JvmField
        val PACKAGE_VISIBILITY = PackageVisibility("package", false)
    }
}
