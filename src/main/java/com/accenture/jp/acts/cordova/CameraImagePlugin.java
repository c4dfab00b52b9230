/*
 * Shows a camera preview fragment behind the Cordova WebView and passes the JavaScript camera
 * actions to background tasks. showCameraFragment inserts a container layout at the bottom of the
 * WebView's first ViewGroup ancestor, makes the WebView transparent, and adds a
 * BarcodeScanFragment into that container. hideCameraFragment removes the fragment, restores the
 * WebView and detaches the container. The public fields cameraFragment, fragmentPending, lock and
 * useFrontCamera are shared with the tasks. waitForCameraFragment blocks on lock while a fragment
 * is pending, and applyClipRect uses that wait before writing a pixel crop rectangle onto the
 * fragment.
 */
package com.accenture.jp.acts.cordova;

import app.browser.BarcodeScanFragment;
import app.browser.CameraCaptureTask;
import app.browser.CameraOptionsTask;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraImagePlugin extends CordovaPlugin {
    /** CAMERA操作の状態を保持する */
    public final Object lock = new Object();
    /**
     * Null means no fragment is attached; showCameraFragment sets it and hideCameraFragment clears
     * it.
     */
    public BarcodeScanFragment cameraFragment = null;
    /**
     * While this is true and cameraFragment is null, waitForCameraFragment keeps waiting, and it
     * only wakes when lock is notified.
     */
    public boolean fragmentPending = false;
    /**
     * Assigned once in initialize, this id is used both for the container layout and as the
     * fragment container for the transaction.
     */
    public int containerId;
    /**
     * This is only read when a new fragment is created, so changing it has no effect while a
     * fragment is already shown.
     */
    public boolean useFrontCamera = false;

    /**
     * 外部からCordovaアクションとして呼び出す場合のtry catchを実行する。
     * 例外が発生した場合はPluginErrorを返す。
     *
     * @param action
     */
    public static void runSafely(Runnable action , final CallbackContext callbackContext) {
        // Only Exception is caught, not Error. A failure becomes an ERROR result carrying the
        // exception's localized message.
        try{
            action.run();
        }catch (Exception e){
            sendError(e, callbackContext);
        }
    }

    /**
     * JSプラグインにエラーの詳細部分を返す
     *
     * @param e エラーのException
     * @param callbackContext コルバック
     */
    public static void sendError(Exception e, final CallbackContext callbackContext){
        // The description may be null when the exception carries no message.
        String description = e.getLocalizedMessage();
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, description);
        callbackContext.sendPluginResult(result);
    }

    public final void showCameraFragment(){
        // The container is built only when it is not already in the view tree, so repeated show
        // calls do not add a second layout.
        if(getMainActivity().findViewById(containerId) == null){
            AppCompatActivity ctx = getMainActivity();
            View webView = this.webView.getView();
            int parentId = webView.getId();

            ConstraintLayout layout = new ConstraintLayout(ctx.getApplicationContext());
            layout.setId(this.containerId);

            ConstraintSet set = new ConstraintSet();
            // The connect calls use the ConstraintSet side constants LEFT, RIGHT, TOP and BOTTOM
            // (1 to 4), pinning each edge of the container to the same edge of the WebView's id.
            set.connect(this.containerId, 1, parentId, 1);
            set.connect(this.containerId, 2, parentId, 2);
            set.connect(this.containerId, 3, parentId, 3);
            set.connect(this.containerId, 4, parentId, 4);
            set.applyTo(layout);

            ViewParent parent = webView.getParent();
            // The loop climbs from the WebView's parent until it finds a ViewGroup. The container
            // goes in at index 0, so it is drawn before its siblings and sits behind the WebView.
            // If the chain ends without a ViewGroup, nothing is added.
            while(true) {
                if(parent instanceof ViewGroup){
                    ViewGroup parentGroup = (ViewGroup) parent;
                    parentGroup.addView(layout, 0);
                    break;
                }
                parent = parent.getParent();
                if(parent == null) {
                    break;
                }
                // WebViewの親参照を繰り返し取得して追加可能なParentを探す
            }

            // 透明背景にしないと隠れてしまう
            webView.setBackgroundColor(0x00000000);
        }

        // The fragment is created once and then reused. Only the front-camera case gets an
        // arguments Bundle; otherwise the fragment has no arguments at all.
        if(this.cameraFragment == null){
            FragmentActivity fragmentActivity = getMainActivity();
            boolean useFrontCamera = this.useFrontCamera;

            BarcodeScanFragment fragment;
            if(useFrontCamera){
                fragment = new BarcodeScanFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("ARG_USE_FRONT_CAMERA", useFrontCamera);
                fragment.setArguments(arguments);
            } else {
                fragment = new BarcodeScanFragment();
            }

            final int id = this.containerId;
            FragmentManager manager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction add = manager.beginTransaction();
            add.add(id, fragment, null);
            // commit only schedules the transaction, so cameraFragment is set before the
            // fragment's views exist. Code that reads previewView therefore cannot assume it has
            // been laid out yet.
            add.commit();
            this.cameraFragment = fragment;
        }
    }

    public final AppCompatActivity getMainActivity() {
        // A missing activity throws a RuntimeException, and every show and hide path depends on
        // this.
        AppCompatActivity activity = this.cordova.getActivity();
        if(activity == null){
            throw new RuntimeException("main activity must be FragmentActivity");
        }
        return activity;
    }

    public final void hideCameraFragment(){
        // The fragment is removed before its container is detached, so the fragment is not left in
        // a container that is gone from the view tree.
        if(this.cameraFragment != null){
            FragmentActivity fragmentActivity = getMainActivity();
            BarcodeScanFragment fragment = this.cameraFragment;
            FragmentManager manager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction add = manager.beginTransaction();
            add.remove(fragment);
            add.commit();
            this.cameraFragment = null;
        }

        if(getMainActivity().findViewById(containerId) != null) {
            View webView = this.webView.getView();

            // 透明背景にしたものを元に戻す
            webView.setBackgroundColor(0xffffffff);
            // bringToFront moves the WebView to the end of its parent's child list, which puts it
            // back above sibling views.
            webView.bringToFront();

            // showCameraFragmentで追加したコンテナビューを親から削除する
            int containerViewId = this.containerId;
            // The lookup is typed as ViewGroup because the view with this id is the
            // ConstraintLayout created in showCameraFragment.
            ViewGroup containerParent = getMainActivity().findViewById(containerViewId);
            ViewParent containerGrand = containerParent.getParent();
            if(containerGrand instanceof ViewGroup){
                ViewGroup frameGroup = (ViewGroup) containerGrand;
                frameGroup.removeView((View)containerParent);
            } else {
                // By this point the fragment has already been removed, so only the container
                // detach is left undone.
                throw new RuntimeException("we can not remove container view from parent");
            }
        }
    }

    /**
     *
     * @param action          アクション名
     * @param args            引数
     * @param callbackContext コールバック
     * @return 対応するActionがあった場合にtrueを返す
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        // Known actions keep hasAction true even when reading their argument throws. The caller
        // then gets the ERROR result through the callback, and Cordova does not report an invalid
        // action.
        boolean hasAction = true;

        try {
            switch (action) {
                // Each case reads its argument on the calling thread, then runs the work on
                // Cordova's thread pool with this plugin and the callback context. Cases using the
                // same task type differ only in the trailing integer.
                case "enableCameraPreview": {
                    boolean isFrontCamera = args.getBoolean(0);
                    this.cordova.getThreadPool().execute(new CameraCaptureTask(this, isFrontCamera, callbackContext, 0));
                    break;
                }
                case "resumeCameraPreview": {
                    boolean isFrontCamera = args.getBoolean(0);
                    this.cordova.getThreadPool().execute(new CameraCaptureTask(this, isFrontCamera, callbackContext, 2));
                    break;
                }
                case "setCaptureOptions": {
                    JSONObject params = args.getJSONObject(0);
                    this.cordova.getThreadPool().execute(new CameraOptionsTask(this, params, callbackContext, 1));
                    break;
                }
                case "captureCameraImage": {
                    JSONObject params = args.getJSONObject(0);
                    this.cordova.getThreadPool().execute(new CameraOptionsTask(this, params, callbackContext, 2));
                    break;
                }
                case "captureAndScanCameraImage": {
                    JSONObject params = args.getJSONObject(0);
                    this.cordova.getThreadPool().execute(new CameraOptionsTask(this, params, callbackContext, 3));
                    break;
                }
                case "setUseFrontCamera": {
                    boolean isFrontCamera = args.getBoolean(0);
                    this.cordova.getThreadPool().execute(new CameraCaptureTask(this, isFrontCamera, callbackContext, 3));
                    break;
                }
                default:
                    hasAction = false;
                    break;
            }
        } catch (Exception e) {
            sendError(e, callbackContext);
        }
        return hasAction;
    }

    public final void applyClipRect(JSONObject rect) throws JSONException {
        RectF cropView;
        JSONObject jsClipRect = rect.optJSONObject("clipRect");
        // optInt gives 0 when clipMargin is absent or not a number, so there is no margin.
        int jsMargin = rect.optInt("clipMargin");
        // A missing clipRect becomes an empty RectF, and that clears the crop further down.
        if(jsClipRect == null){
            cropView = new RectF();
        } else {
            final float top = (float)jsClipRect.getDouble("top");
            final float left = (float)jsClipRect.getDouble("left");
            final float bottom = (float)jsClipRect.getDouble("bottom");
            final float right = (float)jsClipRect.getDouble("right");
            cropView = new RectF(left, top, right, bottom);
        }
        // This blocks while a fragment is pending. It can return null when none is pending and
        // none is attached.
        BarcodeScanFragment fragment = waitForCameraFragment();
        // RectF.isEmpty is also true for inverted rectangles (left >= right or top >= bottom), so
        // these clear the crop as well.
        if(cropView.isEmpty()){
            fragment.cropRect = new Rect();
        } else {
            // dp指定の切り抜き範囲をpxに変換し、マージンを加えてプレビューの範囲内に収める
            DisplayMetrics metrics = fragment.requireContext().getResources().getDisplayMetrics();
            int width = fragment.previewView.getWidth();
            int height = fragment.previewView.getHeight();
            int topPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropView.top, metrics);
            int leftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropView.left, metrics);
            int bottomPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropView.bottom, metrics);
            int rightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropView.right, metrics);
            int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, jsMargin, metrics);
            // The int casts truncate, and each edge is widened by the margin and then clamped to
            // the preview. For example, at density 2.0 with top 10dp and margin 5dp: topPx = 20,
            // marginPx = 10, clippedTop = max(0, 10) = 10. With bottom 100dp: bottomPx = 200 and
            // clippedBottom = min(height, 210).
            int clippedTop = Math.max(0, topPx - marginPx);
            int clippedLeft = Math.max(0, leftPx - marginPx);
            int clippedBottom = Math.min(height, bottomPx + marginPx);
            int clippedRight = Math.min(width, rightPx + marginPx);
            fragment.cropRect = new Rect(clippedLeft, clippedTop, clippedRight, clippedBottom);
        }
    }

    /**
     * The while loop re-checks its condition after every wakeup. Any exception during the wait
     * ends it, and the current field value, possibly null, is returned.
     */
    public final BarcodeScanFragment waitForCameraFragment(){
        try { synchronized(this.lock){
            while(cameraFragment == null && this.fragmentPending) {
                this.lock.wait();
            }
        }}catch(Exception e) {

        }
        return this.cameraFragment;
    }

    /**
     * 初期化処理
     *
     * @param cordova Cordovaオブジェクト
     * @param webView WebViewオブジェクト
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // generateViewId returns an id that does not clash with resource ids. It must be set
        // before the first showCameraFragment call uses it.
        this.containerId = View.generateViewId();
    }
}
