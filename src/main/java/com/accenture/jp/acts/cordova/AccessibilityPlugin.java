/*
 * Reports Android accessibility state to JavaScript through two Cordova actions. One action
 * answers at once whether accessibility and touch exploration are both enabled. The other stores
 * the caller's callback context in voiceOverCallback. At initialization an
 * AccessibilityStateListener is built with this plugin instance and registered with the system
 * AccessibilityManager. onDestroy unregisters it, so the listener only lives as long as the
 * plugin.
 */
package com.accenture.jp.acts.cordova;

import app.browser.AccessibilityStateListener;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

/**
 * {@link CordovaPlugin#execute(String, JSONArray, CallbackContext)}
 * を実装したCordovaプラグインです。
 *
 * isVoiceOverRunning: タッチ探索（TalkBack等）が有効かを返します。
 * voiceOverStatusDidChange: 状態変更時にコールされるコールバックを登録します。
 */
public class AccessibilityPlugin extends CordovaPlugin {
    /* voiceover状態変更時のcallback */
    public CallbackContext voiceOverCallback = null;

    /* 登録済みのアクセシビリティ状態リスナー */
    private AccessibilityStateListener stateListener = null;

    /**
     * @param action          アクション名
     * @param args            引数
     * @param callbackContext コールバック
     * @return 処理を実行できるとtrueを返す
     */
    @Override
    public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) {
        // The answer is true only when both checks pass; for example, accessibility enabled with
        // touch exploration off gives false.
        if (ISVOICEOVERRUNNING_ACTION.equals(action)) {
            AccessibilityManager manager = (AccessibilityManager) this.cordova.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            boolean description = manager.isEnabled() && manager.isTouchExplorationEnabled();

            PluginResult result = new PluginResult(PluginResult.Status.OK, description);
            callbackContext.sendPluginResult(result);

            return true;
        } else if (VOICEOVERSTATUSDIDCHANGE_ACTION.equals(action)) {
            // No result is sent now. The context is kept for later notifications, and a second
            // registration replaces the first, so only the latest caller is held.
            voiceOverCallback = callbackContext;
            return true;
        }
        // Returning false for an unrecognised action lets Cordova report it as an invalid action.
        return false;
    }

    /**
     * 初期化処理
     *
     * @param cordova    Cordovaオブジェクト
     * @param webView    WebViewオブジェクト
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        // This needs super.initialize to have run first, because this.cordova is only set there.
        AccessibilityManager am = (AccessibilityManager) this.cordova.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        stateListener = new AccessibilityStateListener(this);
        am.addAccessibilityStateChangeListener(stateListener);
    }

    @Override
    public void onDestroy() {
        // When no listener was registered the removal is skipped, and clearing the field stops a
        // repeated destroy from removing it again.
        if (stateListener != null) {
            AccessibilityManager am = (AccessibilityManager) this.cordova.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            am.removeAccessibilityStateChangeListener(stateListener);
            stateListener = null;
        }
        super.onDestroy();
    }

    /**
     * Voiceoverの有効を表します。
     */
    private static final String ISVOICEOVERRUNNING_ACTION = "isVoiceOverRunning";

    private static final String VOICEOVERSTATUSDIDCHANGE_ACTION = "voiceOverStatusDidChange";

}
