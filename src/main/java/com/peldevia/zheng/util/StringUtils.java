/*
 * Splits html text at img tags and pulls the image source out of a single tag, so callers can walk
 * the pieces in order and tell images from text.
 */
package com.peldevia.zheng.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * html 字符串工具类：按 img 标签切分、取 img 的 src
 */
public class StringUtils {

    /**
     * Matches a whole opening img tag; \b stops names such as imgx from matching, and the tag ends
     * at the first '>'.
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * The lookbehind keeps attributes such as data-src from matching. Groups 1, 2 and 3 hold a
     * double-quoted, single-quoted or unquoted value.
     */
    private static final Pattern IMG_SRC = Pattern.compile("(?<![\\w-])src\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))",
            Pattern.CASE_INSENSITIVE);

    /**
     * 把 html 按 img 标签切开，按原顺序返回文字段和 img 标签段（空的文字段不要）。
     * 如 "a<img src='x'>b" 得到 ["a", "<img src='x'>", "b"]
     */
    public static List<String> cutStringByImgTag(String html) {
        List<String> parts = new ArrayList<>();
        Matcher matcher = IMG_TAG.matcher(html);
        int start = 0;
        while (matcher.find()) {
            // Text between two adjacent tags would be empty and is skipped, so two tags in a row
            // give two parts.
            if (matcher.start() > start) {
                parts.add(html.substring(start, matcher.start()));
            }
            parts.add(matcher.group());
            start = matcher.end();
        }
        if (start < html.length()) {
            parts.add(html.substring(start));
        }
        return parts;
    }

    /**
     * img 标签段返回其 src，文字段（或没有 src 的 img）返回 null
     */
    public static String getImgSrc(String part) {
        // matches needs the whole trimmed part to be one tag, so a part with surrounding text
        // returns null.
        Matcher tag = IMG_TAG.matcher(part.trim());
        if (!tag.matches()) {
            return null;
        }
        Matcher src = IMG_SRC.matcher(tag.group());
        if (!src.find()) {
            return null;
        }
        // Only one of the three groups takes part in a match, so the first non-null one is the
        // value; src="a.png" gives a.png from group 1.
        for (int i = 1; i <= 3; i++) {
            if (src.group(i) != null) {
                return src.group(i);
            }
        }
        return null;
    }
}
