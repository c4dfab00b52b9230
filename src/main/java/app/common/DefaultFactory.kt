package app.common

import entries.Holder

/**
 * A composition local's default value, chosen by kind: kind 17 is the chat's view components
 * (app.chat.ui.ViewComponentsHost.ViewComponentsLocal) where none are provided: the shared one of
 * entries.Holder.
 */
class DefaultFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Holder.host
}
