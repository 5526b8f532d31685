/*
 * Layout parameters for a CoordinatorLayout child. They hold its behavior, anchor, gravity,
 * keyline, inset and dodge settings, plus tracking flags for touch and nested scroll. The
 * attribute constructor reads these from XML. When a behavior class is named, it resolves the name
 * and finds a constructor matching CoordinatorLayout.v through a per-thread cache, then
 * instantiates it with the context and attributes. setBehavior swaps behaviors at runtime. The
 * other constructors copy only superclass size and margin data.
 */
package app.ui.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public CoordinatorBehavior behavior;
    /**
     * Set to true whenever a behavior is assigned through setBehavior or the behavior attribute is
     * present, even when that attribute is empty.
     */
    public boolean dirty;
    public boolean inTouchEvent;
    public boolean nestedScrollTracked;
    /**
     * A new Rect is created per instance, and the reference never changes.
     */
    public final Rect insetBounds;
    public int anchorId;
    public View anchorView;
    /**
     * -1 marks the value as unset, matching the default used when reading the attribute.
     */
    public int anchorGravity;
    public int keyline;
    public int gravity;
    public int insetEdge;
    public int dodgeInsetEdges;
    public View dodgeView;
    public int offsetX;
    public int offsetY;
    public boolean touchTracked;

    public CoordinatorLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
        this.dirty = false;
        this.anchorId = View.NO_ID;
        this.anchorGravity = -1;
        this.gravity = 0;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.keyline = 0;
        this.insetBounds = new Rect();
    }

    /**
     * Type 0 maps to touchTracked and type 1 to nestedScrollTracked. Any other type returns false.
     */
    public final boolean isTracked(int type) {
        if (type != 0) {
            if (type != 1) {
                return false;
            }
            return this.nestedScrollTracked;
        }
        return this.touchTracked;
    }

    /**
     * Setting the same instance again does nothing: dirty stays as it was and neither hook runs.
     */
    public final void setBehavior(CoordinatorBehavior coordinatorBehavior) {
        CoordinatorBehavior currentBehavior = this.behavior;
        if (currentBehavior != coordinatorBehavior) {
            if (currentBehavior != null) {
                currentBehavior.onDetachedFromLayoutParams();
            }
            this.behavior = coordinatorBehavior;
            // Marked dirty even when the new behavior is null.
            this.dirty = true;
            if (coordinatorBehavior != null) {
                coordinatorBehavior.onAttachedToLayoutParams(this);
            }
        }
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.dirty = false;
        this.anchorId = View.NO_ID;
        this.anchorGravity = -1;
        this.gravity = 0;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.keyline = 0;
        this.insetBounds = new Rect();
        // Attribute indices 0 to 6 are read from E.a_2.b, each falling back to the same default
        // the fields were given above.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, E.a_2.b);
        this.keyline = obtainStyledAttributes.getInteger(0, 0);
        this.anchorId = obtainStyledAttributes.getResourceId(1, View.NO_ID);
        this.gravity = obtainStyledAttributes.getInteger(2, 0);
        this.anchorGravity = obtainStyledAttributes.getInteger(6, -1);
        this.insetEdge = obtainStyledAttributes.getInt(5, 0);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(4, 0);
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        // dirty records only that the attribute exists, so an empty string gives dirty true with a
        // null behavior.
        this.dirty = hasValue;
        if (hasValue) {
            String behaviorName = obtainStyledAttributes.getString(3);
            CoordinatorBehavior parsedBehavior;
            if (TextUtils.isEmpty(behaviorName)) {
                parsedBehavior = null;
            } else {
                // A leading dot means the name is relative to the app package. With package
                // com.example, ".MyBehavior" becomes "com.example.MyBehavior".
                if (behaviorName.startsWith(".")) {
                    behaviorName = context.getPackageName() + behaviorName;
                } else if (behaviorName.indexOf(46) < 0) {
                    // No '.' in the name: prefix the layout's default package
                    String defaultPackage = CoordinatorLayout.u;
                    // With an empty default package, a bare name is kept as given. A name that
                    // contains a dot but does not start with one is used unchanged.
                    if (!TextUtils.isEmpty(defaultPackage)) {
                        behaviorName = defaultPackage + "." + behaviorName;
                    }
                }
                try {
                    ThreadLocal constructorCache = CoordinatorLayout.w;
                    // Each thread has its own map from resolved class name to constructor, so the
                    // reflective lookup runs once per name per thread.
                    Map constructors = (Map) constructorCache.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        constructorCache.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(behaviorName);
                    if (constructor == null) {
                        // The class is loaded with the context's class loader and is not
                        // initialised at this step.
                        constructor = Class.forName(behaviorName, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.v);
                        constructor.setAccessible(true);
                        constructors.put(behaviorName, constructor);
                    }
                    parsedBehavior = (CoordinatorBehavior) constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    // Any reflection failure is wrapped in a RuntimeException with the original as
                    // its cause. This covers a missing class, a missing constructor or a
                    // constructor that throws.
                    throw new RuntimeException(A.c_2.i("Could not inflate Behavior subclass ", behaviorName), e);
                }
            }
            this.behavior = parsedBehavior;
        }
        // Recycled before the attach hook runs, and the hook sees every field already filled from
        // the attributes.
        obtainStyledAttributes.recycle();
        CoordinatorBehavior coordinatorBehavior = this.behavior;
        if (coordinatorBehavior != null) {
            // The behavior was assigned directly rather than through setBehavior, so the attach
            // hook is called here.
            coordinatorBehavior.onAttachedToLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {
        // Copies only superclass data. The source's behavior, anchor and other coordinator fields
        // are not carried over but reset to their defaults.
        super(coordinatorLayoutParams);
        this.dirty = false;
        this.anchorId = View.NO_ID;
        this.anchorGravity = -1;
        this.gravity = 0;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.keyline = 0;
        this.insetBounds = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.dirty = false;
        this.anchorId = View.NO_ID;
        this.anchorGravity = -1;
        this.gravity = 0;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.keyline = 0;
        this.insetBounds = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.dirty = false;
        this.anchorId = View.NO_ID;
        this.anchorGravity = -1;
        this.gravity = 0;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.keyline = 0;
        this.insetBounds = new Rect();
    }
}
