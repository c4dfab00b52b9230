/*
 * Maps read-receipt JSON objects to and from EntryPayload.AcknowledgeReadPayload, with the same
 * four keys as the delivery variant. fromJson collects the id, the acknowledged entry identifier,
 * the timestamp and the optional entryType in any order, checks the required ones after the object
 * closes, and applies entryType after construction. toJson emits the keys in a fixed order using
 * the same delegate adapters.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntryPayload_AcknowledgeReadPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.AcknowledgeReadPayload>() {
  /**
   * Index order matters: the when in fromJson maps 0 to id, 1 to the acknowledged identifier, 2 to
   * the timestamp and 3 to entryType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "acknowledgedConversationEntryIdentifier", "acknowledgementTimestamp", "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Requested with the primitive long class, which matches the non-null acknowledgementTimestamp
   * property.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "acknowledgementTimestamp")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

  override fun fromJson(reader: JsonReader): EntryPayload.AcknowledgeReadPayload {
    var id: String? = null
    var acknowledgedConversationEntryIdentifier: String? = null
    var acknowledgementTimestamp: Long? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unrecognised key gives -1, and both its name and value are skipped, so extra server
      // fields do not fail parsing.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> acknowledgedConversationEntryIdentifier =
            stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("acknowledgedConversationEntryIdentifier",
            "acknowledgedConversationEntryIdentifier", reader)
        2 -> acknowledgementTimestamp = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("acknowledgementTimestamp", "acknowledgementTimestamp", reader)
        3 -> entryType =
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
    // Each of the three constructor arguments throws a missing-property error when its key never
    // appeared. entryType falls back to whatever the constructor already assigned.
    return EntryPayload.AcknowledgeReadPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        acknowledgedConversationEntryIdentifier = acknowledgedConversationEntryIdentifier ?:
            throw Util.missingProperty("acknowledgedConversationEntryIdentifier",
            "acknowledgedConversationEntryIdentifier", reader),
        acknowledgementTimestamp = acknowledgementTimestamp ?: throw
            Util.missingProperty("acknowledgementTimestamp", "acknowledgementTimestamp", reader)
    ).also { it.entryType = entryType ?: it.entryType }
  }

  /**
   * Writing null throws NullPointerException instead of emitting null.
   */
  override fun toJson(writer: JsonWriter, value_: EntryPayload.AcknowledgeReadPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("acknowledgedConversationEntryIdentifier")
    stringAdapter.toJson(writer, value_.acknowledgedConversationEntryIdentifier)
    writer.name("acknowledgementTimestamp")
    longAdapter.toJson(writer, value_.acknowledgementTimestamp)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.entryType)
    writer.endObject()
  }

  /**
   * 57 = 21 for "GeneratedJsonAdapter(" + 35 for the type name + 1 for ')'.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("EntryPayload.AcknowledgeReadPayload").append(')')
    }
}
