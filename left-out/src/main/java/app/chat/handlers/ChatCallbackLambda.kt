/*
 * Dispatches one single-argument callback to a behaviour chosen by kind, so one class can stand in
 * for many bound method references. Each branch casts its receiver and argument to the types that
 * branch expects, so a kind paired with the wrong receiver fails with ClassCastException. Kinds 3,
 * 20 and the else branch take a Continuation and may return COROUTINE_SUSPENDED; kinds 13 and 14
 * return a Boolean; the others return Unit. Apart from kind, nothing is stored here: branches read
 * and change state held by their receivers, such as locks, maps, view-model state and text-editing
 * memory.
 */
package app.chat.handlers

import android.graphics.Rect
import android.os.RemoteException
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.feed.ChatFeedViewModel
import chatfeed.MarkReadJob
import chatfeed.OptionSelectJob
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import conversation.ConversationHandle
import datastore.LocalStore
import datastore.LocalStoreTask
import editing.CommitTextEdit
import events.EventHub
import feed.FeedItem
import feed.FeedNavigator
import feed.MessageGroupItem
import feed.MessageItem
import feedstate.FeedAction
import focus.Direction
import focus.FocusHelper
import graphics.RectConversions
import host.HostView
import host.TextHandler
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import keyinput.KeyEventWrapper
import keyinput.KeyEvents
import keytypes.KeyTypeComparer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lambdas.CommandLambda
import lists.ListFactory
import repository.ConversationLoadTask
import search.SearchScreenModel
import selection.SelectionEditor
import text.SelectionRange
import textinput.TextKeyProcessor
import tracking.PendingItemJob
import tracking.TrackingController
import trackingdata.PendingItem

