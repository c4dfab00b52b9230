package com.belvavel.smsretriever;

/**
 * Gets what SMSBroadcastReceiver takes from the SMS Retriever broadcast: the message, the timeout,
 * or the error's text.
 */
public interface SMSRetriever {

    void onSmsReceived(String message);

    void onSmsReceiveTimeOut();

    void onSmsReceivedError(String error);
}
