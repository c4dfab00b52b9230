/*
 * Feeds SMSBroadcastReceiver one SMS_RETRIEVED intent per status code and records which listener
 * method each one reaches. The listener is set straight on its field.
 */
package com.belvavel.smsretriever;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SMSBroadcastReceiverTest {

    @Test
    public void theRetrieversResultsReachTheListener() {
        List<String> heard = new ArrayList<>();
        SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();
        receiver.listener = new SMSRetriever() {
            public void onSmsReceived(String message) { heard.add("sms " + message); }
            public void onSmsReceiveTimeOut() { heard.add("timeout"); }
            public void onSmsReceivedError(String error) { heard.add("error " + error); }
        };
        // SUCCESS passes the message on and TIMEOUT calls the timeout method. ERROR reports a
        // fixed text and CANCELED reaches no method, so four intents give three entries.
        for (int code : new int[] {CommonStatusCodes.SUCCESS, CommonStatusCodes.TIMEOUT, CommonStatusCodes.ERROR, CommonStatusCodes.CANCELED}) {
            // Every intent carries the same message, but only the SUCCESS entry shows it.
            Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .putExtra(SmsRetriever.EXTRA_STATUS, new Status(code))
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> 123456 FA+9qCX9VSu");
            receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        }
        assertEquals(Arrays.asList("sms <#> 123456 FA+9qCX9VSu", "timeout", "error SOME THING WENT WRONG"), heard);
    }
}
