/*
 * Reads a certificate from an NFC card over IsoDep and returns it Base64-encoded in a JSON object.
 * The constructor maps the request's keyPairType to an AuthType and keeps the password.
 * fromResponse posts a PluginDispatchTask carrying the tag, password and a SignResultCallback to
 * the ActivityHandler2 main handler, then blocks on a CompletableFuture until that callback
 * completes it. toJson supplies the action and keyPairType fields that the response is built on.
 */
package app.nfc.commands;

import app.browser.PluginDispatchTask;

import app.core.OaepSpecs;

import android.nfc.tech.IsoDep;
import android.util.Base64;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import jp.ralvarex.bizpico.ErrorEntityException;

import reader.ActivityHandler2;

import org.json.JSONException;
import org.json.JSONObject;

import session.CardSession;
import result.CertificateResult;
import result.CertificateResultShort;

public final class CertificateCommand
extends BaseResultLoader {
    public final AuthType keyPairType;
    public final String password;
    /**
     * Taken from ActivityHandler2.getInstance() when the command is built; its mainHandler runs
     * the card work.
     */
    public final ActivityHandler2 processor = ActivityHandler2.getInstance();

    /**
     * A keyPairType missing from AuthType.byName throws IllegalArgumentException naming the value;
     * a missing keyPairType or password throws JSONException from getString.
     */
    public CertificateCommand(JSONObject object) throws JSONException {
        String string = object.getString("keyPairType");
        AuthType authType = AuthType.byName.get(string);
        if (authType != null) {
            this.keyPairType = authType;
            this.password = object.getString("password");
            return;
        }
        throw new IllegalArgumentException(OaepSpecs.concat("unknown keyPairType: ", string));
    }

    @Override
    public final JSONObject fromResponse(CardSession cardSession) throws IOException, InterruptedException, ErrorEntityException {
        byte[] byArray;
        cardSession.prepare(1);
        // Ordinal 0 takes the CertificateResult path with task code 7, ordinal 1 the
        // CertificateResultShort path with code 8; any other ordinal leaves byArray null.
        int n = this.keyPairType.ordinal();
        IsoDep isoDep = (IsoDep)cardSession.tag;
        String string = this.password;
        ActivityHandler2 activityHandler2 = this.processor;
        if (n != 0) {
            if (n != 1) {
                byArray = null;
            } else {
                CompletableFuture completableFuture = new CompletableFuture();
                SignResultCallback signResultCallback = new SignResultCallback(completableFuture);
                n = 8;
                PluginDispatchTask pluginDispatchTask = new PluginDispatchTask(activityHandler2, signResultCallback, string, isoDep, n);
                // The task runs later on the handler's thread; the callback it was given completes
                // the future created just above.
                activityHandler2.mainHandler.post(pluginDispatchTask);
                CertificateResultShort certificateResultShort;
                try {
                    // get() blocks until the callback completes the future; if the handler's own
                    // thread called this method, the posted task could not run while it waits.
                    certificateResultShort = (CertificateResultShort)completableFuture.get();
                }
                catch (ExecutionException executionException) {
                    // A card error arrives wrapped in ExecutionException; unwrapping it lets
                    // callers catch ErrorEntityException directly, while any other cause becomes a
                    // RuntimeException.
                    Throwable throwable = executionException.getCause();
                    if (throwable instanceof ErrorEntityException) {
                        throw (ErrorEntityException)throwable;
                    }
                    throw new RuntimeException(throwable);
                }
                byArray = certificateResultShort.data;
            }
        } else {
            CompletableFuture completableFuture = new CompletableFuture();
            SignResultCallback signResultCallback = new SignResultCallback(completableFuture);
            n = 7;
            PluginDispatchTask pluginDispatchTask = new PluginDispatchTask(activityHandler2, signResultCallback, string, isoDep, n);
            activityHandler2.mainHandler.post(pluginDispatchTask);
            CertificateResult certificateResult;
            try {
                certificateResult = (CertificateResult)completableFuture.get();
            }
            catch (ExecutionException executionException) {
                Throwable throwable = executionException.getCause();
                if (throwable instanceof ErrorEntityException) {
                    throw (ErrorEntityException)throwable;
                }
                throw new RuntimeException(throwable);
            }
            byArray = certificateResult.data;
        }
        try {
            // Starting from toJson means the response repeats the action and keyPairType of the
            // request before adding the certificate.
            JSONObject jSONObject = this.toJson();
            // NO_WRAP: the certificate is one line without line breaks.
            return jSONObject.put("certificate", Base64.encodeToString(byArray, Base64.NO_WRAP));
        }
        catch (JSONException jSONException) {
            throw new RuntimeException((Throwable)jSONException);
        }
    }

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject = jSONObject.put("action", (Object)"jpki:get-certificate");
            // The enum's wireName, not its Java name, is what goes out in the JSON.
            return jSONObject.put("keyPairType", (Object)this.keyPairType.wireName);
        }
        catch (JSONException jSONException) {
            throw new RuntimeException((Throwable)jSONException);
        }
    }
}
