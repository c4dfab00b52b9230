/*
 * Exposes declaresDefaultValue as a reusable predicate over DefaultValueDeclarer values.
 */
package app.functions

import app.parameters.DefaultValueDeclarer

val DECLARES_DEFAULT_VALUE: (DefaultValueDeclarer) -> Boolean =
    DefaultValueDeclarer::declaresDefaultValue
