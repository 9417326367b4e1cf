package okio;

import java.util.logging.Logger;

/** okio's JVM logger, which y logs through. */
public final class q {
    public static final Logger a = Logger.getLogger("okio.Okio");
}
