/*
 * Receives SMS Retriever broadcasts and passes the outcome to an optional listener: the message
 * text on success, a timeout, or a fixed error string for network, connection and generic errors.
 */
package com.belvavel.smsretriever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * When this is null, every event is dropped silently.
     */
    public SMSRetriever listener;

    @Override
    public final void onReceive(Context context, final Intent intent) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            final BaseBundle extras = intent.getExtras();
            Status status;

            // A broadcast without a status is ignored.
            if ((status = (Status) extras.get(SmsRetriever.EXTRA_STATUS)) == null)
                return;

            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // On SUCCESS the extra holds the full message text, which is passed on as
                    // given.
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if (listener != null)
                        listener.onSmsReceived(message);
                    break;

                case CommonStatusCodes.TIMEOUT:
                    if (listener != null)
                        listener.onSmsReceiveTimeOut();
                    break;

                case CommonStatusCodes.NETWORK_ERROR:
                    if (listener != null)
                        listener.onSmsReceivedError("NETWORK ERROR");
                    break;

                case CommonStatusCodes.API_NOT_CONNECTED:
                    if (listener != null)
                        listener.onSmsReceivedError("API NOT CONNECTED");
                    break;

                case CommonStatusCodes.ERROR:
                    if (listener != null)
                        listener.onSmsReceivedError("SOME THING WENT WRONG");
                    break;

                // Other status codes produce no callback.
                default:
                    break;
            }

        }
    }
}
