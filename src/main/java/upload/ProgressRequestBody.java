/*
 * Streams a file as an OkHttp request body in reads of up to 8192 bytes. After each read it
 * flushes and tells the listener the size of that read along with the file's total length. The
 * content length is the file's size at the moment contentLength is called.
 */
package upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** A file as request body that reports each chunk it writes. */
public class ProgressRequestBody extends RequestBody {
    public interface ProgressListener {
        void onProgress(long downloadByte, long totalByte);
    }

    private final File file;
    private final String contentType;
    private final ProgressListener listener;

    public ProgressRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        try (Source source = Okio.source(file)) {
            long read;
            // read returns the number of bytes moved into the sink's buffer, or -1 at end of file.
            // The listener receives per-read counts, not a running total: a 20000-byte file can
            // report 8192, 8192 and 3616, so the caller must add them up.
            while ((read = source.read(sink.buffer(), 8192)) != -1) {
                // Flushing each chunk before the progress call means the reported progress follows
                // what has been passed to the sink.
                sink.flush();
                listener.onProgress(read, total);
            }
        }
    }
}
