/*
 * Ties an AsyncTimeout to one socket: timedOut() closes that socket, so threads blocked in its
 * reads or writes fail, and newTimeoutException reports the failure as a SocketTimeoutException
 * with the message "timeout".
 */
package okio;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import ru.rustore.sdk.imaging.internal.BundleUtils;

public final class y extends AsyncTimeout {

    public final Socket b;

    public y(Socket socket) {
        this.b = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // The cause is attached only when one is given.
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override
    public final void timedOut() {
        Socket socket = this.b;
        try {
            socket.close();
        } catch (Exception e) {
            // A close failure is only logged at WARNING, so timedOut() does not pass it on.
            q.a.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // An AssertionError is rethrown unless BundleUtils.isIgnorableAssertionError accepts
            // it; an accepted one is logged the same way.
            if (!BundleUtils.isIgnorableAssertionError(e)) {
                throw e;
            }
            q.a.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
    }
}
