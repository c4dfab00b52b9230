/*
 * Cordova plugin that passes JavaScript actions to the TapAndPay client to check and provision
 * payment tokens. execute maps each action name to a code and hands the work to the Cordova thread
 * pool as either a DispatchRunnable or a ProvisioningTask carrying the JSON params. Push
 * provisioning stores its callback and token service provider in fields, then launches the
 * TapAndPay flow under request code 1002. onActivityResult reads those fields back, and for
 * request code 1003 it reads selectCardCallback, cardSelected and selectedCardId instead. These
 * fields must therefore be set before each flow starts.
 */
package jp.co.belveRix.cordova;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import R.DispatchRunnable;

import provisioning.plugin.PluginResults;
import provisioning.plugin.ProvisioningTask;
import provisioning.plugin.SelectTokenListener;
import provisioning.plugin.TokenCallbackListener;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.UserAddress;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppProvisioningPlugin extends CordovaPlugin {
    /**
     * Read under request code 1003: when true, a cancel reports status 1 and carries
     * selectedCardId.
     */
    public boolean cardSelected;
    public String selectedCardId;
	/**
	 * Answered in onActivityResult when the push-tokenize flow returns under request code 1002.
	 */
	public CallbackContext addCardCallback;
	public CallbackContext selectCardCallback;
    /**
     * Provider of the last push request, reused to query the new token's status.
     */
    public int tokenServiceProvider;

	/**
	 * Builds a client for the current Cordova activity on every call instead of keeping one.
	 */
	public final TapAndPayClient getClient() {
		return TapAndPay.getClient(this.cordova.getActivity());
	}

	public final void checkTokenStatus(int tokenServiceProvider, String issuerTokenId, final CallbackContext callbackContext) throws JSONException {
		// A null id is answered with an error and no client query.
		if (issuerTokenId == null) {
			PluginResults.sendError(new Exception("invalid parameter(s)"), callbackContext);
			return;
		}
		// An empty id is answered with status 2 and canAdd false without contacting the client;
		// otherwise TokenCallbackListener answers when the status query completes.
		if (issuerTokenId.isEmpty()) {
			JSONObject result = new JSONObject();
			result.put("canAdd", false);
			PluginResults.sendStatus(callbackContext, 2, result);
			return;
		}
		this.getClient().getTokenStatus(tokenServiceProvider, issuerTokenId).addOnCompleteListener(new TokenCallbackListener(callbackContext, 0));
	}

	public final void pushTokenize2(CallbackContext callbackContext, byte[] opc, int network, int tsp, String displayName, String lastDigits, UserAddress userAddress)
	{
		// Stored before launch, because onActivityResult reads both values back under request code
		// 1002.
		this.addCardCallback = callbackContext;
		this.tokenServiceProvider = tsp;
		final PushTokenizeRequest request = new PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(opc)
                .setNetwork(network)
                .setTokenServiceProvider(tsp)
                .setDisplayName(displayName)
                .setLastDigits(lastDigits)
                .setUserAddress(userAddress)
                .build();
        final AppCompatActivity activity = this.cordova.getActivity();
	    // Makes Cordova route the launched activity's result to this plugin's onActivityResult.
	    this.cordova.setActivityResultCallback(this);
		TapAndPayClient client = this.getClient();
		client.pushTokenize(activity, request, 1002);
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		try {
			int actionCode;
			// Unknown names become -1, match no case below and end in a false return.
			switch (action) {
				case "getDeviceStatus":
					actionCode = 0;
					break;
				case "getCardStatus":
					actionCode = 1;
					break;
				case "addCard":
					actionCode = 2;
					break;
				case "openCard":
					actionCode = 3;
					break;
				case "selectCard":
					actionCode = 4;
					break;
				default:
					actionCode = -1;
					break;
			}
			switch (actionCode) {
				case 0: {
					// Device status takes no arguments; every other action reads its params from
					// the first array element.
					cordova.getThreadPool().execute(new DispatchRunnable(2, this, callbackContext));
					return true;
				}
				case 1: {
					final JSONObject params = args.getJSONObject(0);
					// The last argument picks the operation: 0 for card status, 1 for add, 2 for
					// open and 3 for select.
					this.cordova.getThreadPool().execute(new ProvisioningTask(this, callbackContext, params, 0));
					return true;
				}
				case 2: {
					final JSONObject params = args.getJSONObject(0);
					this.cordova.getThreadPool().execute(new ProvisioningTask(this, callbackContext, params, 1));
					return true;
				}
				case 3: {
					final JSONObject params = args.getJSONObject(0);
					this.cordova.getThreadPool().execute(new ProvisioningTask(this, callbackContext, params, 2));
					return true;
				}
				case 4: {
					final JSONObject params = args.getJSONObject(0);
					this.cordova.getThreadPool().execute(new ProvisioningTask(this, callbackContext, params, 3));
					return true;
				}
			}

		}
		catch (Exception ex) {
			// A JSON error while reading args[0], or any other exception during dispatch, reports
			// the action as not handled.
			return false;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 1002:

			final CallbackContext callbackContext = this.addCardCallback;
			if (resultCode == RESULT_OK) {
				final String tokenId = intent.getStringExtra("extra_issuer_token_id");
				final int tsp = this.tokenServiceProvider;
				// SelectTokenListener answers the stored callback once the status of the issuer
				// token id from the result intent, checked with the stored provider, is known.
				this.getClient().getTokenStatus(tsp, tokenId).addOnCompleteListener(new SelectTokenListener(this, callbackContext, true, tokenId, tsp));

			} else if (resultCode == RESULT_CANCELED) {
				// A user cancel reports status 8 with an empty object.
				PluginResults.sendStatus(callbackContext, 8, new JSONObject());
			} else {
				// Any other result code is sent as an error carrying that code, and is dropped if
				// no callback was stored.
				PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, resultCode);
				if (callbackContext != null) {
					callbackContext.sendPluginResult(pluginResult);
				}
			}
			break;
		case 1003:
			final CallbackContext cardCallback = this.selectCardCallback;
			if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {

				try {
					final boolean selected = this.cardSelected;
					int status;
					// OK gives status 3; a cancel gives 1 if a card was selected and 8 otherwise.
					if (resultCode == RESULT_OK) {
						status = 3;
					} else if (selected) {
						status = 1;
					} else {
					    status = 8;
                    }

					// cardId is added only when a card was selected and its id is not empty. For
					// example, a cancel with cardSelected true and id "c1" sends status 1 with
					// cardId "c1".
					final String cardId = (selected) ? this.selectedCardId : null;

					final JSONObject data = new JSONObject();
					if (!TextUtils.isEmpty(cardId)) {
						data.put("cardId", cardId);
					}
					PluginResults.sendStatus(cardCallback, status, data);
				}
				catch (Exception ex) {
					PluginResults.sendError(ex, cardCallback);
				}

			} else if (resultCode == RESULT_CANCELED) {
				PluginResults.sendStatus(cardCallback, 8, new JSONObject());
			} else {
				PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, resultCode);
				if (cardCallback != null) {
					cardCallback.sendPluginResult(pluginResult);
				}
			}
			break;
		default:
			// Other request codes fall through to the default CordovaPlugin handling.
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
