package app.dispatch;

import android.widget.TextView;

import app.adapter.DnsProvider;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that updates the status line while profiles are tested one by one.
 */
public final class TestProgressUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TextView statusView;

    public final DnsProvider profile;

    public final int index;

    public final List profiles;

    public TestProgressUpdater(TextView textView, DnsProvider dnsProvider, int i, List list, Continuation continuation) {
        super(2, continuation);
        this.statusView = textView;
        this.profile = dnsProvider;
        this.index = i;
        this.profiles = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TestProgressUpdater(this.statusView, this.profile, this.index, this.profiles, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((TestProgressUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        // index is zero-based, so the first profile shows as "(1/N)", e.g. index 2 of 5 gives
        // "(3/5)".
        this.statusView.setText("Testing " + this.profile.getName() + " (" + (this.index + 1) + "/" + this.profiles.size() + ")...");
        return Unit.INSTANCE;
    }
}
