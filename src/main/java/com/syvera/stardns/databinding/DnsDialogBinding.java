/*
 * Unlike the other bindings it inflates nothing and looks nothing up: the caller supplies the root
 * and the three inputs, so matching them to the layout is up to the caller.
 */
package com.syvera.stardns.databinding;

import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputEditText;

/** View binding of layout/dialog_add_dns: the name, UDP IPv4 and DoH URL inputs. */
public final class DnsDialogBinding {
    private final ScrollView rootView;
    public final TextInputEditText nameInput;
    public final TextInputEditText udpIpInput;
    public final TextInputEditText dohInput;

    public DnsDialogBinding(ScrollView rootView, TextInputEditText nameInput, TextInputEditText udpIpInput,
            TextInputEditText dohInput) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.udpIpInput = udpIpInput;
        this.dohInput = dohInput;
    }

    public ScrollView getRoot() {
        return rootView;
    }
}
