package conversation.ui

import android.content.Context
import app.conversation.ConversationRepository2
import java.net.URL
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The function reference ConversationRepository2::openCustomTab bound to a Context (kind 0), as
 * ConversationScreen remembers it: opens a link in an inline browser.
 */
class CustomTabFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (URL) -> Any? {
    override fun invoke(url: URL): Any? = ConversationRepository2.openCustomTab(boundReceiver as Context, url)
}
