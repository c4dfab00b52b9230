package com.google.android.gms.tapandpay;

import android.app.Activity;

/**
 * Stands for the Google Tap and Pay SDK's entry point (play-services-tapandpay, not served): the
 * client of the device's Google Pay wallet, here walletdevice.DeviceWallet.
 */
public final class TapAndPay {

    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Activity activity) {
        return new TapAndPayClient(activity);
    }
}
