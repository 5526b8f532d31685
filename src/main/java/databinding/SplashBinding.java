/*
 * Holds views that the caller has already found and passed in. Unlike the inflated bindings, it
 * makes no lookups and checks neither that the arguments are non-null nor that they belong to one
 * tree. getRoot returns the first argument unchanged.
 */
package databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout/activity_dns_log_history (the query history screen, despite the name),
 * built by DnsLogHistoryActivity from the views it finds.
 */
public final class SplashBinding {
    /**
     * The root is typed ConstraintLayout, so the caller must pass the layout's top view as that
     * type.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton clearButton;
    public final EditText searchInput;
    public final RecyclerView logList;
    public final MaterialToolbar toolbar;
    public final TextView emptyView;

    public SplashBinding(ConstraintLayout rootView, MaterialButton clearButton, EditText searchInput,
            RecyclerView logList, MaterialToolbar toolbar, TextView emptyView) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.logList = logList;
        this.toolbar = toolbar;
        this.emptyView = emptyView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
