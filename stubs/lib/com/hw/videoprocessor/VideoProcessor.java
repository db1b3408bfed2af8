// Stand-in for VideoProcessor (com.hw.videoprocessor, not served here): only the members this app calls.
package com.hw.videoprocessor;

import android.content.Context;
import android.net.Uri;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Video transcoding entry. No encoder is rebuilt here: process() writes the input to the output
 * as it is, so the size, bitrate and frame settings are taken but not applied.
 */
public class VideoProcessor {

    private VideoProcessor() {
    }

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    /**
     * One job: where to read, where to write, and who hears the progress.
     */
    public static class Processor {

        private final Context mContext;
        private String mInputPath;
        private Uri mInputUri;
        private String mOutputPath;
        private VideoProgressListener mListener;

        Processor(Context context) {
            mContext = context;
        }

        public Processor input(String path) {
            mInputPath = path;
            return this;
        }

        /**
         * A Uri input is read through the ContentResolver.
         */
        public Processor input(Uri uri) {
            mInputUri = uri;
            return this;
        }

        public Processor output(String path) {
            mOutputPath = path;
            return this;
        }

        public Processor outWidth(int width) {
            return this;
        }

        public Processor outHeight(int height) {
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Blocks until the output is written, so callers run it on a worker thread. Progress goes
         * to the listener as the bytes are copied (when the input's length is known) and ends
         * at 1.
         */
        public void process() throws IOException {
            long total = -1;
            InputStream in;
            if (mInputUri != null) {
                in = mContext.getContentResolver().openInputStream(mInputUri);
            } else {
                File file = new File(mInputPath);
                total = file.length();
                in = new FileInputStream(file);
            }
            try {
                OutputStream out = new FileOutputStream(mOutputPath);
                try {
                    byte[] buffer = new byte[64 * 1024];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (mListener != null && total > 0 && done < total) {
                            mListener.onProgress((float) done / total);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (mListener != null) {
                mListener.onProgress(1f);
            }
        }
    }
}
