/*
 * Binds one row of the speed list: inflate() builds the row and the constructor finds its name,
 * tier, latency and icon views.
 */
package com.syvera.stardns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvera.stardns.R;

/** View binding of layout/item_server: a provider and its measured latency in the Stats speed list. */
public final class ItemServerBinding {
    private final LinearLayout rootView;
    public final TextView nameText;
    public final TextView tierLabel;
    public final TextView latencyText;
    public final ImageView proIcon;

    private ItemServerBinding(View root) {
        rootView = (LinearLayout) root;
        nameText = root.findViewById(R.id.nameText);
        tierLabel = root.findViewById(R.id.tierLabel);
        latencyText = root.findViewById(R.id.latencyText);
        proIcon = root.findViewById(R.id.proIcon);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemServerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent instead of the new row. The
        // LinearLayout cast then applies to the parent, and each lookup searches the parent's
        // whole tree.
        return new ItemServerBinding(inflater.inflate(R.layout.item_server, parent, attachToParent));
    }
}
