/*
 * Turns participant-change JSON objects into EntryPayload.ParticipantChangedPayload and back. The
 * entries array is handled by a Moshi adapter for List<ParticipantChangedEntry>, so parsing each
 * element is left to that element type's adapter. As in the acknowledgement adapters, id and
 * entries are required, and entryType is applied only when present.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EntryPayload_ParticipantChangedPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.ParticipantChangedPayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "entries", "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi returns a list adapter for
   * ParticipantChangedEntry rather than for raw objects.
   */
  private val listOfParticipantChangedEntryAdapter: JsonAdapter<List<ParticipantChangedEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantChangedEntry::class.java), emptySet(), "entries")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> = moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

  override fun fromJson(reader: JsonReader): EntryPayload.ParticipantChangedPayload {
    var id: String? = null
    var entries: List<ParticipantChangedEntry>? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // An empty array [] passes, because only a null list is rejected. A malformed element
        // fails inside the list adapter.
        1 -> entries = listOfParticipantChangedEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entries", "entries", reader)
        2 -> entryType =
            conversationEntryTypeAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("entryType", "entryType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // id and entries must both have appeared; entryType overrides the constructor's value only if
    // it was read.
    return EntryPayload.ParticipantChangedPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        entries = entries ?: throw Util.missingProperty("entries", "entries", reader)
    ).also { it.entryType = entryType ?: it.entryType }
  }

  /**
   * The entries list is written through the same list adapter used to read it, so reading back
   * written output yields an equal entry list.
   */
  override fun toJson(writer: JsonWriter, value_: EntryPayload.ParticipantChangedPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("entries")
    listOfParticipantChangedEntryAdapter.toJson(writer, value_.entries)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.entryType)
    writer.endObject()
  }

  /**
   * 60 is the exact length: 21 + 38 + 1.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("EntryPayload.ParticipantChangedPayload").append(')')
    }
}
