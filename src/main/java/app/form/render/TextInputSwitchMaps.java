/*
 * Builds two static ordinal-indexed tables that map a text input type and a keyboard type to small
 * case numbers for switch statements. They are filled once in the static initializer, and any
 * constant not stored keeps 0, meaning it has no case.
 */
package app.form.render;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;

/**
 * Ordinal lookup tables for switching over text input types and keyboard types.
 */
public abstract class TextInputSwitchMaps {
    /**
     * Only Multiline gets a case (1); every other text input type stays 0.
     */
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$form$input$Input$TextInput$TextInputType;
    /**
     * Eleven keyboard types get cases 1 through 11, in the order they are stored below, from
     * Default to WebSearch.
     */
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$form$input$Input$TextInput$TextKeyboardType;

    static {
        // Sizing from values() makes every ordinal of the enum as loaded a valid index, including
        // constants this table leaves at 0.
        int[] inputTypes = new int[Input.TextInput.TextInputType.values().length];
        // A constant missing from the enum as loaded throws NoSuchFieldError here. Catching it
        // leaves the slot at 0 instead of failing class initialization.
        try {
            inputTypes[Input.TextInput.TextInputType.Multiline.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$form$input$Input$TextInput$TextInputType = inputTypes;
        // This table is built the same way as the first one: it is sized from values(), and each
        // store is guarded on its own.
        int[] keyboardTypes = new int[Input.TextInput.TextKeyboardType.values().length];
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.Default.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.AsciiCapable.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.NumbersAndPunctuation.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.URL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.NumberPad.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.PhonePad.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.NamePhonePad.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.EmailAddress.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.DecimalPad.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.Twitter.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            keyboardTypes[Input.TextInput.TextKeyboardType.WebSearch.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$form$input$Input$TextInput$TextKeyboardType = keyboardTypes;
    }
}
