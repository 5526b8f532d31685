package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvera.stardns.R;

/** View binding of layout/activity_splash. */
public final class SplashBinding {
    private final FrameLayout rootView;
    public final ImageView logo;
    public final TextView title;
    public final TextView subtitle;
    public final TextView footer;
    public final View glowView;

    /**
     * The root must be a FrameLayout or the cast throws; an id missing from the layout leaves its
     * field null.
     */
    private SplashBinding(View root) {
        this.rootView = (FrameLayout) root;
        logo = root.findViewById(R.id.logo);
        title = root.findViewById(R.id.title);
        subtitle = root.findViewById(R.id.subtitle);
        footer = root.findViewById(R.id.footer);
        glowView = root.findViewById(R.id.glowView);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes from the XML are not applied.
     */
    public static SplashBinding inflate(LayoutInflater inflater) {
        return new SplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
    }
}
