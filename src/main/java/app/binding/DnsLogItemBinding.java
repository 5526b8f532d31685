package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.syvera.stardns.R;

/** View binding of layout/item_dns_log: one logged query, in the Stats log and the history. */
public final class DnsLogItemBinding {
    private final MaterialCardView rootView;
    public final MaterialCardView card;
    public final View statusIndicator;
    public final TextView domainText;
    public final TextView statusText;
    public final TextView timeText;
    public final TextView latencyText;

    /**
     * The root must be a MaterialCardView or the cast throws, and card is that same view. An id
     * missing from the layout leaves its field null.
     */
    private DnsLogItemBinding(View root) {
        rootView = (MaterialCardView) root;
        card = rootView;
        statusIndicator = root.findViewById(R.id.statusIndicator);
        domainText = root.findViewById(R.id.domainText);
        statusText = root.findViewById(R.id.statusText);
        timeText = root.findViewById(R.id.timeText);
        latencyText = root.findViewById(R.id.latencyText);
    }

    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Pass false for attachToParent: with true, inflate returns parent, which the constructor then
     * casts to MaterialCardView.
     */
    public static DnsLogItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DnsLogItemBinding(inflater.inflate(R.layout.item_dns_log, parent, attachToParent));
    }
}
