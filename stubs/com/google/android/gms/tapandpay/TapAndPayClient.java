package com.google.android.gms.tapandpay;

import android.app.Activity;

import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;

import walletdevice.DeviceWallet;

/**
 * Stands for the Tap and Pay SDK's client (not served), with only the calls the app makes; each
 * goes to the device's wallet (walletdevice.DeviceWallet), as the SDK goes to Google Pay.
 */
public final class TapAndPayClient {

    private final Activity activity;

    TapAndPayClient(Activity activity) {
        this.activity = activity;
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        return DeviceWallet.onDevice.tokenStatus(tokenServiceProvider, issuerTokenId);
    }

    public Task<String> getActiveWalletId() {
        return DeviceWallet.onDevice.activeWalletId();
    }

    /** Opens Google Pay's add-card screen; the result comes to activity under requestCode. */
    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        DeviceWallet.onDevice.pushTokenize(activity, request, requestCode);
    }

    /** Opens Google Pay's screen that makes the token the default; the result comes to activity under requestCode. */
    public void requestSelectToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
        DeviceWallet.onDevice.requestSelectToken(activity, issuerTokenId, tokenServiceProvider, requestCode);
    }
}
