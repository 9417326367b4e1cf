package androidx.datastore.core;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * DataStore's handler for updates still queued when the writer's scope ends (h0(0)): each update's
 * ack fails with the cause. The update is the library's own Message.Update.
 */
public final class UndeliveredUpdateHandler implements Function2<Object, Throwable, Unit> {
    public static final UndeliveredUpdateHandler INSTANCE = new UndeliveredUpdateHandler();

    @Override
    public Unit invoke(Object update, Throwable cause) {
        ((Message.Update<?>) update).getAck().completeExceptionally(
                cause != null ? cause : new CancellationException("DataStore scope was cancelled before updateData could complete"));
        return Unit.INSTANCE;
    }
}
