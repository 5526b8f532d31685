package app.dispatch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.adapter.DnsProvider;

import com.google.android.material.button.MaterialButton;
import com.syvera.stardns.MainActivity;

import java.util.Collection;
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
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that hides the spinner and lists each tested profile with its latency.
 */
public final class ResultsRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProgressBar progressBar;

    public final TextView statusView;

    public final MainActivity activity;

    public final LinearLayout resultsLayout;

    public final List results;

    public final MaterialButton button;

    public final AlertDialog dialog;

    public ResultsRenderer(ProgressBar progressBar, TextView textView, MainActivity mainActivity, LinearLayout linearLayout, List list, MaterialButton materialButton, AlertDialog alertDialogHandle, Continuation continuation) {
        super(2, continuation);
        this.progressBar = progressBar;
        this.statusView = textView;
        this.activity = mainActivity;
        this.resultsLayout = linearLayout;
        this.results = list;
        this.button = materialButton;
        this.dialog = alertDialogHandle;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResultsRenderer(this.progressBar, this.statusView, this.activity, this.resultsLayout, this.results, this.button, this.dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((ResultsRenderer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // 8 is View.GONE and 0 below is View.VISIBLE.
        this.progressBar.setVisibility(8);
        this.statusView.setText(this.activity.getString(NPFog.d(2131128241)));
        this.resultsLayout.setVisibility(0);
        // Clears rows from an earlier run so results do not pile up.
        this.resultsLayout.removeAllViews();
        Iterable iterable = this.results;
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each entry pairs a DnsProvider with its latency in milliseconds as a Number.
            Pair keyValuePair = (Pair) it.next();
            DnsProvider dnsProvider = (DnsProvider) keyValuePair.getFirst();
            long longValue = ((Number) keyValuePair.getSecond()).longValue();
            // attachToRoot is false so the row is added once, by addView below.
            View inflate = this.activity.getLayoutInflater().inflate(2131492950, this.resultsLayout, false);
            ((TextView) inflate.findViewById(NPFog.d(2132634648))).setText(dnsProvider.getName());
            ((TextView) inflate.findViewById(NPFog.d(2132634643))).setText(longValue + "ms");
            this.resultsLayout.addView(inflate);
        }
        // With no results the button stays in its previous state and gets no listener.
        if (!((Collection) iterable).isEmpty()) {
            // The first entry of results is chosen as the provider the button acts on, so the list
            // order decides which one that is.
            DnsProvider dnsProvider2 = (DnsProvider) ((Pair) kotlin.collections.CollectionsKt.first(this.results)).getFirst();
            this.button.setVisibility(0);
            this.button.setOnClickListener(new DialogClickHandler(this.activity, dnsProvider2, this.dialog, 1));
        }
        return Unit.INSTANCE;
    }
}
