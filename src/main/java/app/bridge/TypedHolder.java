package app.bridge;

import android.content.Context;

import org.json.JSONObject;

/**
 * A holder of up to three values, merged by the app build: a local notification's options (primary:
 * the options JSON, secondary: the context) and a fingerprint crypto object (primary: Signature,
 * secondary: Cipher, tertiary: Mac).
 */
public final class TypedHolder {
    public Object primary;
    public Object secondary;
    public Object tertiary;

    // Options of a notification from the page; kind 18.
    public TypedHolder(JSONObject options, int kind) {
        this.primary = options;
    }

    // Options of a stored notification.
    public TypedHolder(Context context, JSONObject options) {
        this.primary = options;
        this.secondary = context;
    }

    // The notification's id, 0 without one.
    public Integer getId() {
        return ((JSONObject) primary).optInt("id", 0);
    }
}
