/*
 * Gives the stats screen typed access to the views in its layout. inflate builds the view tree
 * without a parent, and the private constructor then looks up each view once by id from that root.
 * The four stat cards and the version badge come from included layouts. Each of them gets a small
 * nested holder that searches only inside its own included root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.syvera.stardns.R;

import app.views.SpeedGauge;

/** View binding of layout/activity_stats, with its included stat cards and version badge. */
public final class ActivityStatsBinding {
    /**
     * This field is private and is returned through getRoot. The cast in the constructor requires
     * the layout's top view to be a LinearLayout; otherwise construction throws
     * ClassCastException.
     */
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final TextView headerTitle;
    public final ImageView lockIcon;
    public final VersionBadge versionBadge;
    public final MaterialCardView upgradeCard;
    public final MaterialButton upgradeButton;
    /**
     * All four cards share the ids icon, title and value. Each StatCard resolves them inside its
     * own card, so speedCard.value is the value text of the speed card and not the first match on
     * the screen.
     */
    public final StatCard protocolCard;
    public final StatCard providerCard;
    public final StatCard speedCard;
    public final StatCard activityCard;
    public final TextView totalRequestsLabel;
    public final TextView totalRequestsValue;
    public final LineChart privacyChart;
    public final SpeedGauge speedGauge;
    public final MaterialButton refreshButton;
    public final MaterialButton speedTestButton;
    public final ProgressBar dnsTestProgress;
    public final RecyclerView speedList;
    public final MaterialCardView adCard;
    public final FrameLayout adContainer;
    public final LinearLayout logSection;
    public final TextView lastQueryText;
    public final TextView providerText;
    public final EditText searchInput;
    public final MaterialButton filterButton;
    public final MaterialButton clearLogsButton;
    public final RecyclerView logList;
    public final TextView emptyLogText;
    public final View logOverlay;

    /**
     * Each findViewById walks the tree from root, and this also finds views inside included
     * layouts. An id missing from the layout leaves its field null. The card and badge ids are the
     * exception: if one of those is missing, the nested constructor gets a null root and throws
     * NullPointerException.
     */
    private ActivityStatsBinding(View root) {
        rootView = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        headerTitle = root.findViewById(R.id.headerTitle);
        lockIcon = root.findViewById(R.id.lockIcon);
        versionBadge = new VersionBadge(root.findViewById(R.id.versionBadge));
        upgradeCard = root.findViewById(R.id.upgradeCard);
        upgradeButton = root.findViewById(R.id.upgradeButton);
        protocolCard = new StatCard(root.findViewById(R.id.protocolCard));
        providerCard = new StatCard(root.findViewById(R.id.providerCard));
        speedCard = new StatCard(root.findViewById(R.id.speedCard));
        activityCard = new StatCard(root.findViewById(R.id.activityCard));
        totalRequestsLabel = root.findViewById(R.id.totalRequestsLabel);
        totalRequestsValue = root.findViewById(R.id.totalRequestsValue);
        privacyChart = root.findViewById(R.id.privacyChart);
        speedGauge = root.findViewById(R.id.speedGauge);
        refreshButton = root.findViewById(R.id.refreshButton);
        speedTestButton = root.findViewById(R.id.speedTestButton);
        dnsTestProgress = root.findViewById(R.id.dnsTestProgress);
        speedList = root.findViewById(R.id.speedList);
        adCard = root.findViewById(R.id.adCard);
        adContainer = root.findViewById(R.id.adContainer);
        logSection = root.findViewById(R.id.logSection);
        lastQueryText = root.findViewById(R.id.lastQueryText);
        providerText = root.findViewById(R.id.providerText);
        searchInput = root.findViewById(R.id.searchInput);
        filterButton = root.findViewById(R.id.filterButton);
        clearLogsButton = root.findViewById(R.id.clearLogsButton);
        logList = root.findViewById(R.id.logList);
        emptyLogText = root.findViewById(R.id.emptyLogText);
        logOverlay = root.findViewById(R.id.logOverlay);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false. The returned root is therefore attached
     * nowhere, and its own layout_ attributes are not applied until it is given a parent, for
     * example through setContentView(getRoot()).
     */
    public static ActivityStatsBinding inflate(LayoutInflater inflater) {
        return new ActivityStatsBinding(inflater.inflate(R.layout.activity_stats, null, false));
    }

    /** Binding of layout/item_stat_card. */
    public static final class StatCard {
        public final ImageView icon;
        public final TextView title;
        public final TextView value;

        /**
         * Package-private, so only the enclosing binding builds cards, each time passing the root
         * view of one included stat card.
         */
        StatCard(View root) {
            icon = root.findViewById(R.id.icon);
            title = root.findViewById(R.id.title);
            value = root.findViewById(R.id.value);
        }
    }

    /** Binding of layout/item_version_badge. */
    public static final class VersionBadge {
        public final LinearLayout container;
        public final TextView label;
        public final ImageView icon;

        VersionBadge(View root) {
            // The included badge root must itself be a LinearLayout and is kept as container.
            // label and icon are looked up beneath it, so this icon is a different view from the
            // cards' icons.
            container = (LinearLayout) root;
            label = root.findViewById(R.id.label);
            icon = root.findViewById(R.id.icon);
        }
    }
}
