/*
 * Declares a sink that is also a writable channel; each write-style method returns an i, so calls
 * can chain, and q() exposes a Buffer.
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface i extends x, WritableByteChannel {

    Buffer q();

    i E(int offset, int byteCount, byte[] source);

    i D(ByteString byteString);

    i C(byte[] source);

    @Override
    void flush() throws IOException;

    i A(long value);

    i r(int value);

    i s(int value);

    i v(int value);

    i y(String string);
}
