/*
 * Converts delivery acknowledgements between JSON objects and
 * EntryPayload.AcknowledgeDeliveryPayload through delegate adapters taken from the given Moshi
 * instance. fromJson reads the fields in any order into local nullable slots, then builds the
 * payload and sets entryType on it afterwards. toJson writes the same four keys back in a fixed
 * order. JSON keys equal the property names, so a rename has to change the options list, the when
 * branches and the writer.name calls together.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntryPayload_AcknowledgeDeliveryPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.AcknowledgeDeliveryPayload>() {
  /**
   * selectName returns a key's position in this list, so "id" is 0 and "entryType" is 3, and the
   * when branches in fromJson rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "acknowledgedConversationEntryIdentifier", "acknowledgementTimestamp", "entryType")

  /**
   * One String adapter serves both id and acknowledgedConversationEntryIdentifier.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "acknowledgementTimestamp")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

  override fun fromJson(reader: JsonReader): EntryPayload.AcknowledgeDeliveryPayload {
    var id: String? = null
    var acknowledgedConversationEntryIdentifier: String? = null
    var acknowledgementTimestamp: Long? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value wins. An explicit JSON null for a known key throws
      // here at once, before the missing-property checks.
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
    // Absent required keys are caught only here, after the whole object has been consumed.
    // entryType is not a constructor argument: if the JSON left it out, the value the constructor
    // set is kept; otherwise the parsed value replaces it.
    return EntryPayload.AcknowledgeDeliveryPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        acknowledgedConversationEntryIdentifier = acknowledgedConversationEntryIdentifier ?:
            throw Util.missingProperty("acknowledgedConversationEntryIdentifier",
            "acknowledgedConversationEntryIdentifier", reader),
        acknowledgementTimestamp = acknowledgementTimestamp ?: throw
            Util.missingProperty("acknowledgementTimestamp", "acknowledgementTimestamp", reader)
    ).also { it.entryType = entryType ?: it.entryType }
  }

  /**
   * A null payload is rejected rather than written as JSON null; callers need nullSafe() for that.
   */
  override fun toJson(writer: JsonWriter, value_: EntryPayload.AcknowledgeDeliveryPayload?) {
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
   * Capacity 61 is the exact length: 21 characters of prefix, 39 of type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("EntryPayload.AcknowledgeDeliveryPayload").append(')')
    }
}
