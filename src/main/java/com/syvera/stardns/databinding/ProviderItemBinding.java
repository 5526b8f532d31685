/*
 * Binds a provider row that was inflated elsewhere instead of inflating one. bind() takes the row
 * view, which must be a MaterialCardView, and the constructor finds its logo, texts, badge,
 * selection icon and delete button.
 */
package com.syvera.stardns.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.syvera.stardns.R;

/** View binding of layout/provider_item. */
public final class ProviderItemBinding {
    private final MaterialCardView rootView;
    public final MaterialCardView card;
    public final ImageView logoImage;
    public final TextView nameText;
    public final TextView descriptionText;
    public final TextView detailText;
    public final TextView badge;
    public final ImageView selectedIcon;
    public final MaterialButton deleteButton;

    private ProviderItemBinding(MaterialCardView root) {
        rootView = root;
        // card and the root are the same view, so changing the card's stroke, colour or checked
        // state changes the whole row.
        card = root;
        logoImage = root.findViewById(R.id.logoImage);
        nameText = root.findViewById(R.id.nameText);
        descriptionText = root.findViewById(R.id.descriptionText);
        detailText = root.findViewById(R.id.detailText);
        badge = root.findViewById(R.id.badge);
        selectedIcon = root.findViewById(R.id.selectedIcon);
        deleteButton = root.findViewById(R.id.deleteButton);
    }

    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ProviderItemBinding bind(View view) {
        // Any view other than a MaterialCardView throws ClassCastException here, so callers must
        // pass the row's root and not one of its children.
        return new ProviderItemBinding((MaterialCardView) view);
    }
}
