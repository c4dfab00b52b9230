/*
 * Reads and writes EntryPayload.ProgressIndicatorPayload as a two-key JSON object, passing the
 * nested progressIndicator object to a ProgressIndicator adapter from the shared Moshi instance.
 * Unlike the other payload adapters here, it neither reads nor writes an entryType key.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicator

class EntryPayload_ProgressIndicatorPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.ProgressIndicatorPayload>() {
  /**
   * Only two keys are recognised, so an incoming "entryType" key gets -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "progressIndicator")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val progressIndicatorAdapter: JsonAdapter<ProgressIndicator> =
      moshi.adapter(ProgressIndicator::class.java, emptySet(), "progressIndicator")

  override fun fromJson(reader: JsonReader): EntryPayload.ProgressIndicatorPayload {
    var id: String? = null
    var progressIndicator: ProgressIndicator? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // A nested null throws at once; a malformed nested object fails inside
        // progressIndicatorAdapter.
        1 -> progressIndicator =
            progressIndicatorAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("progressIndicator", "progressIndicator", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, and the payload is returned as built, with nothing set afterwards.
    return EntryPayload.ProgressIndicatorPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        progressIndicator = progressIndicator ?: throw
            Util.missingProperty("progressIndicator", "progressIndicator", reader)
    )
  }

  /**
   * Output always has exactly id and then progressIndicator.
   */
  override fun toJson(writer: JsonWriter, value_: EntryPayload.ProgressIndicatorPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("progressIndicator")
    progressIndicatorAdapter.toJson(writer, value_.progressIndicator)
    writer.endObject()
  }

  /**
   * 59 = 21 + 37 + 1, the length of the finished string.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("EntryPayload.ProgressIndicatorPayload").append(')')
    }
}
