package provisioning.plugin;

import com.google.android.gms.tapandpay.issuer.UserAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the card arguments of the provisioning actions. A missing tsp or opaquePaymentCard throws
 * JSONException, which the task sends as an error; a missing address gives null, and Google Pay
 * then asks the card holder for it.
 */
public abstract class PluginArgs {

    /** The token service provider's code (TapAndPay TOKEN_PROVIDER_*). */
    public static int getTokenServiceProvider(JSONObject jSONObject) throws JSONException {
        return jSONObject.getInt("tsp");
    }

    /** The issuer's opaque payment card, a Base64 string, as the bytes Google Pay takes. */
    public static byte[] getOpaquePaymentCard(JSONObject jSONObject) throws JSONException {
        return jSONObject.getString("opaquePaymentCard").getBytes();
    }

    public static UserAddress getUserAddress(JSONObject jSONObject) {
        JSONObject address = jSONObject.optJSONObject("address");
        if (address == null) {
            return null;
        }
        return UserAddress.newBuilder()
                .setName(address.optString("name"))
                .setAddress1(address.optString("address1"))
                .setAddress2(address.optString("address2"))
                .setLocality(address.optString("locality"))
                .setAdministrativeArea(address.optString("administrativeArea"))
                .setCountryCode(address.optString("countryCode"))
                .setPostalCode(address.optString("postalCode"))
                .setPhoneNumber(address.optString("phoneNumber"))
                .build();
    }
}
