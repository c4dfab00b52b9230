/*
 * Starts the SMS watch through the page bridge, delivers a message from the device side and checks
 * that it closes the held callback.
 */
package com.belvavel.smsretriever;

import static org.junit.Assert.assertEquals;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import playservices.DeviceSmsRetriever;

@RunWith(RobolectricTestRunner.class)
public class SMSRetrieverTest {

    @Test
    public void aTextMessageComesBackToTheStartedWatch() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        assertEquals(Arrays.asList("callback SMSRetriever1 OK keepCallback=true \"SMS Retriever started\""),
                page.exec("SMSRetriever", "startWatch", "[]"));
        // receive answers true while a watch is waiting. The delivered text then closes callback 1
        // with keepCallback=false.
        assertEquals(true, DeviceSmsRetriever.receive(page.activity, "<#> 123456 FA+9qCX9VSu"));
        List<String> out = new ArrayList<>();
        page.settle(out);
        assertEquals(Arrays.asList("callback SMSRetriever1 OK keepCallback=false \"<#> 123456 FA+9qCX9VSu\""), out);
        // Once that watch has closed, a second message finds no taker and receive answers false.
        assertEquals(false, DeviceSmsRetriever.receive(page.activity, "again"));
    }
}
