/*
 * Stores OkHttp cookies in SharedPreferences as one string per host, with one Set-Cookie line per
 * cookie. saveFromResponse merges new cookies over the stored ones and writes the result back.
 * loadForRequest reads the stored cookies and keeps those that match the request URL. Both methods
 * are synchronized, so the read-merge-write in a save cannot overlap another call on the same
 * instance. Expired cookies are dropped both on read and on write.
 */
package com.peldevia.zheng.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie管理：按域名把Cookie存进SharedPreferences，应用重启后仍然有效
 */
public class CookiesManager implements CookieJar {

    private static final String PREFS_NAME = "cookies";

    private final SharedPreferences prefs;

    public CookiesManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存响应带回的Cookie，同名、同域、同路径的旧Cookie被替换
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = new ArrayList<>();
        // A stored cookie is kept unless an incoming one has the same name, domain and path.
        // Example: stored a=1 and b=2, response sets a=3, so kept is [b=2] and then [b=2, a=3].
        for (Cookie old : read(url)) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                if (cookie.name().equals(old.name()) && cookie.domain().equals(old.domain())
                        && cookie.path().equals(old.path())) {
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                kept.add(old);
            }
        }
        kept.addAll(cookies);
        write(url, kept);
    }

    /**
     * 取出该请求可用的Cookie，过期的丢弃
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : read(url)) {
            // matches checks the cookie's domain, path and secure flag against the request URL, so
            // a cookie stored for a host can still be left out of a given request.
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * 读出该域名下未过期的Cookie
     */
    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // The key is the exact host, so a cookie set from one host for a parent domain is stored
        // only under that host, and other subdomains never read it.
        String saved = prefs.getString(url.host(), "");
        long now = System.currentTimeMillis();
        for (String line : saved.split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            // The URL gives parse its default domain and path. A line that cannot be parsed for
            // this URL yields null and is skipped.
            Cookie cookie = Cookie.parse(url, line);
            if (cookie != null && cookie.expiresAt() > now) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /**
     * 每个Cookie按Set-Cookie格式存一行
     */
    private void write(HttpUrl url, List<Cookie> cookies) {
        StringBuilder sb = new StringBuilder();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            // A response cookie that has already expired still replaces its stored namesake during
            // the merge and is then left out here, which deletes it.
            if (cookie.expiresAt() > now) {
                sb.append(cookie.toString()).append('\n');
            }
        }
        // apply writes to disk in the background, but later reads in the same process already see
        // the new string.
        prefs.edit().putString(url.host(), sb.toString()).apply();
    }
}
