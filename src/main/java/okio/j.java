/*
 * Declares a source that is also a readable channel, for reading bytes, numbers and strings,
 * skipping, and choosing among an r's ByteString options; several methods declare EOFException for
 * input that ends too soon.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface j extends z, ReadableByteChannel {

    Buffer q();

    InputStream H();

    boolean u();

    byte readByte();

    byte[] t();

    ByteString d(long byteCount) throws EOFException;

    long G() throws EOFException;

    int readInt();

    short readShort() throws EOFException;

    String z(Charset charset);

    String w(long byteCount) throws EOFException;

    String B() throws EOFException;

    void F(long byteCount) throws EOFException;

    int I(r candidates) throws EOFException;

    void skip(long byteCount) throws EOFException;
}
