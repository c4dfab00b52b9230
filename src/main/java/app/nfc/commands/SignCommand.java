/*
 * Signs a caller-supplied message with a key on an NFC card and returns the signature
 * Base64-encoded in JSON. The constructor reads keyPairType, password, the Base64 message and an
 * optional messageHashed flag. fromResponse chooses SignTask or Sign4Task by the key type's
 * ordinal, posts it to the ActivityHandler2 main handler together with a SignResultCallback, and
 * blocks on the future that callback completes. toJson names the action and key type, and the
 * response starts from it.
 */
package app.nfc.commands;

import app.core.OaepSpecs;

import android.nfc.tech.IsoDep;
import android.util.Base64;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import jp.ralvarex.bizpico.ErrorEntityException;

import reader.ActivityHandler2;
import jpki.Sign4Task;
import jpki.SignTask;

import org.json.JSONException;
import org.json.JSONObject;

import session.CardSession;
import result.SignResult;
import result.SignResult4;

public final class SignCommand
extends BaseResultLoader {
    public final AuthType keyPairType;
    public final byte[] message;
    /**
     * Read with optBoolean, so an absent or non-boolean value counts as false.
     */
    public final boolean messageHashed;
    public final String password;
    public final ActivityHandler2 processor = ActivityHandler2.getInstance();

    /**
     * An unknown keyPairType throws IllegalArgumentException; missing password or message throws
     * JSONException, and invalid Base64 makes Base64.decode throw IllegalArgumentException.
     */
    public SignCommand(JSONObject object) throws JSONException {
        String string = object.getString("keyPairType");
        AuthType authType = AuthType.byName.get(string);
        if (authType != null) {
            this.keyPairType = authType;
            this.password = object.getString("password");
            this.messageHashed = object.optBoolean("messageHashed");
            this.message = Base64.decode(object.getString("message"), Base64.DEFAULT);
            return;
        }
        throw new IllegalArgumentException(OaepSpecs.concat("unknown keyPairType: ", string));
    }

    @Override
    public final JSONObject fromResponse(CardSession cardSession) throws IOException, InterruptedException, ErrorEntityException {
        byte[] byArray;
        cardSession.prepare(1);
        // Ordinal 0 signs through SignTask and reads a SignResult, ordinal 1 through Sign4Task and
        // a SignResult4; any other ordinal leaves byArray null.
        int n = this.keyPairType.ordinal();
        IsoDep isoDep = (IsoDep)cardSession.tag;
        ActivityHandler2 activityHandler2 = this.processor;
        boolean bl = this.messageHashed;
        if (n != 0) {
            if (n != 1) {
                byArray = null;
            } else {
                CompletableFuture completableFuture = new CompletableFuture();
                SignResultCallback signResultCallback = new SignResultCallback(completableFuture);
                // The last argument of Sign4Task comes from messageHashed: 1 when the message is
                // already hashed, 0 otherwise.
                if (bl) {
                    Sign4Task sign4Task = new Sign4Task(activityHandler2, signResultCallback, this.password, isoDep, this.message, 1);
                    activityHandler2.mainHandler.post(sign4Task);
                } else {
                    Sign4Task sign4Task = new Sign4Task(activityHandler2, signResultCallback, this.password, isoDep, this.message, 0);
                    activityHandler2.mainHandler.post(sign4Task);
                }
                SignResult4 signResult4;
                try {
                    // Blocks until the posted task's callback completes the future; the posted
                    // task cannot run if this wait is on the handler's own thread.
                    signResult4 = (SignResult4)completableFuture.get();
                }
                catch (ExecutionException executionException) {
                    // Unwrapping lets the card's ErrorEntityException reach the caller unchanged;
                    // any other cause is wrapped in RuntimeException.
                    Throwable throwable = executionException.getCause();
                    if (throwable instanceof ErrorEntityException) {
                        throw (ErrorEntityException)throwable;
                    }
                    throw new RuntimeException(throwable);
                }
                byArray = signResult4.data;
            }
        } else {
            CompletableFuture completableFuture = new CompletableFuture();
            SignResultCallback signResultCallback = new SignResultCallback(completableFuture);
            // For SignTask the last argument is 0 when messageHashed is true and 1 when it is
            // false.
            if (bl) {
                SignTask signTask = new SignTask(activityHandler2, signResultCallback, this.password, isoDep, this.message, 0);
                activityHandler2.mainHandler.post(signTask);
            } else {
                SignTask signTask = new SignTask(activityHandler2, signResultCallback, this.password, isoDep, this.message, 1);
                activityHandler2.mainHandler.post(signTask);
            }
            SignResult signResult;
            try {
                signResult = (SignResult)completableFuture.get();
            }
            catch (ExecutionException executionException) {
                Throwable throwable = executionException.getCause();
                if (throwable instanceof ErrorEntityException) {
                    throw (ErrorEntityException)throwable;
                }
                throw new RuntimeException(throwable);
            }
            byArray = signResult.data;
        }
        try {
            // The response carries the request's action and keyPairType from toJson, then the
            // signature as one line of Base64.
            JSONObject jSONObject = this.toJson();
            // NO_WRAP: the signature is one line without line breaks.
            return jSONObject.put("signature", Base64.encodeToString(byArray, Base64.NO_WRAP));
        }
        catch (JSONException jSONException) {
            throw new RuntimeException((Throwable)jSONException);
        }
    }

    /**
     * Every call builds a new object, so callers can add fields to it without touching another
     * response.
     */
    @Override
    public final JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject = jSONObject.put("action", (Object)"jpki:generate-signature");
            return jSONObject.put("keyPairType", (Object)this.keyPairType.wireName);
        }
        catch (JSONException jSONException) {
            throw new RuntimeException((Throwable)jSONException);
        }
    }
}
