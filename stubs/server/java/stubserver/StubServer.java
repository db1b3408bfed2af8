// Stand-in for the app's backend (own code written from the app's calls): an HTTPS server on
// 127.0.0.1:443 for api.newsportal.example, api.portal.example and api.publish.example.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台替身服务器。密钥取自系统属性 javax.net.ssl.trustStore 指向的 PKCS12（同一文件里有私钥，
 * 口令为 javax.net.ssl.trustStorePassword），每个请求在标准输出打印一行。
 */
public final class StubServer {

    private static StubServer running;

    private final HttpsServer server;
    private final ExecutorService executor;
    private final Backend backend;

    private StubServer() throws IOException, GeneralSecurityException {
        backend = new Backend();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    /**
     * 启动并返回运行中的服务器；同一 JVM 里再次调用返回同一个
     */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("[stub] backend stand-in listening on https://127.0.0.1:443");
        }
        return running;
    }

    /**
     * 停止并释放 443 端口
     */
    public void stop() {
        synchronized (StubServer.class) {
            server.stop(0);
            executor.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
        System.out.println("[stub] backend stand-in stopped");
    }

    /**
     * 最后一次发给该手机号的验证码，没发过为 null
     */
    public String smsCode(String phone) {
        return backend.smsCode(phone);
    }

    /**
     * 启动后一直运行
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        String path = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword", "");
        if (path == null) {
            throw new IllegalStateException("system property javax.net.ssl.trustStore names no key store");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Req req = Req.read(exchange);
            line = req.method + " " + req.host + "/" + req.path;
            Backend.Reply reply = backend.serve(req);
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            if ("HEAD".equals(req.method)) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
                exchange.sendResponseHeaders(reply.http, -1);
            } else {
                exchange.sendResponseHeaders(reply.http, reply.body.length == 0 ? -1 : reply.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
            System.out.println("[stub] " + line + " -> " + reply.http + " " + reply.note);
        } catch (Exception e) {
            System.out.println("[stub] " + line + " -> failed: " + e);
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // 回答已开始发送时无法再改状态
            }
        } finally {
            exchange.close();
        }
    }
}
