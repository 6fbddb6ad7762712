/*
 * Streams a file into the OkHttp request in 8192-byte chunks and calls the listener after each
 * chunk with the running byte count. The length and content type both come from the file itself.
 */
package cn.brimetec.chat.app.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file request body that reports how many bytes have been written while it is sent.
 */
public class UploadFileRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength, boolean done);
    }

    private final File mFile;
    private final ProgressListener mListener;

    public UploadFileRequestBody(File file, ProgressListener listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        // Guessed from the file name; a name with no known type, such as one without an extension,
        // is sent as application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                if (mListener != null) {
                    // done is true once the bytes read equal the file length. Example: a
                    // 20000-byte file reports 8192, 16384 and 20000, with done set only on the
                    // last. An empty file never calls the listener.
                    mListener.onProgress(written, total, written == total);
                }
            }
        }
        sink.flush();
    }
}
