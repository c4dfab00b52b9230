package app.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's side of Google Pay: whether the wallet can work here (Play services status, NFC
 * on, the Google Wallet app installed) and opening the Google Wallet app.
 */
public abstract class WalletSupport {

    public static final String WALLET_PACKAGE = "com.google.android.apps.walletnfcrel";

    public static JSONObject walletInfo(Context context) throws JSONException {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        JSONObject info = new JSONObject();
        info.put("playServices", GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
        info.put("nfcEnabled", nfcAdapter != null && nfcAdapter.isEnabled());
        info.put("walletInstalled", context.getPackageManager().getLaunchIntentForPackage(WALLET_PACKAGE) != null);
        return info;
    }

    /** Opens the Google Wallet app; false when it is not installed. */
    public static boolean openWallet(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WALLET_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
