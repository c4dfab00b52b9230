/*
 * Builds two static lookup tables, indexed by enum ordinal, that turn a form input-value type or a
 * form value type into a small case number for switch statements. Both are filled once in the
 * static initializer, and a slot left at 0 means that constant has no case.
 */
package app.db.form;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value;

/**
 * Ordinal lookup tables for switching over form input value types and value types.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by InputValueType ordinal: 1 for a single input value, 2 for selected options, 0 for
     * anything else.
     */
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$form$input$InputValue$InputValueType;
    /**
     * Indexed by ValueType ordinal: text, integer, double, URL, date and date-time map to 1
     * through 6 in that order.
     */
    public static final int[] $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$form$value$Value$ValueType;

    static {
        // Sized from values() so that every ordinal of the enum as loaded is a valid index, even
        // for constants not named here.
        int[] inputValueTypes = new int[InputValue.InputValueType.values().length];
        // Each store has its own try, so a constant missing from the enum as loaded only leaves
        // its slot at 0 instead of failing class initialization.
        try {
            inputValueTypes[InputValue.InputValueType.SingleInputValue.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            inputValueTypes[InputValue.InputValueType.SelectedOptionsInputValue.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$form$input$InputValue$InputValueType = inputValueTypes;
        int[] valueTypes = new int[Value.ValueType.values().length];
        try {
            valueTypes[Value.ValueType.TextValue.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypes[Value.ValueType.IntegerValue.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypes[Value.ValueType.DoubleValue.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypes[Value.ValueType.UrlValue.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypes[Value.ValueType.DateValue.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            valueTypes[Value.ValueType.DateTimeValue.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$salesforce$android$smi$network$data$domain$conversationEntry$entryPayload$message$component$form$value$Value$ValueType = valueTypes;
    }
}
