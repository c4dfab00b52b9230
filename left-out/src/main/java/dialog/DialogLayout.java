/*
 * Hosts composable dialog content in a view bound to a dialog Window, then measures and centers
 * its first child inside the padding. Each call to renderContent reads the current content value
 * and invokes it. measureContent sizes the child with AT_MOST limits and may widen a wrap-content
 * window to match-parent when the child overflows. layoutContent then centers the child, and
 * onApplyWindowInsets reduces the insets by the gaps that layout leaves around it. The
 * usePlatformWidth and decorFitsWindow flags gate both the height adjustment and the window
 * resize.
 */
package dialog;

import app.core.ComposeContext;
import app.core.LazyValue;
import app.core.SnapshotValue;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.L_2;
import androidx.core.view.V_2;
import androidx.core.view.z0_2;

import functions.BinaryFunction;

import java.util.WeakHashMap;

import ui.ComposeHostView;

/**
 * Layout that hosts a dialog's composable content inside the given [Window] and centers its
 * single child.
 */
public final class DialogLayout extends ComposeHostView implements DialogWindowOwner, androidx.core.view.u_2
{
    /**
     * When true, measureContent neither adds the extra pixel to an AT_MOST height nor resizes the
     * window.
     */
    public boolean usePlatformWidth;
    /**
     * When true, measureContent skips the height adjustment and the window resize, and
     * onApplyWindowInsets returns its insets untouched.
     */
    public boolean decorFitsWindow;
    public boolean dismissed;
    public boolean shouldCreateCompositionOnAttachedToWindow;
    public final Window window;
    /**
     * Starts as DialogComposables.emptyContent. renderContent reads it through
     * SnapshotValue.getValue and casts the result to BinaryFunction, so any value stored here must
     * fit both casts.
     */
    public final LazyValue content;

    public DialogLayout(Context context, Window window)
    {
        super(context);
        this.window = window;
        content = androidx.compose.runtime.d_2.i(DialogComposables.emptyContent);
        WeakHashMap viewMap = V_2.a;
        L_2.l(this, this);
        V_2.p(this, new InsetsAnimationCallback(this));
    }

    @Override
    public final void renderContent(ComposeContext composer)
    {
        // The content runs between startGroup and endGroup on the same composer and is read afresh
        // on each render, so a replaced value is used by the next render.
        composer.startGroup(1735448596);
        ((BinaryFunction) ((SnapshotValue) content).getValue()).invoke(composer, 0);
        composer.endGroup(false);
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow()
    {
        return shouldCreateCompositionOnAttachedToWindow;
    }

    @Override
    public final void measureContent(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Only the first child is measured and placed; with no child the base class measures
        // instead.
        View child = getChildAt(0);
        if (child == null)
        {
            super.measureContent(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        int hmode = View.MeasureSpec.getMode(heightMeasureSpec);
        Window window = this.window;
        // Example: AT_MOST 800 with a wrap-content window and both flags false gives maxHeight
        // 801. A child measured AT_MOST normally stays within its limit, so without this extra
        // pixel the overflow check below could never fire.
        int maxHeight = hmode == View.MeasureSpec.AT_MOST && !usePlatformWidth && !decorFitsWindow
                && window.getAttributes().height == WindowManager.LayoutParams.WRAP_CONTENT ? h + 1 : h;
        int hpad = getPaddingLeft() + getPaddingRight();
        int vpad = getPaddingTop() + getPaddingBottom();
        int wmode = View.MeasureSpec.getMode(widthMeasureSpec);
        // Any mode other than UNSPECIFIED becomes an AT_MOST limit of the size minus padding,
        // floored at 0, and UNSPECIFIED specs pass through as given. Example: EXACTLY 500 wide
        // with 40 px of horizontal padding gives the child AT_MOST 460.
        child.measure(
                wmode != View.MeasureSpec.UNSPECIFIED
                        ? View.MeasureSpec.makeMeasureSpec(Math.max(w - hpad, 0), View.MeasureSpec.AT_MOST)
                        : widthMeasureSpec,
                hmode != View.MeasureSpec.UNSPECIFIED
                        ? View.MeasureSpec.makeMeasureSpec(Math.max(maxHeight - vpad, 0), View.MeasureSpec.AT_MOST)
                        : heightMeasureSpec);
        // Example: AT_MOST 500 with a 300 px child and 40 px padding gives 340, while EXACTLY
        // keeps 500.
        switch (wmode)
        {
            case View.MeasureSpec.EXACTLY:
                break;
            case View.MeasureSpec.AT_MOST:
                w = Math.min(w, child.getMeasuredWidth() + hpad);
                break;
            default:
                w = child.getMeasuredWidth() + hpad;
                break;
        }
        int measuredHeight;
        switch (hmode)
        {
            case View.MeasureSpec.EXACTLY:
                measuredHeight = h;
                break;
            case View.MeasureSpec.AT_MOST:
                measuredHeight = Math.min(h, child.getMeasuredHeight() + vpad);
                break;
            default:
                measuredHeight = child.getMeasuredHeight() + vpad;
                break;
        }
        setMeasuredDimension(w, measuredHeight);
        // Let a wrap-content window take the full size when its content doesn't fit
        if (!usePlatformWidth && !decorFitsWindow && child.getMeasuredHeight() + vpad > h
                && window.getAttributes().height == WindowManager.LayoutParams.WRAP_CONTENT)
        {
            // This view's size for this pass is already set above; only the window's layout
            // parameters change here.
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void layoutContent(int left, int top, int right, int bottom, boolean changed)
    {
        View child = getChildAt(0);
        if (child == null)
        {
            return;
        }
        int hpad = getPaddingLeft() + getPaddingRight();
        int vpad = getPaddingTop() + getPaddingBottom();
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // Integer division truncates toward zero, and a child larger than the space gets a
        // negative offset. Example: width 1000, child 600 and padding 20 per side give left
        // (1000-600-40)/2+20 = 200.
        int childLeft = (right - left - childWidth - hpad) / 2 + getPaddingLeft();
        int childTop = (bottom - top - childHeight - vpad) / 2 + getPaddingTop();
        child.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
    }

    @Override
    public final z0_2 onApplyWindowInsets(View view, z0_2 insets)
    {
        if (!decorFitsWindow)
        {
            // Reads positions from the latest layout pass, so the result follows where
            // layoutContent last put the child.
            View child = getChildAt(0);

            // The space left around the child is taken off the insets.
            int systemBarsLeft = Math.max(0, child.getLeft());
            int systemBarsTop = Math.max(0, child.getTop());
            // A negative gap is clamped to 0, so a child past an edge adds nothing on that side.
            // Example: width 1000 with the child's right edge at 900 gives a right gap of 100.
            int systemBarsRight = Math.max(0, getWidth() - child.getRight());
            int systemBarsBottom = Math.max(0, getHeight() - child.getBottom());

            // If all four gaps are 0 the incoming insets object is returned as is; otherwise the
            // gaps go to insets.a.m and its result is returned.
            if (systemBarsLeft != 0 ||
                    systemBarsTop != 0 ||
                    systemBarsRight != 0 ||
                    systemBarsBottom != 0)
            {
                insets = insets.a.m(systemBarsLeft, systemBarsTop, systemBarsRight, systemBarsBottom);
            }
        }
        return insets;
    }
}
