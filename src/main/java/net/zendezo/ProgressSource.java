/*
 * Counts bytes as they pass through a response source. After every read, including the final one
 * that returns -1, it posts the running total, the body's content length and an end-of-stream flag
 * to the owning body's handler.
 */
package net.zendezo;

import android.os.Message;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource {
    public long bytesRead = 0L;
    public final ProgressResponseBody body;

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = this.delegate().read(sink, byteCount);
        this.bytesRead += read != -1L ? read : 0L;
        // Hand the progress to the body's main-thread handler
        Message msg = Message.obtain();
        msg.what = 4096;
        // The int casts keep only the low 32 bits, so totals past 2147483647 bytes wrap.
        msg.arg1 = (int) this.bytesRead;
        msg.arg2 = (int) this.body.responseBody.contentLength();
        msg.obj = read == -1L;
        this.body.handler.sendMessage(msg);
        return read;
    }

    public ProgressSource(ProgressResponseBody body, Source delegate) {
        super(delegate);
        this.body = body;
    }
}
