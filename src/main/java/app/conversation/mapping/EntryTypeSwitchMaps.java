/*
 * Builds eight lookup tables at class load that turn the ordinal of a conversation enum constant
 * into a small case number. Each table is sized by its enum's values().length, so every ordinal is
 * a valid index. Listed constants get 1, 2, 3 in listed order, and any constant not listed keeps
 * the default 0. Each assignment sits in its own try block, so a NoSuchFieldError for one constant
 * leaves only that slot at 0 while the rest are still filled. A lookup reads
 * table[constant.ordinal()].
 */
package app.conversation.mapping;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat;

public abstract class EntryTypeSwitchMaps {
    /**
     * The arrays are public and only their references are final. Their contents are filled once in
     * the static block below, and no code here writes them afterwards.
     */
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$ConversationEntryType;
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$streamingToken$StreamingTokenType;
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$format$StaticContentFormat$StaticContentFormatType;
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$format$ChoicesFormat$ChoicesFormatType;
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$format$ChoicesResponseFormat$ChoicesResponseFormatType;
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$format$FormFormat$FormFormatType;
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$form$result$FormResult$FormResultType;
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$format$FormResponseFormat$FormResponseFormatType;

    static {
        // Sized by the enum's constant count, so every ordinal indexes inside the array, even for
        // constants that get no case number.
        int[] entryTypeMap = new int[ConversationEntryType.values().length];
        try {
            // Example: if Message has ordinal 0, slot 0 holds 1. A lookup with any constant the
            // block does not list, or whose assignment failed, yields 0.
            entryTypeMap[ConversationEntryType.Message.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // A failure on one constant does not skip the rest; the next try block runs regardless.
        try {
            entryTypeMap[ConversationEntryType.RoutingResult.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            entryTypeMap[ConversationEntryType.RoutingWorkResult.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            entryTypeMap[ConversationEntryType.ParticipantChanged.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            entryTypeMap[ConversationEntryType.StreamingToken.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            entryTypeMap[ConversationEntryType.UnknownEntry.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // The field is assigned only after the local array is filled, so the static final
        // reference points at the complete table.
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$ConversationEntryType = entryTypeMap;
        // The same pattern repeats for each remaining enum; only the listed constants and their
        // numbering differ.
        int[] streamingTokenTypeMap = new int[StreamingTokenType.values().length];
        try {
            streamingTokenTypeMap[StreamingTokenType.MessageStreamingToken.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            streamingTokenTypeMap[StreamingTokenType.StreamingTokenValidation.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$streamingToken$StreamingTokenType = streamingTokenTypeMap;
        // Static content formats get 1 to 4 in the order Text, Attachments, RichLink, WebView. The
        // numbering follows the listing order, not the enum's own ordinal order.
        int[] staticContentFormatTypeMap = new int[StaticContentFormat.StaticContentFormatType.values().length];
        try {
            staticContentFormatTypeMap[StaticContentFormat.StaticContentFormatType.Text.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            staticContentFormatTypeMap[StaticContentFormat.StaticContentFormatType.Attachments.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            staticContentFormatTypeMap[StaticContentFormat.StaticContentFormatType.RichLink.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            staticContentFormatTypeMap[StaticContentFormat.StaticContentFormatType.WebView.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$format$StaticContentFormat$StaticContentFormatType = staticContentFormatTypeMap;
        // Numbers restart at 1 in every table, so a 1 from this table and a 1 from another refer
        // to different constants, and the tables must not be mixed.
        int[] choicesFormatTypeMap = new int[ChoicesFormat.ChoicesFormatType.values().length];
        try {
            choicesFormatTypeMap[ChoicesFormat.ChoicesFormatType.QuickReplies.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            choicesFormatTypeMap[ChoicesFormat.ChoicesFormatType.Buttons.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            choicesFormatTypeMap[ChoicesFormat.ChoicesFormatType.Carousel.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$format$ChoicesFormat$ChoicesFormatType = choicesFormatTypeMap;
        // A single listed constant: Selections maps to 1, and any other constant of this enum maps
        // to 0.
        int[] choicesResponseFormatTypeMap = new int[ChoicesResponseFormat.ChoicesResponseFormatType.values().length];
        try {
            choicesResponseFormatTypeMap[ChoicesResponseFormat.ChoicesResponseFormatType.Selections.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$format$ChoicesResponseFormat$ChoicesResponseFormatType = choicesResponseFormatTypeMap;
        // Also a single case. Inputs here belongs to FormFormatType and is unrelated to the Inputs
        // constant of FormResponseFormatType below.
        int[] formFormatTypeMap = new int[FormFormat.FormFormatType.values().length];
        try {
            formFormatTypeMap[FormFormat.FormFormatType.Inputs.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$format$FormFormat$FormFormatType = formFormatTypeMap;
        // FormRecordsResult maps to 1 and FormErrorResult to 2; any other result type reads 0.
        int[] formResultTypeMap = new int[FormResult.FormResultType.values().length];
        try {
            formResultTypeMap[FormResult.FormResultType.FormRecordsResult.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            formResultTypeMap[FormResult.FormResultType.FormErrorResult.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$form$result$FormResult$FormResultType = formResultTypeMap;
        // Inputs maps to 1 and Result to 2 for form response formats.
        int[] formResponseFormatTypeMap = new int[FormResponseFormat.FormResponseFormatType.values().length];
        try {
            formResponseFormatTypeMap[FormResponseFormat.FormResponseFormatType.Inputs.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            formResponseFormatTypeMap[FormResponseFormat.FormResponseFormatType.Result.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // This is the last table assigned; after this point every field holds a filled table.
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$format$FormResponseFormat$FormResponseFormatType = formResponseFormatTypeMap;
    }
}
