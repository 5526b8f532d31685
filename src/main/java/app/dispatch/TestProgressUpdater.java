/*
 * Coroutine body that shows which provider a speed test is on, built with the status view, the
 * provider, its zero-based position and the full list. create copies those into a fresh instance
 * and invoke runs its invokeSuspend at once.
 */
package app.dispatch;

import android.widget.TextView;

import app.adapter.DnsProvider;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TestProgressUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TextView statusView;

    public final DnsProvider profile;

    public final int index;

    public final List profiles;

    public TestProgressUpdater(TextView statusView, DnsProvider profile, int index, List profiles, Continuation continuation) {
        super(2, continuation);
        this.statusView = statusView;
        this.profile = profile;
        this.index = index;
        this.profiles = profiles;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TestProgressUpdater(this.statusView, this.profile, this.index, this.profiles, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ((TestProgressUpdater) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        // Index is zero-based, so it is shown with one added: index 0 of a three-entry list reads
        // "Testing <name> (1/3)...".
        this.statusView.setText("Testing " + this.profile.getName() + " (" + (this.index + 1) + "/" + this.profiles.size() + ")...");
        return Unit.INSTANCE;
    }
}
