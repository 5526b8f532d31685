/*
 * Fills the speed-test dialog with results as a coroutine body: each list entry pairs a
 * DnsProvider with a latency in milliseconds, drawn as one row, and a button is wired to the first
 * entry's provider. The captured views, activity, list and dialog are set once in the constructor;
 * create copies them into a fresh instance for each run, and invoke runs that instance's
 * invokeSuspend right away. Its view calls need the thread that owns those views.
 */
package app.dispatch;

import com.syvera.stardns.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.adapter.DnsProvider;

import com.google.android.material.button.MaterialButton;
import com.syvera.stardns.MainActivity;

import java.util.Iterator;
import java.util.List;

import np.NPFog;

import androidx.appcompat.app.AlertDialog;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResultsRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProgressBar progressBar;

    public final TextView statusView;

    public final MainActivity activity;

    public final LinearLayout resultsLayout;

    public final List results;

    public final MaterialButton button;

    public final AlertDialog dialog;

    public ResultsRenderer(ProgressBar progressBar, TextView statusView, MainActivity activity, LinearLayout resultsLayout, List results, MaterialButton button, AlertDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.activity = activity;
        this.resultsLayout = resultsLayout;
        this.results = results;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResultsRenderer(this.progressBar, this.statusView, this.activity, this.resultsLayout, this.results, this.button, this.dialog, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ((ResultsRenderer) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure rather than a value.
        ResultKt.throwOnFailure(result);
        this.progressBar.setVisibility(View.GONE);
        this.statusView.setText(this.activity.getString(NPFog.d(2131128241)));
        this.resultsLayout.setVisibility(View.VISIBLE);
        // Clears rows from any earlier run so they are not shown twice.
        this.resultsLayout.removeAllViews();
        Iterator it = this.results.iterator();
        while (it.hasNext()) {
            Pair keyValuePair = (Pair) it.next();
            DnsProvider provider = (DnsProvider) keyValuePair.getFirst();
            // Latency is read as a Number, so an Integer or a Long both work; a value of 42
            // becomes the text "42ms".
            long latency = ((Number) keyValuePair.getSecond()).longValue();
            // Inflated with attachToRoot false so the parent's layout params apply, then added by
            // hand below.
            View row = this.activity.getLayoutInflater().inflate(R.layout.item_speed_result, this.resultsLayout, false);
            ((TextView) row.findViewById(NPFog.d(2132634648))).setText(provider.getName());
            ((TextView) row.findViewById(NPFog.d(2132634643))).setText(latency + "ms");
            this.resultsLayout.addView(row);
        }
        if (!this.results.isEmpty()) {
            // The first entry's provider is the one offered, so the list order decides what the
            // button applies; with an empty list the button is left as it was.
            DnsProvider fastestProvider = (DnsProvider) ((Pair) kotlin.collections.CollectionsKt.first(this.results)).getFirst();
            this.button.setVisibility(View.VISIBLE);
            this.button.setOnClickListener(new DialogClickHandler(this.activity, fastestProvider, this.dialog, 1));
        }
        return Unit.INSTANCE;
    }
}
