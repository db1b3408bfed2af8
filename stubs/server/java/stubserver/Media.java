// Stand-in for the app's backend (own code written from the app's calls): the files it serves
// (seed pictures drawn at start, seed videos from the class path, uploads, the update package).
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 内存里的文件：名字 -> 内容，都在 BASE 下按名字提供
 */
final class Media {

    /** 服务器交出去的文件地址前缀 */
    static final String BASE = "https://api.newsportal.example/files/";

    static final class File {
        final byte[] bytes;
        final String type;

        File(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private final Map<String, File> files = new HashMap<>();

    static String url(String name) {
        return BASE + name;
    }

    synchronized File get(String name) {
        return files.get(name);
    }

    synchronized void put(String name, byte[] bytes) {
        files.put(name, new File(bytes, typeOf(name)));
    }

    /**
     * 画一张 width x height 的 PNG：底色加几道浅色斜条，免得是一块纯色
     */
    void drawPicture(String name, int width, int height, String color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color base = Color.decode(color);
        g.setColor(base);
        g.fillRect(0, 0, width, height);
        g.setColor(base.brighter());
        for (int x = -height; x < width; x += 40) {
            g.fillPolygon(new int[]{x, x + 14, x + 14 + height, x + height},
                    new int[]{0, 0, height, height}, 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        put(name, out.toByteArray());
    }

    /** 类路径上的 /stubserver-media/name */
    void loadResource(String name) throws IOException {
        try (InputStream in = Media.class.getResourceAsStream("/stubserver-media/" + name)) {
            if (in == null) {
                throw new IOException("missing resource /stubserver-media/" + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            put(name, out.toByteArray());
        }
    }

    /**
     * 更新包：一个小 zip，里面只有一段说明文字（替身不提供真正的安装包）
     */
    void makePackage(String name, String versionName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Update package " + versionName + " from the backend stand-in (not an installable app).\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        put(name, out.toByteArray());
    }

    /** 上传文件名的扩展名（含点），没有时用 fallback */
    static String extension(String fileName, String fallback) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return fallback;
        }
        return fileName.substring(dot).toLowerCase(Locale.ROOT);
    }

    private static String typeOf(String name) {
        String ext = extension(name, "");
        switch (ext) {
            case ".png":
                return "image/png";
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            case ".mp4":
                return "video/mp4";
            case ".3gp":
                return "video/3gpp";
            case ".apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }
}
