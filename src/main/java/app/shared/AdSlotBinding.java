package app.shared;

import android.widget.FrameLayout;

import com.google.android.material.card.MaterialCardView;

/** The history list's ad slot: its card and the container a loaded ad goes into. */
public final class AdSlotBinding {
    public final int kind;
    public final MaterialCardView adCard;
    public final FrameLayout adContainer;

    public AdSlotBinding(int kind, MaterialCardView adCard, FrameLayout adContainer) {
        this.kind = kind;
        this.adCard = adCard;
        this.adContainer = adContainer;
    }
}
