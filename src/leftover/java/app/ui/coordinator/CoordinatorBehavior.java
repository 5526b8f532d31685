/*
 * Base class for per-child behaviors in a CoordinatorLayout, with hooks for layout dependencies,
 * measuring, touch, nested scrolling, child rectangles and saved state. Every default does
 * nothing: boolean hooks return false and onSaveInstanceState returns an empty state, so
 * subclasses override only what they need. CoordinatorLayoutParams calls the attach and detach
 * hooks as a behavior is set or replaced.
 */
package app.ui.coordinator;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean blocksInteractionBelow(View view) {
        return false;
    }

    public boolean isNestedScrollAccepted(View view) {
        return false;
    }

    public boolean layoutDependsOn(View child, View dependency) {
        return false;
    }

    /**
     * Called by CoordinatorLayoutParams when this behavior is set on it, including from its
     * attribute-reading constructor.
     */
    public void onAttachedToLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {}

    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        return false;
    }

    public void onDependentViewRemoved(CoordinatorLayout coordinatorLayout, View view) {
    }

    /**
     * Called by CoordinatorLayoutParams.setBehavior when another behavior, or null, replaces this
     * one.
     */
    public void onDetachedFromLayoutParams() {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Two onMeasureChild overloads exist with different parameter lists, and both return false by
     * default.
     */
    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int spec) {
        return false;
    }

    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
    }

    /**
     * Like the other hooks, this one consumes nothing, which leaves the whole pre-scroll to the
     * scrolling view.
     */
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View view, int type, int dx, int dy, int[] consumed) {
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout, View view, Rect rect, boolean immediate) {
        return false;
    }

    public void onRestoreInstanceState(View view, Parcelable parcelable) {
    }

    public Parcelable onSaveInstanceState(View view) {
        // Returns EMPTY_STATE rather than null, so this default never hands back null.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int axes, int type) {
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
    }

    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int widthSpec, int widthUsed, int heightSpec) {
        return false;
    }
}