// Bound function reference whose target behaviour is selected by [kind].
class ChatCallbackLambda(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Any kind not matched by the branches below falls to the else branch, which emits an event.
     */
    override fun invoke(arg: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                val set = arg as Set<*>
                val receiver = this.receiver as TableObserverRegistry

                // Only the copy of the observers is taken under the lock, so the notifications
                // below run unlocked, and an observer added or removed meanwhile does not affect
                // this pass.
                val lock: ReentrantLock = receiver.lock
                lock.lock()
                val snapshot = try {
                    receiver.observers.values.toList()
                } finally {
                    lock.unlock()
                }

                for (observer in snapshot) {
                    val tableIds = observer.tableIds
                    val length = tableIds.size

                    var invalidated: Set<String> = emptySet()
                    // An observer with no table ids is never notified; with exactly one id, its
                    // precomputed singleTableNames set is reused instead of building a new set.
                    if (length != 0) {
                        if (length != 1) {
                            invalidated = buildSet {
                                var index = 0
                                for (tableId in tableIds) {
                                    if (set.contains(tableId)) {
                                        // tableNames is indexed in step with tableIds, so ids [a,
                                        // b, c] with a changed set of {c} yield only
                                        // tableNames[2].
                                        add(observer.tableNames[index])
                                    }
                                    index++
                                }
                            }
                        } else if (set.contains(tableIds[0])) {
                            invalidated = observer.singleTableNames
                        }
                    }

                    if (invalidated.isNotEmpty()) {
                        val client = observer.callback.client as InvalidationClient
                        // A stopped client is skipped, and the loop moves on to the remaining
                        // observers.
                        if (client.stopped.get()) {
                            continue
                        }
                        // A null service sends nothing, and a RemoteException is swallowed so one
                        // failing client does not stop the others from being notified.
                        try {
                            client.service?.broadcastInvalidation(client.clientId, invalidated.toTypedArray())
                        } catch (e: RemoteException) {
                        }
                    }
                }
                return unit
            }

            1 -> {
                (this.receiver as R7.i0_2).k(arg as Throwable)
                return unit
            }

            2 -> {
                val bool = arg as Boolean
                val receiver = this.receiver as TrackingController

                if (bool) {
                    receiver.onEnabled()
                } else {
                    val session = receiver.session
                    val map = receiver.pendingItems

                    // Pending items are launched as jobs only while a session exists; without one,
                    // they are simply dropped by the clear below.
                    if (session != null) {
                        val values = map.values
                        val metadata = map.metadata
                        // lastIndex is the last metadata group to scan; a metadata array shorter
                        // than two longs leaves nothing to visit.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var group = 0
                            // Walk the metadata groups and visit every occupied slot.
                            while (true) {
                                var slots = metadata[group]
                                // Each long packs eight one-byte slot markers, and this test skips
                                // any group that holds no occupied slot.
                                if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                    // With lastIndex 2, group 0 gives (0-2).inv() = 1, which ushr
                                    // 31 makes 0, so all 8 slots are scanned; group 2 gives
                                    // 0.inv() = -1, which ushr 31 makes 1, so only 7 slots are
                                    // scanned.
                                    val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        // A low byte under 128 marks an occupied slot, whose value
                                        // sits at index group*8+slot; for example, group 1, slot 3
                                        // reads values[11].
                                        if (slots and 0xffL < 128L) {
                                            val task = values[(group shl 3) + slot] as PendingItem
                                            receiver.launchScope().launch(
                                                block = PendingItemJob(receiver, task, null) as suspend CoroutineScope.() -> Unit
                                            )
                                        }
                                        // Shifting by 8 brings the next slot's marker byte into
                                        // the low position.
                                        slots = slots shr 8
                                    }
                                    // Only the shorter final group ends the scan here; a full
                                    // group falls through to the group == lastIndex check.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (group == lastIndex) {
                                    break
                                }
                                group++
                            }
                        }
                    }

                    // The map is cleared whether or not any jobs were launched, and onDisabled
                    // runs only after the clear.
                    map.clear()
                    receiver.onDisabled()
                }
                return unit
            }

            3 -> {
                val c = arg as Continuation<Any?>
                val receiver = this.receiver as LocalStore
                // The task is built with a null completion and is driven by the withContext call
                // below.
                val block = LocalStoreTask(receiver, null)

                // Runs the suspending call on the caller's continuation.
                return suspend {
                    // The block runs on the store's ioContext; the result is either the block's
                    // value or COROUTINE_SUSPENDED, in which case c is resumed later with the
                    // value.
                    withContext(receiver.ioContext, block as suspend CoroutineScope.() -> Any?)
                }.startCoroutineUninterceptedOrReturn(c)
            }

            4, 5, 9 -> {
                (this.receiver as FeedNavigator).navigate(arg as com.salesforce.android.smi.ui.internal.navigation.d_2)
                return unit
            }

            6 -> {
                val d = arg as FeedItem
                val receiver = this.receiver as ChatFeedViewModel

                // Only message and message-group items carry an entry to mark; any other feed item
                // is ignored.
                if (d is MessageItem || d is MessageGroupItem) {
                    val entry: ConversationEntry = d.entry

                    // Only an entry that is unread, whose sender isn't local and that carries a
                    // message payload is marked; already-read or local entries are neither marked
                    // nor logged.
                    if (entry.status != ConversationEntryStatus.Read && !entry.sender.isLocal && entry.payload is EntryPayload.MessagePayload) {
                        receiver.viewModelScope.launch(
                            block = MarkReadJob(d, receiver, null) as suspend CoroutineScope.() -> Unit
                        )

                        // The log line is written right after the job is launched, so it does not
                        // mean the mark-read job has finished.
                        receiver.logger.log(
                            Level.INFO,
                            StringBuilder("Read Entry: ")
                                .append(entry.entryId)
                                .append(" - ")
                                .append(entry.entryType)
                                .toString()
                        )
                    }
                }
                return unit
            }

            7, 15 -> {
                val item = arg as OptionItem
                val receiver = this.receiver as ChatFeedViewModel

                receiver.viewModelScope.launch(
                    block = OptionSelectJob(receiver, item, null) as suspend CoroutineScope.() -> Unit
                )
                return unit
            }

            8 -> {
                val action = arg as FeedAction
                val receiver = (this.receiver as ChatFeedViewModel).selectedAction
                // Each call replaces the previously selected action.
                receiver.value = action

                return unit
            }

            10, 11 -> {
                (this.receiver as TextHandler).handle(arg as String)
                return unit
            }

            12 -> {
                val action = arg as Function0<*>
                val array = (this.receiver as HostView).pendingActions
                // indexOf compares with equals, so an action already queued is not added a second
                // time.
                if (array.indexOf(action) < 0) {
                    array.add(action)
                }
                return unit
            }

            13 -> {
                val direction = (arg as Direction).value
                val receiver = this.receiver as HostView

                val found: Boolean
                // Directions equal to values 7 or 8 skip the focus search entirely and return
                // false.
                if (!Direction.equalsValue(direction, 7) && !Direction.equalsValue(direction, 8)) {
                    // A direction with no Android equivalent throws instead of returning false.
                    val androidDirection = FocusHelper.toAndroidDirection(direction)
                        ?: throw IllegalStateException("Invalid focus direction")
                    val intValue = androidDirection.toInt()

                    var rect: Rect? = null
                    // When focused bounds are known, the search starts from that rectangle;
                    // otherwise, it starts from the view that currently has focus.
                    val bounds = receiver.focusedBounds()
                    if (bounds != null) {
                        rect = RectConversions.toAndroidRect(bounds)
                    }

                    val finder = FocusFinder.getInstance()
                    val view: View? = if (rect == null) {
                        finder.findNextFocus(receiver, receiver.findFocus(), intValue)
                    } else {
                        finder.findNextFocusFromRect(receiver, rect, intValue)
                    }

                    // The result is true only if a next view was found and that view accepted
                    // focus.
                    found = if (view != null) {
                        FocusHelper.requestFocus(view, intValue, rect)
                    } else {
                        false
                    }
                } else {
                    found = false
                }
                return found
            }

            14 -> {
                val event: KeyEvent = (arg as KeyEventWrapper).nativeEvent
                val receiver = this.receiver as TextKeyProcessor

                val commit: CommitTextEdit?
                if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    val deadKeys = receiver.deadKeyState
                    val unicodeChar = event.unicodeChar
                    var codePoint: Int?
                    // The high bit marks a dead key; it is kept to combine with the next key press.
                    if (Int.MIN_VALUE and unicodeChar != 0) {
                        // The dead key is stored without its high bit, and nothing is committed
                        // for this key press.
                        deadKeys.pendingDeadChar = unicodeChar and 0x7fffffff
                        codePoint = null
                    } else {
                        val pending = deadKeys.pendingDeadChar
                        if (pending != null) {
                            deadKeys.pendingDeadChar = null
                            val deadChar = KeyCharacterMap.getDeadChar(pending, unicodeChar)
                            codePoint = deadChar
                            // getDeadChar returns 0 when the two characters do not combine; the
                            // pending dead key is then dropped, and only the typed character is
                            // committed.
                            if (deadChar == 0) {
                                codePoint = null
                            }
                            if (codePoint == null) {
                                codePoint = unicodeChar
                            }
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    commit = if (codePoint != null) {
                        val text = StringBuilder().appendCodePoint(codePoint).toString()
                        CommitTextEdit(text, 1)
                    } else {
                        null
                    }
                } else {
                    commit = null
                }

                val selectionMemory = receiver.selectionMemory
                val editable = receiver.editable
                val consumed: Boolean
                if (commit != null) {
                    // Character input on a field that is not editable is reported as not consumed,
                    // and no text is applied.
                    if (editable) {
                        receiver.applyCommands(ListFactory.singletonList(commit))
                        selectionMemory.cachedX = null
                        consumed = true
                    } else {
                        consumed = false
                    }
                } else if (KeyTypeComparer.same(KeyEvents.typeOf(event), 2)) {
                    val command = receiver.keyMapping.map(event)
                    // A command that edits text runs only when the field is editable; other
                    // commands run regardless.
                    if (command != null && (!command.editsText || editable)) {
                        val result = Ref.BooleanRef()
                        // consumed starts as true, and running the CommandLambda may set it to
                        // false.
                        result.element = true
                        val action = CommandLambda(command, 19, receiver, result)
                        val layout = receiver.textState.layoutResult()
                        val value = receiver.currentValue
                        val translator = receiver.offsetTranslator
                        // The editor works from the current value; the result reaches the caller
                        // only through onValueChange below.
                        val editor = SelectionEditor(value, translator, layout, selectionMemory)
                        action.invoke(editor)
                        val text = editor.text
                        // onValueChange fires only when the selection or the text differs, so a
                        // command that changes nothing sends no update.
                        if (!SelectionRange.equal(editor.selection, value.selection) || text != value.text) {
                            receiver.onValueChange.invoke(value.copy(text, editor.selection))
                        }
                        // The next undo snapshot is forced after every mapped command that ran,
                        // even one that changed nothing.
                        receiver.undoTracker?.forceNextSnapshot = true
                        consumed = result.element
                    } else {
                        consumed = false
                    }
                } else {
                    consumed = false
                }
                return consumed
            }

            16 -> {
                (this.receiver as SearchScreenModel).queryText.value = arg as String
                return unit
            }

            17 -> {
                val index = (arg as Number).toInt()
                val mutableState = (this.receiver as SearchScreenModel).history.queries

                val arrayList = mutableState.value.toMutableList()
                // An out-of-range index is ignored; otherwise, a new list is assigned, so
                // observers of the state see a changed value.
                if (index >= 0 && index < arrayList.size) {
                    arrayList.removeAt(index)
                    mutableState.value = arrayList
                }

                return unit
            }

            18 -> {
                val d = arg as FeedItem
                val receiver = this.receiver as SearchScreenModel

                val query = receiver.searchField.text.value as String
                val history = receiver.history
                // A blank or whitespace-only query is not recorded, while a repeated query is
                // appended again.
                val string = query.takeUnless { it.isBlank() }

                if (string != null) {
                    val mutableState = history.queries
                    mutableState.value = mutableState.value + string
                }

                // Navigation to the tapped item's entry happens even when no query was recorded.
                receiver.onNavigate.invoke(ChatFeedDestination.ChatFeed(d.entry.entryId))
                return unit
            }

            19 -> {
                val item = arg as OptionItem
                val receiver = this.receiver as SearchScreenModel
                receiver.onOptionSelected.invoke(item)
                // Navigation uses a null entry id after the option has been handed to
                // onOptionSelected.
                receiver.onNavigate.invoke(ChatFeedDestination.ChatFeed(null))
                return unit
            }

            20 -> {
                val c = arg as Continuation<Any?>
                // The conversation source must be a ConversationHandle, or this cast throws.
                val handle = (this.receiver as ChatFeedViewModel).conversationSource as ConversationHandle
                val repository = handle.repository
                val conversationId: UUID = handle.conversationId
                val block = ConversationLoadTask(repository, conversationId, null)

                // Runs the suspending call on the caller's continuation.
                return suspend {
                    // The block runs on the repository's dispatcher; c receives the value directly
                    // or is resumed later after COROUTINE_SUSPENDED.
                    withContext(repository.dispatcher, block as suspend CoroutineScope.() -> Any?)
                }.startCoroutineUninterceptedOrReturn(c)
            }

            else -> {
                val c = arg as Continuation<Any?>
                // emit may suspend the caller, in which case COROUTINE_SUSPENDED is returned and c
                // is resumed once the emit completes.
                return (this.receiver as EventHub).signals.emit(unit, c)
            }
        }
    }
}
