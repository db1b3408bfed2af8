// Stand-in for XUpdate (com.xuexiang.xupdate, not served here): only the members this app calls.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an update file with OkHttp into a chosen folder.
 */
public class XUpdate {

    private final String mApkCacheDir;

    private XUpdate(String apkCacheDir) {
        mApkCacheDir = apkCacheDir;
    }

    /**
     * The context is ignored in this stub and no global XUpdate setup is needed first, unlike the
     * library, whose builder keeps the context and draws its defaults from XUpdate's global
     * initialization.
     */
    public static Builder newBuild(Context context) {
        return new Builder();
    }

    public static class Builder {

        private String mApkCacheDir;

        Builder() {
        }

        /**
         * The folder the file is saved in.
         */
        public Builder apkCacheDir(String apkCacheDir) {
            mApkCacheDir = apkCacheDir;
            return this;
        }

        public XUpdate build() {
            return new XUpdate(mApkCacheDir);
        }
    }

    /**
     * Downloads url into the cache folder, named by the last segment of the url's path, off the
     * main thread. The listener hears onStart, then onProgress as the percentage grows, then
     * onCompleted with the file, or onError; all on the main thread.
     */
    public void download(String url, final OnFileDownloadListener listener) {
        HttpUrl httpUrl = HttpUrl.get(url);
        List<String> segments = httpUrl.pathSegments();
        final File file = new File(mApkCacheDir, segments.get(segments.size() - 1));
        final Handler main = new Handler(Looper.getMainLooper());
        runOnMain(main, new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        Request request = new Request.Builder().url(httpUrl).build();
        // This stub downloads with a fresh OkHttpClient of its own, unlike the library, which
        // hands the download to the HTTP service the app registered with XUpdate.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(response.body(), main, listener);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompleted(file);
                        }
                    });
                } catch (IOException e) {
                    fail(main, listener, e);
                } finally {
                    response.close();
                }
            }

            private void save(ResponseBody body, Handler main, final OnFileDownloadListener listener) throws IOException {
                final long total = body.contentLength();
                file.getParentFile().mkdirs();
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[64 * 1024];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            final float progress = (float) done / total;
                            int percent = (int) (progress * 100);
                            // Only when the whole percentage moves, so the main thread is not flooded.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(progress, total);
                                    }
                                });
                            }
                        }
                    }
                } finally {
                    out.close();
                }
            }
        });
    }

    private static void fail(Handler main, final OnFileDownloadListener listener, final Throwable t) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(t);
            }
        });
    }

    private static void runOnMain(Handler main, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }
}
