/*
 * Collects static one-line wrappers around newer Android platform APIs, so other code reaches them
 * through one class. They cover view transforms and transition properties, WindowInsets getters
 * and Builder setters, and blend-mode color filters. Also covered are accessibility timeouts and
 * page actions, an EditText cursor drawable, a VPN builder flag, a foreground-service start and an
 * executor-based service bind. Each method only forwards its arguments, and none keeps state or
 * checks the running API level.
 */
package app.ui.coordinator;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.syvera.stardns.vpn.CyvoRaService;

import java.util.concurrent.Executor;

public abstract class CompatApi {
    /**
     * Changes the matrix in place so it maps on-screen coordinates to the view's local ones.
     * mapMatrixToGlobal does the reverse.
     */
    public static void mapMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    /**
     * Returns the timeout that the user's accessibility settings recommend for content with the
     * given flags, starting from originalTimeout milliseconds.
     */
    public static int getRecommendedTimeoutMillis(AccessibilityManager accessibilityManager, int originalTimeout, int uiContentFlags) {
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, uiContentFlags);
    }

    public static BlendMode srcAtopBlendMode() {
        return BlendMode.SRC_ATOP;
    }

    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    /**
     * Always uses Color.LTGRAY as the filter color, combined with the caller's blend mode.
     */
    public static BlendModeColorFilter createGrayBlendModeColorFilter(BlendMode blendMode) {
        return new BlendModeColorFilter(Color.LTGRAY, blendMode);
    }

    public static Insets getTappableElementInsets(WindowInsets windowInsets) {
        return windowInsets.getTappableElementInsets();
    }

    public static Drawable getTextCursorDrawable(EditText editText) {
        return editText.getTextCursorDrawable();
    }

    /**
     * Starts from empty insets. The overload below starts from a copy of existing insets.
     */
    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static WindowInsets buildInsets(WindowInsets.Builder builder) {
        return builder.build();
    }

    /**
     * Returns new insets reduced by the four amounts and leaves the argument unchanged.
     */
    public static WindowInsets insetWindowInsets(WindowInsets windowInsets, int left, int top, int right, int bottom) {
        return windowInsets.inset(left, top, right, bottom);
    }

    public static AccessibilityNodeInfo.AccessibilityAction pageUpAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP;
    }

    /**
     * Takes visibility first and then the view, unlike the other view setters here.
     */
    public static void setTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    /**
     * Passes false to setMetered, so the VPN network is reported as not metered.
     */
    public static void disallowMetered(VpnService.Builder builder) {
        builder.setMetered(false);
    }

    public static void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    public static void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // The constant is passed as the default style attribute, and 0 as the default style
        // resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 2130903382, 0);
    }

    public static void startForegroundCompat(CyvoRaService service, Notification notification) {
        // Every call uses notification id 1 and the special-use foreground service type.
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static boolean bindServiceCompat(Context context, Intent intent, int flags, Executor executor, ServiceConnection serviceConnection) {
        // ServiceConnection callbacks are delivered on the given executor. The result tells
        // whether binding was started.
        return context.bindService(intent, flags, executor, serviceConnection);
    }

    public static Insets getMandatorySystemGestureInsets(WindowInsets windowInsets) {
        return windowInsets.getMandatorySystemGestureInsets();
    }

    public static AccessibilityNodeInfo.AccessibilityAction pageDownAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN;
    }

    public static void mapMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static Insets getSystemGestureInsets(WindowInsets windowInsets) {
        return windowInsets.getSystemGestureInsets();
    }
}
