/*
 * A lazily created single instance with two helpers. One grabs a frame of a video at a URL and
 * scales it to a given size; the other writes a bitmap as a JPEG into the app cache. The frame
 * helper swallows retriever errors and returns null, and the save helper returns the file path or
 * null, so callers check for null rather than catch exceptions.
 */
package com.peldevia.zheng.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.yechaoa.yutils.YUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 视频工具类：网络视频缩略图与图片保存
 */
public class VideoUtils {

    private static VideoUtils instance;

    /**
     * synchronized, so two threads calling at the same time can never create two instances.
     */
    public static synchronized VideoUtils getInstance() {
        if (instance == null) {
            instance = new VideoUtils();
        }
        return instance;
    }

    /**
     * 取网络视频的一帧并缩放成 width x height，取不到返回 null
     */
    public Bitmap createVideoThumbnail2(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The overload with a header map is the one used for network URLs; here the map is
            // empty.
            retriever.setDataSource(url, new HashMap<String, String>());
            // Without a time argument the retriever picks a representative frame of its own
            // choosing.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Release sits in finally so the retriever is freed on both success and failure.
                // Newer platform versions declare IOException on release, which is why the catch
                // is a multi-catch.
                retriever.release();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // The frame is stretched to exactly width by height without keeping its aspect ratio; true
        // turns on filtering.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 把图片以 JPEG 存到应用缓存目录下的 name.jpg，返回文件路径；失败返回 null
     */
    public String saveBitmap(Bitmap bitmap, String name) {
        // Saving again under the same name overwrites the earlier file.
        File file = new File(YUtils.getApplication().getCacheDir(), name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // The path is returned before finally closes the stream.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
