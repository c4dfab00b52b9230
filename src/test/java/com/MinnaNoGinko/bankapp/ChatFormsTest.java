/*
 * Runs scripted chat sessions through ChatScreensTest.start, whose script mixes plugin calls,
 * screen dumps, taps, typing and agent-side lines. It checks the printed output with shown and the
 * chat's CoreDatabase with raw SQL. One session fills a pre-chat form with a required field, a
 * length limit, a terms choice and hidden parameters; another closes the chat while that form is
 * up. A third walks an agent's form of four single-input sections, with validation, a date range,
 * back navigation and a multiple choice. The last has a refused form response sent again on retry.
 * Output is found by its echoed command: indexOf finds the first, lastIndexOf the last.
 */
package com.MinnaNoGinko.bankapp;

import static com.MinnaNoGinko.bankapp.ChatScreensTest.shown;
import static com.MinnaNoGinko.bankapp.ChatScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.salesforce.android.smi.database.room.CoreDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatFormsTest {

    @Test
    public void thePreChatFormChecksItsFieldsAndSendsTheirValuesWithTheConversation() throws Exception {
        // The name is empty at first, so the first Start Chat is refused. The script then types a
        // 25-character name, picks Cards and agrees before starting again.
        List<String> printed = start(
                "SfdcMessagingPlugin launchSfdcMessaging [{\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Support\","
                        + "\"serviceApiUrl\":\"URL\",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}}]",
                "screen", "tap Start Chat", "screen", "agent",
                "tap First name (required) This field is required.", "type Taro Yamada Hanako Suzuki", "screen", "tap None", "tap Cards", "tap I agree", "tap Start Chat", "screen",
                "agent {\"entryType\":\"TypingStartedIndicator\"}", "agent",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        // The first form screen shows an empty name field, the topic at None, the terms text and
        // its button, then Start Chat.
        assertEquals(Arrays.asList("button \"\" focused", "text \"Chat\"", "field \"\" \"First name (required)\"", "button \"None\"",
                "text \"I agree to the terms of use.\"", "button \"I agree\"", "button \"Start Chat\"", "button \"\""),
                shown(printed, printed.indexOf("> screen")));
        // The screen after the refused tap shows both errors together, the name's and the terms'.
        List<String> refused = shown(printed, printed.indexOf("> tap Start Chat") + 1);
        assertTrue(refused.toString(), refused.contains("field \"\" \"First name (required) This field is required.\"")
                && refused.contains("text \"Accept the terms and conditions to continue.\""));
        // The refused tap left the server with no conversation.
        assertEquals(Arrays.asList("agent: no conversation"), shown(printed, printed.indexOf("> agent")));
        // The name is cut at the field's length (20), whose counter shows; the field is valid again.
        assertEquals("field \"Taro Yamada Hanako S\" \"First name (required) 20/20\" focused",
                shown(printed, printed.indexOf("> type Taro Yamada Hanako Suzuki") + 1).get(2));
        // After a valid start, the chat view shows the focused message field.
        assertEquals(Arrays.asList("field \"\" \"Message\" focused", "button \"Send\"", "button \"\""),
                shown(printed, printed.lastIndexOf("> screen")));
        // The routing data merges the hidden customerNo with the form's FirstName, cut to 20
        // characters, and Topic; the terms choice is not in it.
        assertTrue(printed.get(printed.lastIndexOf("> agent") + 1),
                printed.get(printed.lastIndexOf("> agent") + 1).endsWith(" Bank_Support open routing {\"customerNo\":\"12345\",\"FirstName\":\"Taro Yamada Hanako S\",\"Topic\":\"Cards\"}"));
        // The submitted fields with a value are stored with the conversation.
        CoreDatabase database = (CoreDatabase) CoreDatabase.Companion.getCORE_INFO().getInstance(RuntimeEnvironment.getApplication());
        List<String> stored = new ArrayList<>();
        // order is quoted in backticks because it is an SQL keyword.
        try (Cursor field = database.getOpenHelper().getReadableDatabase().query(
                "SELECT name, type, userInput, errorType, isHidden, display FROM DatabaseDorveNoField ORDER BY `order`")) {
            while (field.moveToNext()) {
                // isHidden is read as an int, so it prints 1 or 0; the other columns print as
                // text.
                stored.add(field.getString(0) + " " + field.getString(1) + " " + field.getString(2) + " " + field.getString(3) + " "
                        + field.getInt(4) + " " + field.getString(5));
            }
        }
        // Only the hidden customerNo has isHidden 1; each row keeps the field's type, value,
        // errorType None and display label.
        assertEquals(Arrays.asList("customerNo Text 12345 None 1 Customer number", "FirstName Text Taro Yamada Hanako S None 0 First name",
                "Topic ChoiceList Cards None 0 Topic"), stored);
    }

    @Test
    public void closingTheChatOnThePreChatFormCreatesNoConversation() throws Exception {
        // The close handler is set first, so it holds callback 1; launch and close take 2 and 3.
        List<String> printed = start("SfdcMessagingPlugin setChatCloseHandler []",
                "SfdcMessagingPlugin launchSfdcMessaging [{\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Support\","
                        + "\"serviceApiUrl\":\"URL\",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}}]",
                "screen", "SfdcMessagingPlugin closeSfdcMessaging []", "agent", "home");
        // Start Chat is still shown, so no conversation was started.
        assertTrue(shown(printed, printed.indexOf("> screen")).contains("button \"Start Chat\""));
        // The close handler fires at the close and again at the chat's finishing pause, which the close line brings.
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin1 OK keepCallback=true \"OK\"", "callback SfdcMessagingPlugin3 OK keepCallback=false \"OK\"",
                "callback SfdcMessagingPlugin1 OK keepCallback=true \"OK\""), shown(printed, printed.indexOf("> SfdcMessagingPlugin closeSfdcMessaging []")));
        assertEquals(Arrays.asList("agent: no conversation"), shown(printed, printed.indexOf("> agent")));
    }

    @Test
    public void anAgentsFormOpensWithItsInputsChecksThemAndSendsTheResponse() throws Exception {
        // The form has four sections. They are a required NumberPad postcode, a yyyy-MM-dd date
        // starting on the 10th within the 5th to the 20th, and a room picker. The last, with
        // submitForm true, is a multiple select.
        List<String> printed = start(
                "SfdcMessagingPlugin launchSfdcMessaging [{\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Chat\","
                        + "\"serviceApiUrl\":\"URL\",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}}]",
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"FormMessage\",\"id\":\"form-1\","
                        + "\"form\":{\"formTitle\":\"Visit\",\"sections\":[{\"id\":1,\"submitForm\":false,\"input\":{\"id\":\"postcode\","
                        + "\"label\":{\"title\":\"Postcode\"},\"required\":true,\"textInputType\":\"Singleline\",\"keyboardType\":\"NumberPad\"}},"
                        + "{\"id\":2,\"submitForm\":false,\"input\":{\"inputType\":\"DatePickerInput\",\"id\":\"day\",\"label\":{\"title\":\"Day\"},"
                        + "\"required\":true,\"dateOrTimeFormat\":\"yyyy-MM-dd\",\"startDate\":\"2030-01-10\",\"minimumDate\":\"2030-01-05\","
                        + "\"maximumDate\":\"2030-01-20\"}},{\"id\":3,\"submitForm\":false,\"input\":{\"inputType\":\"OptionPickerInput\",\"id\":\"room\","
                        + "\"label\":{\"title\":\"Room\"},\"required\":true,\"optionItems\":[{\"optionId\":\"r1\",\"titleItem\":{\"title\":\"Counter\"}},"
                        + "{\"optionId\":\"r2\",\"titleItem\":{\"title\":\"Lounge\"}}]}},{\"id\":4,\"submitForm\":true,\"input\":{\"inputType\":\"SelectInput\",\"id\":\"extras\","
                        + "\"label\":{\"title\":\"Extras\"},\"required\":true,\"multipleSelection\":true,\"optionItems\":[{\"optionId\":\"w1\",\"titleItem\":{\"title\":\"Water\"}},"
                        + "{\"optionId\":\"w2\",\"titleItem\":{\"title\":\"Tea\"}}]}}]}}}}",
                "tap Visit", "tap Next", "screen", "tap Postcode (required) Enter a value.", "type 1500042", "screen", "tap Next",
                // A day outside the input's range can't be picked: the 15th stays.
                "tap Tuesday, January 15, 2030", "tap Thursday, January 3, 2030", "tap Next", "tap Next", "screen", "tap Lounge",
                // Back goes to the section before; Next comes back to the room, its choice kept.
                "tap Back", "screen", "tap Next", "tap Next",
                // The select input takes each tapped option (multiple selection).
                "tap Water", "tap Tea", "tap Submit", "screen", "agent",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        // The section view shows Back on the first section too (it leaves the form there).
        assertEquals(Arrays.asList("text \"Visit\"", "field \"\" \"Postcode (required) Enter a value.\" focused", "button \"Back\"", "button \"Next\"",
                "button \"\""), shown(printed, printed.indexOf("> screen")));
        // An edit clears the input's error (the empty supporting text stays).
        assertEquals("field \"1500042\" \"Postcode (required) \" focused", shown(printed, printed.indexOf("> type 1500042") + 1).get(1));
        // subList starts at index 0, so lastIndexOf finds the last screen before the Lounge tap.
        // That is the room section after Next was tapped with no choice, showing its error.
        List<String> room = shown(printed, printed.subList(0, printed.indexOf("> tap Lounge")).lastIndexOf("> screen"));
        assertTrue(room.toString(), room.containsAll(Arrays.asList("text \"Room\"", "button \"Counter\"", "button \"Lounge\"", "text \"Enter a value.\"")));
        // The screen after Back shows the Day section, not the room.
        List<String> day = shown(printed, printed.indexOf("> tap Back") + 1);
        assertTrue(day.toString(), day.contains("text \"Day\"") && !day.contains("text \"Room\""));
        // The summary lists each sent value: the date in the input's yyyy-MM-dd format, and the
        // option ids r2, w1 and w2 rather than their titles.
        List<String> feed = shown(printed, printed.lastIndexOf("> screen"));
        assertTrue(feed.toString(), feed.containsAll(Arrays.asList("button \"Visit\" focused",
                "button \"Visit: Postcode 1500042, Day 2030-01-15, Room r2, Extras w1,w2\"", "button \"Sent · TIME\"")));
        // Everything printed from the last agent command on, joined into one string for searching.
        String held = String.join("\n", printed.subList(printed.lastIndexOf("> agent"), printed.size()));
        // The response names the form it answers and lists the values in section order.
        assertTrue(held, held.contains("\"messageType\":\"FormResponseMessage\",") && held.contains("\"inReplyToMessageId\":\"form-1\",\"formResponse\":{"
                + "\"formatType\":\"Inputs\",\"formTitle\":\"Visit\",\"inputValues\":[{\"inputId\":\"postcode\",\"value\":\"1500042\"},{\"inputId\":\"day\",\"value\":\"2030-01-15\"},{\"inputId\":\"room\",\"value\":\"r2\"},{\"inputId\":\"extras\",\"value\":\"w1,w2\"}]}"));
        // The agent's form is stored with each section and its input, the user's response with each input's value.
        CoreDatabase database = (CoreDatabase) CoreDatabase.Companion.getCORE_INFO().getInstance(RuntimeEnvironment.getApplication());
        // Both the form and the response are stored as messages of format Inputs.
        assertEquals(Arrays.asList("FormMessage Inputs", "FormResponseMessage Inputs"), rows(database, "SELECT messageType, formatType FROM DatabaseMessage"));
        // UNION ALL needs equal column counts, so each input table fills the last two slots its
        // own way. The date picker joins dateFormat and minimumDate in one and puts maximumDate in
        // the other; the select table gives multipleSelection and NULL. rows drops the NULL and
        // parentSectionId, so section 4 reads "4 1 SelectInput extras Extras 1 1", and the option
        // picker comes from DatabaseSelectInput with multipleSelection 0.
        assertEquals(Arrays.asList("1 0 TextInput postcode Postcode 1 Singleline NumberPad", "2 0 DatePickerInput day Day 1 yyyy-MM-dd 2030-01-05 2030-01-20",
                "3 0 OptionPickerInput room Room 1 0", "4 1 SelectInput extras Extras 1 1"), rows(database,
                "SELECT s.id, s.submitForm, i.* FROM DatabaseSingleInputSection s JOIN (SELECT parentSectionId, inputType, id, label, required, textInputType,"
                        + " keyboardType FROM DatabaseTextInput UNION ALL SELECT parentSectionId, inputType, id, label, required, dateFormat || ' ' || minimumDate,"
                        + " maximumDate FROM DatabaseDatePickerInput UNION ALL SELECT parentSectionId, inputType, id, label, required, multipleSelection, NULL"
                        + " FROM DatabaseSelectInput) i ON i.parentSectionId = s.id ORDER BY s.id"));
        // Each value row joins its response by parentEntryId and is ordered by its own id, so the
        // list follows the order the values were stored.
        assertEquals(Arrays.asList("Visit FormInputsResponse postcode 1500042", "Visit FormInputsResponse day 2030-01-15", "Visit FormInputsResponse room r2",
                "Visit FormInputsResponse extras w1,w2"), rows(database, "SELECT r.formTitle, r.resultType, v.inputValueId, v.value FROM DatabaseFormResponse r"
                        + " JOIN DatabaseInputValue v ON v.parentEntryId = r.parentEntryId ORDER BY v.id"));
    }

    @Test
    public void aFormResponseThatTheServerRefusesIsSentAgainAsTheFormResponseOnRetry() throws Exception {
        // The refuse line comes before Submit, so the response first ends in Error; the script
        // then taps its summary and Retry.
        List<String> printed = start(
                "SfdcMessagingPlugin launchSfdcMessaging [{\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Chat\","
                        + "\"serviceApiUrl\":\"URL\",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}}]",
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"FormMessage\",\"id\":\"form-2\","
                        + "\"form\":{\"formTitle\":\"Pay\",\"sections\":[{\"id\":1,\"submitForm\":true,\"input\":{\"id\":\"amount\","
                        + "\"label\":{\"title\":\"Amount\"},\"required\":true,\"textInputType\":\"Singleline\",\"keyboardType\":\"NumberPad\"}}]}}}}",
                "agent refuse", "tap Pay", "tap Amount (required)", "type 100", "tap Submit", "agent", "screen", "tap Pay: Amount 100", "tap Retry", "agent", "screen", "agent",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        // The first screen after the refused submit shows the summary marked Error.
        assertTrue(shown(printed, printed.indexOf("> screen")).containsAll(Arrays.asList("button \"Pay: Amount 100\"", "button \"Error · TIME\"")));
        assertTrue(shown(printed, printed.lastIndexOf("> screen")).containsAll(Arrays.asList("button \"Pay: Amount 100\"", "button \"Sent · TIME\"")));
        String held = String.join("\n", printed.subList(printed.lastIndexOf("> agent"), printed.size()));
        // Splitting on the marker gives one more piece than there are matches, so length - 1
        // counts them: one match gives two pieces.
        assertEquals(held, 1, held.split("\"messageType\":\"FormResponseMessage\"").length - 1);
        // The retry resends the stored values as a form response, not as a static text message.
        assertTrue(held, held.contains("\"inputValues\":[{\"inputId\":\"amount\",\"value\":\"100\"}]") && !held.contains("StaticContentMessage"));
    }

    /** Each row of a query on the chat's database, its non-null columns joined by spaces. */
    static List<String> rows(CoreDatabase database, String query) {
        List<String> rows = new ArrayList<>();
        try (Cursor row = database.getOpenHelper().getReadableDatabase().query(query)) {
            while (row.moveToNext()) {
                List<String> columns = new ArrayList<>();
                for (int i = 0; i < row.getColumnCount(); i++) {
                    // Skipping NULLs, and parentSectionId by name, lets union queries pad columns
                    // with NULL and join on a column that stays out of the output; getString
                    // renders numbers as text.
                    if (!row.isNull(i) && !row.getColumnName(i).equals("parentSectionId")) columns.add(row.getString(i));
                }
                rows.add(String.join(" ", columns));
            }
        }
        return rows;
    }
}
