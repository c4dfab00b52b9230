package com.MinnaNoGinko.bankapp;

import android.os.Bundle;

import app.browser.AppCordovaInterface;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;

/**
 * The launcher activity: a Cordova activity whose Cordova interface is AppCordovaInterface. The app's
 * code reads the web view and the preferences under the public names below.
 */
public class MainActivity extends CordovaActivity {

    public CordovaWebView webView;
    public CordovaPreferences preferences;
    public Boolean resumeSkipped;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }

    @Override
    protected void loadConfig() {
        super.loadConfig();
        preferences = super.preferences;
    }

    @Override
    protected CordovaWebView makeWebView() {
        return webView = super.makeWebView();
    }

    @Override
    protected CordovaInterfaceImpl makeCordovaInterface() {
        return new AppCordovaInterface(this, this);
    }
}
