/*
 * Holds the provider sheet's add button and provider list, found by id after the sheet layout is
 * inflated.
 */
package com.syvera.stardns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.syvera.stardns.R;

/** View binding of layout/dns_sheet. */
public final class DnsSheetBinding {
    private final LinearLayout rootView;
    public final MaterialButton addButton;
    public final RecyclerView providerList;

    private DnsSheetBinding(View root) {
        rootView = (LinearLayout) root;
        addButton = root.findViewById(R.id.addButton);
        providerList = root.findViewById(R.id.providerList);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DnsSheetBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout params, since attachToRoot is false. The inflated root
        // comes back unattached, which keeps the LinearLayout cast valid, and adding it is left to
        // the caller.
        return new DnsSheetBinding(inflater.inflate(R.layout.dns_sheet, parent, false));
    }
}
