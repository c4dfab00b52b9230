/*
 * Wraps a simple type and marks it as definitely not-null: it always reports isDefinitelyNotNull
 * as true, and every attribute or delegate change builds a new wrapper around the updated
 * delegate. Asking for a nullable form gives back the bare nullable delegate, so the marker is
 * lost. refine turns a replacement type into its non-nullable form, handling simple and flexible
 * types separately.
 */
package types.nullability

import types.model.Attributes
import types.model.DelegatedType
import types.model.FlexibleType
import types.model.KotlinType
import types.model.KotlinTypeFactory
import types.model.Refiner
import types.model.SimpleType
import types.model.TypeUtils
import types.model.UnwrappedType

class DefinitelyNotNullType(private val delegate: SimpleType) : DelegatedType(), Refiner {

    override fun replaceAttributes(newAttributes: Attributes): UnwrappedType {
        return DefinitelyNotNullType(delegate.withNewAttributes(newAttributes))
    }

    override fun makeNullable(nullable: Boolean): SimpleType {
        // Only the nullable request unwraps; makeNullable(false) returns this same instance, since
        // the wrapper is already non-null.
        return if (nullable) delegate.makeNullable(true) else this
    }

    override fun withNewAttributes(newAttributes: Attributes): SimpleType {

        return DefinitelyNotNullType(delegate.withNewAttributes(newAttributes))

    }

    override fun getDelegate(): SimpleType {
        return this.delegate
    }

    override fun replaceDelegate(delegate: SimpleType): DelegatedType {

        return DefinitelyNotNullType(delegate)

    }

    override fun isDefinitelyNotNull(): Boolean {
        return true
    }

    // Makes the replacement non-nullable; bounds that TypeUtils flags are wrapped again
    override fun refine(replacement: KotlinType): UnwrappedType {

        val nullable = replacement.unwrap()
        // A replacement that TypeUtils flags as neither definitely-not-null nor nullable is
        // returned unchanged, with no wrapping.
        if (!TypeUtils.isDefinitelyNotNullType(nullable) && !TypeUtils.isNullableType(nullable)) return nullable
        var result: UnwrappedType
        if (nullable is SimpleType) {
            var mutablePerson: SimpleType = nullable.makeNullable(false)
            if (TypeUtils.isDefinitelyNotNullType(nullable)) {
                mutablePerson = DefinitelyNotNullType(mutablePerson)
            }

            result = mutablePerson
        } else {
            // Only simple and flexible types are handled here; any other unwrapped kind throws
            // IllegalStateException.
            if (nullable !is FlexibleType) {

                throw IllegalStateException(("Incorrect type: ${nullable}").toString())

            }
            val lower = nullable.lowerBound
            val nullableLower = lower.makeNullable(false)

            // Each flexible bound is made non-nullable on its own and wrapped again only if that
            // bound was itself flagged definitely-not-null.
            val bound = if (TypeUtils.isDefinitelyNotNullType(lower)) DefinitelyNotNullType(nullableLower) else nullableLower

            val upper = nullable.upperBound
            val nullableUpper = upper.makeNullable(false)

            val bound2 = if (TypeUtils.isDefinitelyNotNullType(upper)) DefinitelyNotNullType(nullableUpper) else nullableUpper

            // The two adjusted bounds are combined and then paired with the factory's
            // flexibleTypeFor result for the original replacement.
            val baz = KotlinTypeFactory.simpleType(bound, bound2)
            val flexibleTypeFor = KotlinTypeFactory.flexibleTypeFor(nullable)

            result = KotlinTypeFactory.flexibleType(baz, flexibleTypeFor)
        }


        return result
    }

    override fun isRawType(): Boolean {
        return false
    }


}
