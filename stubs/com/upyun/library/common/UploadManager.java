// Stand-in for the UpYun Android upload SDK: com.upyun.library.common.UploadManager (upload service
// not rebuilt). The upload goes to the app's backend replacement when the system property
// "o2bra.server" is set, else to the storage's form API as the app names it elsewhere.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.form.PolicyUtils;
import com.upyun.library.listener.SignatureListener;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Form upload: POST, multipart/form-data with the fields "policy" (PolicyUtils.getPolicy of the
 * parameters), "signature" (from the SignatureListener) and "file" (the file, under its own name).
 * A 2xx answer is a success; its body goes to the UpCompleteListener as it is. Uploads run one
 * after another on a worker thread; the listeners are called on the main thread.
 */
public class UploadManager {

    public static final String UPLOAD_PATH = "/upyun/upload";

    private static final UploadManager INSTANCE = new UploadManager();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "upload");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void formUpload(final File file, final Map<String, Object> params, final SignatureListener signatureListener,
                           final UpCompleteListener completeListener, final UpProgressListener progressListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success;
                String result;
                try {
                    String policy = PolicyUtils.getPolicy(params);
                    String signature = signatureListener.getSignature(policy);
                    HttpURLConnection connection = post(uploadUrl(params), policy, signature, file, progressListener);
                    int code = connection.getResponseCode();
                    success = code / 100 == 2;
                    result = read(success ? connection.getInputStream() : connection.getErrorStream());
                    connection.disconnect();
                } catch (IOException | RuntimeException e) {
                    success = false;
                    result = e.toString();
                }
                final boolean isSuccess = success;
                final String answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        completeListener.onComplete(isSuccess, answer);
                    }
                });
            }
        });
    }

    private static String uploadUrl(Map<String, Object> params) {
        // The system property route is this stub's own; the library posts only to the storage's
        // form API for the bucket.
        String server = System.getProperty("o2bra.server");
        if (server != null && !server.isEmpty()) {
            return server + UPLOAD_PATH;
        }
        return "https://v0.api.upyun.com/" + params.get("bucket");
    }

    private HttpURLConnection post(String url, String policy, String signature, File file,
                                   final UpProgressListener progressListener) throws IOException {
        String boundary = "----upload" + UUID.randomUUID().toString().replace("-", "");
        byte[] head = (field(boundary, "policy", policy) + field(boundary, "signature", signature)
                + "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(UTF8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(UTF8);
        final long total = head.length + file.length() + tail.length;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setFixedLengthStreamingMode(total);
        OutputStream out = connection.getOutputStream();
        long written = 0;
        out.write(head);
        written += head.length;
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                progress(progressListener, written, total);
            }
        } finally {
            in.close();
        }
        out.write(tail);
        out.close();
        progress(progressListener, total, total);
        return connection;
    }

    private static String field(String boundary, String name, String value) {
        return "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n";
    }

    private void progress(final UpProgressListener listener, final long written, final long total) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestProgress(written, total);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }
}
