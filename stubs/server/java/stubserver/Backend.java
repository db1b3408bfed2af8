// Stand-in for the app's backend (own code written from the app's calls): the endpoints of
// API.java and the upload calls, answering from in-memory state seeded from /stubserver-data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 后台的替身：账号、字典、留言、评论、评价、通知，全部在内存里
 */
final class Backend {

    /** 新闻页地址前缀（由本服务器提供） */
    private static final String NEWS_BASE = "https://api.newsportal.example/news/";

    private static final int TOKEN_ERROR = 40301;
    private static final int REFUSED = 500;

    /** 一个回答：HTTP 状态、类型、内容，以及打印用的一句话 */
    static final class Reply {
        final int http;
        final String type;
        final byte[] body;
        final String note;

        Reply(int http, String type, byte[] body, String note) {
            this.http = http;
            this.type = type;
            this.body = body;
            this.note = note;
        }
    }

    /** 拒绝：信封里的 statusCode 与 app 显示的 message */
    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Result {
        final String message;
        final Object data;

        Result(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    private interface Route {
        Result call(Req req, Account user) throws Refusal;
    }

    private static final class Api {
        final boolean needsUser;
        final Route route;

        Api(boolean needsUser, Route route) {
            this.needsUser = needsUser;
            this.route = route;
        }
    }

    private static final class Account {
        int id;
        String account;
        String userName;
        /** 验证码登录新建的账号没有密码 */
        String password;
        String mobilePhone;
        String email;
        String address;
        /** 头像地址，种子里是文件名 */
        String headImg;
    }

    private static final class Log {
        String operationDate;
        String operationContent;

        Log(String operationDate, String operationContent) {
            this.operationDate = operationDate;
            this.operationContent = operationContent;
        }
    }

    private static final class DeptReply {
        String replyDeptName;
        String replyContent;
        String inDate;
    }

    private static final class Comment {
        int userId;
        String comment;
        String inDate;
    }

    private static final class Message {
        String mhId;
        String msgId;
        int userId;
        String msgType;
        String cityCode;
        String countyCode;
        String place;
        String msgTitle;
        String msgContent;
        boolean isOpen;
        int phoneIsOpen;
        int status;
        String depName;
        String inDate;
        String replyDate;
        int hitCount;
        String netizenRating;
        /** 地址（种子里是文件名） */
        List<String> pictures;
        List<String> videos;
        String videoThumbnail;
        List<Log> logs;
        List<DeptReply> replies;
        List<Comment> comments;
    }

    private static final class Notice {
        int userId;
        String noticeTitle;
        String noticeContent;
        String inDate;
        int readStatus;
    }

    private static final class Upload {
        final String url;
        final boolean video;

        Upload(String url, boolean video) {
            this.url = url;
            this.video = video;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Api> apis = new HashMap<>();
    private final Media media = new Media();

    // 字典
    private final Map<Integer, String> statusNames = new HashMap<>();
    private final Map<Integer, Set<Integer>> homeColumns = new HashMap<>();
    private JsonArray messageTypes;
    private JsonArray cities;
    private JsonArray scoreTags;
    private JsonArray news;
    private JsonObject version;

    // 状态
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** 手机号 -> 尚未用掉的验证码 */
    private final Map<String, String> codes = new HashMap<>();
    /** 手机号 -> 最后发出的验证码（用掉也留着） */
    private final Map<String, String> sent = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<Integer, Upload> uploads = new HashMap<>();
    private int nextUserId;
    private int nextMhId;
    private int nextFileId = 1001;

    Backend() throws IOException {
        seed();
        routes();
    }

    synchronized String smsCode(String phone) {
        return sent.get(phone);
    }

    /**
     * 文件、新闻页或接口；接口的回答总是 HTTP 200 加信封
     */
    synchronized Reply serve(Req req) {
        if (req.path.startsWith("files/")) {
            Media.File file = media.get(req.path.substring("files/".length()));
            if (file == null) {
                return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), "no such file");
            }
            return new Reply(200, file.type, file.bytes, file.bytes.length + " bytes");
        }
        if (req.path.startsWith("news/") && req.path.endsWith(".html")) {
            return newsPage(req.path.substring("news/".length(), req.path.length() - ".html".length()));
        }
        Api api = apis.get(req.path);
        if (api == null) {
            return envelope(404, 404, "接口不存在", null);
        }
        Integer userId = tokens.get(req.token);
        Account user = userId == null ? null : account(userId);
        if (api.needsUser && user == null) {
            return envelope(200, TOKEN_ERROR, "用户令牌错误或过期", null);
        }
        try {
            Result result = api.route.call(req, user);
            return envelope(200, 200, result.message, result.data);
        } catch (Refusal refusal) {
            return envelope(200, refusal.code, refusal.getMessage(), null);
        }
    }

    private Reply envelope(int http, int statusCode, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("statusCode", statusCode);
        body.put("message", message);
        body.put("data", data);
        return new Reply(http, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8),
                statusCode + " " + message);
    }

    // ---------------------------------------------------------------- 接口表

    private void api(String path, boolean needsUser, Route route) {
        apis.put(path, new Api(needsUser, route));
    }

    private void routes() {
        // 账号
        api("api/system/sms/sendSMS", false, (req, u) -> sendSms(req));
        api("api/system/regist/registUser", false, (req, u) -> register(req));
        api("api/auth/jwt/login", false, (req, u) -> login(req));
        api("api/auth/jwt/quickLoginByPhone", false, (req, u) -> quickLogin(req));
        api("api/system/password/forgetPassword", false, (req, u) -> forgetPassword(req));
        api("api/system/user/getUserInfo", true, (req, u) -> new Result("操作成功", userJson(u)));
        api("api/system/user/getUserSet", true, (req, u) -> new Result("操作成功", setJson(u)));
        api("api/system/user/updateUserInfo", true, this::updateUser);
        api("api/system/user/updateHeadImg", true, this::updateHeadImg);
        api("api/system/regist/loginOut", true, (req, u) -> {
            tokens.remove(req.token);
            return new Result("退出成功", null);
        });
        // 字典
        api("api/system/dictionary/getMessageTypeList", false, (req, u) -> new Result("操作成功", messageTypes));
        api("api/system/region/getAllCityList", false, (req, u) -> new Result("操作成功", cityList()));
        api("api/system/region/getCountyListByCity", false, (req, u) -> new Result("操作成功", countyList(req.field("cityCode"))));
        api("api/system/cptScoreTag/getAllUserScoreNameList", false, (req, u) -> new Result("操作成功", scoreTags));
        api("api/system/homePage/getNewsList", false, (req, u) -> new Result("操作成功", newsList()));
        api("api/system/version/getVersion", false, (req, u) -> new Result("操作成功", versionJson()));
        // 留言
        api("api/system/appWechat/publishPicture", true, (req, u) -> upload(req, "image", false));
        api("api/system/appWechat/publishVideo", true, (req, u) -> upload(req, "Video", true));
        api("api/system/appWechat/wechatPublishMessage", true, this::publishMessage);
        api("api/system/homePage/getMessageList", false, this::homeList);
        api("api/system/cptMessage/getAllMessageList", false, this::allList);
        api("api/system/cptMessage/getVideoMessageList", false, this::videoList);
        api("api/system/cptMessage/getMessageDetail", false, this::messageDetail);
        api("api/system/cptMessage/getMyMessageList", true, this::myMessageList);
        api("api/system/cptMessage/getMyMessageDetail", true, this::myMessageDetail);
        // 评论、评价、通知
        api("api/system/cptMessage/getAllCommentList", false, this::commentList);
        api("api/system/cptMessage/publishMessageComment", true, this::publishComment);
        api("api/system/cptMessage/getMyCommentList", true, this::myCommentList);
        api("api/system/cptScoreTag/addUserScore", true, this::addScore);
        api("api/system/comNotice/getMyNoticeStatus", true, this::noticeStatus);
        api("api/system/comNotice/getMyNoticeList", true, this::noticeList);
    }

    // ---------------------------------------------------------------- 账号

    private Result sendSms(Req req) throws Refusal {
        String phone = req.field("mobilePhone").trim();
        int smsType = req.intField("smsType", 0);
        if (phone.isEmpty()) {
            throw refuse("请输入手机号");
        }
        // 1 注册，2 验证码登录，3 设置密码
        if (smsType == 1 && byPhone(phone) != null) {
            throw refuse("该手机号已注册");
        }
        if (smsType == 3 && byPhone(phone) == null) {
            throw refuse("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        sent.put(phone, code);
        System.out.println("[stub] SMS to " + phone + ": " + code + " (smsType " + smsType + ")");
        return new Result("验证码已发送", null);
    }

    /** 验证码对了就用掉它 */
    private void useCode(String phone, String code) throws Refusal {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw refuse("验证码错误或已失效");
        }
        codes.remove(phone);
    }

    private Result register(Req req) throws Refusal {
        String userName = req.field("username").trim();
        String phone = req.field("mobilePhone").trim();
        if (byPhone(phone) != null) {
            throw refuse("该手机号已注册");
        }
        if (byLoginName(userName) != null) {
            throw refuse("用户名已存在");
        }
        useCode(phone, req.field("verifyCode").trim());
        Account a = newAccount(phone);
        a.userName = userName;
        a.password = req.field("password");
        return new Result("注册成功", userJson(a));
    }

    private Result login(Req req) throws Refusal {
        String name = req.field("account").trim();
        String password = req.field("password");
        Account a = byLoginName(name);
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw refuse("用户名或密码错误");
        }
        return new Result("登录成功", token(a));
    }

    private Result quickLogin(Req req) throws Refusal {
        String phone = req.field("mobilePhone").trim();
        useCode(phone, req.field("verifyCode").trim());
        Account a = byPhone(phone);
        if (a == null) {
            a = newAccount(phone);
        }
        return new Result("登录成功", token(a));
    }

    private Result forgetPassword(Req req) throws Refusal {
        String phone = req.field("mobilePhone").trim();
        Account a = byPhone(phone);
        if (a == null) {
            throw refuse("该手机号未注册");
        }
        useCode(phone, req.field("verifyCode").trim());
        a.password = req.field("password");
        return new Result("密码设置成功", null);
    }

    private Result updateUser(Req req, Account u) {
        if (req.fields.containsKey("userName")) {
            u.userName = req.field("userName");
        }
        if (req.fields.containsKey("email")) {
            u.email = req.field("email");
        }
        if (req.fields.containsKey("address")) {
            u.address = req.field("address");
        }
        if (req.fields.containsKey("mobilePhone")) {
            u.mobilePhone = req.field("mobilePhone");
        }
        return new Result("修改成功", setJson(u));
    }

    private Result updateHeadImg(Req req, Account u) throws Refusal {
        Req.Part part = req.files.get("headImg");
        if (part == null) {
            throw refuse("请选择头像");
        }
        String name = "avatar-u" + u.id + "-" + (nextFileId++) + Media.extension(part.fileName, ".jpg");
        media.put(name, part.bytes);
        u.headImg = Media.url(name);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("headImg", u.headImg);
        return new Result("上传成功", data);
    }

    private Account newAccount(String phone) {
        Account a = new Account();
        a.id = nextUserId++;
        a.account = phone;
        a.userName = "";
        a.mobilePhone = phone;
        a.email = "";
        a.address = "";
        a.headImg = "";
        accounts.add(a);
        return a;
    }

    private Map<String, Object> token(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", token);
        data.put("id", a.id);
        return data;
    }

    private Map<String, Object> userJson(Account a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", a.account);
        data.put("userName", a.userName);
        data.put("headImg", a.headImg);
        data.put("mobilePhone", a.mobilePhone);
        data.put("email", a.email);
        data.put("address", a.address);
        return data;
    }

    /** 0 表示已设置 / 已完善 */
    private Map<String, Object> setJson(Account a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("passwordPerfect", empty(a.password) ? 1 : 0);
        data.put("inforPerfect", empty(a.userName) || empty(a.email) || empty(a.address) ? 1 : 0);
        data.put("bindPhone", a.mobilePhone);
        return data;
    }

    private Account account(int id) {
        for (Account a : accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts) {
            if (phone.equals(a.mobilePhone)) {
                return a;
            }
        }
        return null;
    }

    /** 登录名：账号、用户名或手机号 */
    private Account byLoginName(String name) {
        if (name.isEmpty()) {
            return null;
        }
        for (Account a : accounts) {
            if (name.equals(a.account) || name.equals(a.userName) || name.equals(a.mobilePhone)) {
                return a;
            }
        }
        return null;
    }

    private static String displayName(Account a) {
        if (a == null) {
            return "";
        }
        return empty(a.userName) ? a.account : a.userName;
    }

    // ---------------------------------------------------------------- 字典

    private JsonArray cityList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : cities) {
            JsonObject city = new JsonObject();
            city.add("regionCode", e.getAsJsonObject().get("regionCode"));
            city.add("regionName", e.getAsJsonObject().get("regionName"));
            list.add(city);
        }
        return list;
    }

    private JsonArray countyList(String cityCode) {
        for (JsonElement e : cities) {
            if (e.getAsJsonObject().get("regionCode").getAsString().equals(cityCode)) {
                return e.getAsJsonObject().getAsJsonArray("counties");
            }
        }
        return new JsonArray();
    }

    private List<Map<String, Object>> newsList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("docid", n.get("docid").getAsString());
            item.put("title", n.get("title").getAsString());
            item.put("img", Media.url(n.get("img").getAsString()));
            item.put("url", NEWS_BASE + n.get("docid").getAsString() + ".html");
            list.add(item);
        }
        return list;
    }

    private Reply newsPage(String docid) {
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("docid").getAsString().equals(docid)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString()
                        + "</title></head><body><h2>" + n.get("title").getAsString() + "</h2><img src=\""
                        + Media.url(n.get("img").getAsString()) + "\" style=\"width:100%\"><p>"
                        + n.get("content").getAsString() + "</p></body></html>";
                byte[] body = html.getBytes(StandardCharsets.UTF_8);
                return new Reply(200, "text/html; charset=utf-8", body, body.length + " bytes");
            }
        }
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), "no such news");
    }

    private Map<String, Object> versionJson() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("update", version.get("update").getAsInt());
        data.put("versionName", version.get("versionName").getAsString());
        data.put("versionCode", version.get("versionCode").getAsString());
        data.put("updateLog", version.get("updateLog").getAsString());
        data.put("url", Media.url(version.get("file").getAsString()));
        return data;
    }

    // ---------------------------------------------------------------- 留言

    /** publishPicture 答 {"image","imageId"}，publishVideo 答 {"Video","videoId"} */
    private Result upload(Req req, String partName, boolean video) throws Refusal {
        Req.Part part = req.files.get(partName);
        if (part == null) {
            throw refuse(video ? "请选择视频" : "请选择图片");
        }
        int id = nextFileId++;
        String name = "upload-" + id + Media.extension(part.fileName, video ? ".mp4" : ".jpg");
        media.put(name, part.bytes);
        uploads.put(id, new Upload(Media.url(name), video));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(video ? "Video" : "image", Media.url(name));
        data.put(video ? "videoId" : "imageId", id);
        return new Result("上传成功", data);
    }

    private Result publishMessage(Req req, Account u) {
        Message m = new Message();
        int number = nextMhId++;
        m.mhId = String.valueOf(number);
        m.msgId = "LY" + new SimpleDateFormat("yyyy").format(new Date()) + String.format("%06d", number);
        m.userId = u.id;
        m.msgType = req.field("msgType");
        m.cityCode = req.field("cityCode");
        m.countyCode = req.field("countyCode");
        m.place = req.field("place");
        m.msgTitle = req.field("msgTitle");
        m.msgContent = req.field("msgContent");
        m.isOpen = "1".equals(req.field("isOpen"));
        m.phoneIsOpen = req.intField("phoneIsOpen", 0);
        m.status = 3;
        m.depName = "";
        m.inDate = now();
        m.replyDate = "";
        m.hitCount = 0;
        m.netizenRating = "";
        m.pictures = new ArrayList<>();
        m.videos = new ArrayList<>();
        // fileIdStr 如 "11,12,30"：先前上传的图片和视频的 id
        for (String id : req.field("fileIdStr").split(",")) {
            Upload upload;
            try {
                upload = uploads.get(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (upload != null) {
                (upload.video ? m.videos : m.pictures).add(upload.url);
            }
        }
        // 视频没有截帧，列表里的视频封面借用第一张图片
        m.videoThumbnail = m.videos.isEmpty() || m.pictures.isEmpty() ? "" : m.pictures.get(0);
        m.logs = new ArrayList<>();
        m.logs.add(new Log(m.inDate, "网民提交留言"));
        m.replies = new ArrayList<>();
        m.comments = new ArrayList<>();
        messages.add(m);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mhId", m.mhId);
        data.put("msgId", m.msgId);
        return new Result("发布成功", data);
    }

    /**
     * 表单 type：5 浏览最多，1-3 首页三栏（按数据里 homeColumns 的状态）；JSON 的 type 4 为关键词搜索，
     * 都可带 keywords、msgType、cityCode、countyCode
     */
    private Result homeList(Req req, Account u) {
        int type = req.intField("type", 4);
        List<Message> list = filtered(req);
        Set<Integer> column = homeColumns.get(type);
        if (column != null) {
            list.removeIf(m -> !column.contains(m.status));
        }
        if (type == 5) {
            list.sort(Comparator.comparingInt((Message m) -> m.hitCount).reversed());
        }
        return new Result("操作成功", articles(page(list, req), u));
    }

    private Result allList(Req req, Account u) {
        return new Result("操作成功", articles(page(filtered(req), req), u));
    }

    private Result videoList(Req req, Account u) {
        List<Message> list = newestFirst(messages);
        list.removeIf(m -> m.videos.isEmpty());
        return new Result("操作成功", articles(page(list, req), u));
    }

    private Result myMessageList(Req req, Account u) {
        List<Message> list = newestFirst(messages);
        list.removeIf(m -> m.userId != u.id);
        return new Result("操作成功", articles(page(list, req), u));
    }

    private Result messageDetail(Req req, Account u) throws Refusal {
        Message m = byMhId(req.field("mhId"));
        if (m == null) {
            throw refuse("留言不存在");
        }
        m.hitCount++;
        return new Result("操作成功", detail(m, u));
    }

    private Result myMessageDetail(Req req, Account u) throws Refusal {
        Message m = byMhId(req.field("mhId"));
        if (m == null || m.userId != u.id) {
            throw refuse("留言不存在");
        }
        return new Result("操作成功", detail(m, u));
    }

    /** 新的在前，按请求里非空的 keywords、msgType、cityCode、countyCode 过滤 */
    private List<Message> filtered(Req req) {
        String keywords = req.field("keywords").trim();
        String msgType = req.field("msgType");
        String cityCode = req.field("cityCode");
        String countyCode = req.field("countyCode");
        List<Message> list = newestFirst(messages);
        list.removeIf(m -> !keywords.isEmpty() && !m.msgTitle.contains(keywords) && !m.msgContent.contains(keywords)
                || !msgType.isEmpty() && !msgType.equals(m.msgType)
                || !cityCode.isEmpty() && !cityCode.equals(m.cityCode)
                || !countyCode.isEmpty() && !countyCode.equals(m.countyCode));
        return list;
    }

    private static List<Message> newestFirst(List<Message> source) {
        List<Message> list = new ArrayList<>(source);
        list.sort(Comparator.comparing((Message m) -> m.inDate)
                .thenComparingInt(m -> Integer.parseInt(m.mhId)).reversed());
        return list;
    }

    /** pageNum 从 1 起 */
    private static <T> List<T> page(List<T> list, Req req) {
        int pageNum = Math.max(1, req.intField("pageNum", 1));
        int pageSize = req.intField("pageSize", 10);
        if (pageSize <= 0) {
            pageSize = 10;
        }
        long from = (long) (pageNum - 1) * pageSize;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + pageSize)));
    }

    private List<Map<String, Object>> articles(List<Message> list, Account viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Message m : list) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("mhId", m.mhId);
            a.put("msgId", m.msgId);
            a.put("msgTitle", m.msgTitle);
            a.put("msgContent", m.msgContent);
            a.put("depName", m.depName);
            a.put("inDate", m.inDate);
            a.put("replyDate", m.replyDate);
            a.put("status", m.status);
            a.put("statusName", statusName(m.status));
            a.put("netizenRating", m.netizenRating);
            a.put("oneselfMessage", oneself(m, viewer));
            a.put("isOpen", m.isOpen);
            a.put("pictureList", m.pictures);
            a.put("videoList", m.videos);
            a.put("videoThumbnail", m.videoThumbnail);
            out.add(a);
        }
        return out;
    }

    private Map<String, Object> detail(Message m, Account viewer) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("mhId", m.mhId);
        d.put("msgId", m.msgId);
        d.put("msgTitle", m.msgTitle);
        d.put("msgContent", m.msgContent);
        d.put("hitCount", m.hitCount);
        d.put("depName", m.depName);
        d.put("inDate", m.inDate);
        d.put("status", m.status);
        d.put("statusName", statusName(m.status));
        d.put("netizenRating", m.netizenRating);
        d.put("oneselfMessage", oneself(m, viewer));
        d.put("commentCount", m.comments.size());
        d.put("pictureList", m.pictures);
        d.put("videoList", m.videos);
        d.put("messageLogList", m.logs);
        d.put("commentList", comments(newestComments(m)));
        d.put("deptReplyList", m.replies);
        return d;
    }

    private static int oneself(Message m, Account viewer) {
        return viewer != null && viewer.id == m.userId ? 1 : 0;
    }

    private String statusName(int status) {
        String name = statusNames.get(status);
        return name == null ? "" : name;
    }

    private Message byMhId(String mhId) {
        for (Message m : messages) {
            if (m.mhId.equals(mhId)) {
                return m;
            }
        }
        return null;
    }

    private Message byMsgId(String msgId) {
        for (Message m : messages) {
            if (m.msgId.equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 评论、评价、通知

    private Result commentList(Req req, Account u) {
        Message m = byMsgId(req.field("msgId"));
        List<Comment> list = m == null ? new ArrayList<>() : newestComments(m);
        return new Result("操作成功", comments(page(list, req)));
    }

    /** 请求体 {"mhId","msgId","comment"}；给留言作者留一条通知 */
    private Result publishComment(Req req, Account u) throws Refusal {
        Message m = byMhId(req.field("mhId"));
        if (m == null) {
            m = byMsgId(req.field("msgId"));
        }
        if (m == null) {
            throw refuse("留言不存在");
        }
        Comment c = new Comment();
        c.userId = u.id;
        c.comment = req.field("comment");
        c.inDate = now();
        m.comments.add(c);
        Notice n = new Notice();
        n.userId = m.userId;
        n.noticeTitle = "留言有新评论";
        n.noticeContent = displayName(u) + "评论了您的留言《" + m.msgTitle + "》：" + c.comment;
        n.inDate = c.inDate;
        n.readStatus = 0;
        notices.add(n);
        return new Result("评论成功", articles(Collections.singletonList(m), u));
    }

    private Result myCommentList(Req req, Account u) {
        List<Object[]> mine = new ArrayList<>();
        for (Message m : messages) {
            for (Comment c : m.comments) {
                if (c.userId == u.id) {
                    mine.add(new Object[]{m, c});
                }
            }
        }
        mine.sort(Comparator.comparing((Object[] p) -> ((Comment) p[1]).inDate).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] p : page(mine, req)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userName", displayName(u));
            item.put("headImg", u.headImg);
            item.put("comment", ((Comment) p[1]).comment);
            item.put("msgTitle", ((Message) p[0]).msgTitle);
            item.put("inDate", ((Comment) p[1]).inDate);
            out.add(item);
        }
        return new Result("操作成功", out);
    }

    private List<Comment> newestComments(Message m) {
        List<Comment> list = new ArrayList<>(m.comments);
        list.sort(Comparator.comparing((Comment c) -> c.inDate).reversed());
        return list;
    }

    private List<Map<String, Object>> comments(List<Comment> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : list) {
            Account a = account(c.userId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("commentor", displayName(a));
            item.put("headImg", a == null ? "" : a.headImg);
            item.put("comment", c.comment);
            item.put("inDate", c.inDate);
            out.add(item);
        }
        return out;
    }

    /** 留言的 netizenRating 成为该标签的名字 */
    private Result addScore(Req req, Account u) throws Refusal {
        Message m = byMhId(req.field("mhid"));
        if (m == null) {
            throw refuse("留言不存在");
        }
        JsonObject tag = null;
        for (JsonElement e : scoreTags) {
            if (e.getAsJsonObject().get("stid").getAsString().equals(req.field("stid").trim())) {
                tag = e.getAsJsonObject();
            }
        }
        if (tag == null) {
            throw refuse("请选择评价");
        }
        m.netizenRating = tag.get("stname").getAsString();
        m.logs.add(new Log(now(), "网民评价：" + m.netizenRating));
        return new Result("评价成功", tag);
    }

    private Result noticeStatus(Req req, Account u) {
        int status = 0;
        for (Notice n : notices) {
            if (n.userId == u.id && n.readStatus == 0) {
                status = 1;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("myNoticeStatus", status);
        return new Result("操作成功", data);
    }

    /** 答出这一页时的 readStatus，然后把这一页记为已读 */
    private Result noticeList(Req req, Account u) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.userId == u.id) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparing((Notice n) -> n.inDate).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Notice n : page(list, req)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("noticeTitle", n.noticeTitle);
            item.put("noticeContent", n.noticeContent);
            item.put("inDate", n.inDate);
            item.put("readStatus", n.readStatus);
            out.add(item);
            n.readStatus = 1;
        }
        return new Result("操作成功", out);
    }

    // ---------------------------------------------------------------- 种子数据

    private void seed() throws IOException {
        JsonObject data;
        try (InputStream in = Backend.class.getResourceAsStream("/stubserver-data.json")) {
            if (in == null) {
                throw new IOException("missing resource /stubserver-data.json");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("statuses").entrySet()) {
            statusNames.put(Integer.parseInt(e.getKey()), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("homeColumns").entrySet()) {
            Set<Integer> statuses = new HashSet<>();
            for (JsonElement s : e.getValue().getAsJsonArray()) {
                statuses.add(s.getAsInt());
            }
            homeColumns.put(Integer.parseInt(e.getKey()), statuses);
        }
        messageTypes = data.getAsJsonArray("messageTypes");
        cities = data.getAsJsonArray("cities");
        scoreTags = data.getAsJsonArray("scoreTags");
        news = data.getAsJsonArray("news");
        version = data.getAsJsonObject("version");

        for (JsonElement e : data.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            media.drawPicture(p.get("name").getAsString(), p.get("width").getAsInt(), p.get("height").getAsInt(),
                    p.get("color").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("videos")) {
            media.loadResource(e.getAsString());
        }
        media.makePackage(version.get("file").getAsString(), version.get("versionName").getAsString());

        List<Account> seedAccounts = gson.fromJson(data.get("users"), new TypeToken<List<Account>>() { }.getType());
        for (Account a : seedAccounts) {
            a.headImg = empty(a.headImg) ? "" : Media.url(a.headImg);
            accounts.add(a);
            nextUserId = Math.max(nextUserId, a.id + 1);
        }
        List<Message> seedMessages = gson.fromJson(data.get("messages"), new TypeToken<List<Message>>() { }.getType());
        for (Message m : seedMessages) {
            m.pictures = urls(m.pictures);
            m.videos = urls(m.videos);
            m.videoThumbnail = empty(m.videoThumbnail) ? "" : Media.url(m.videoThumbnail);
            for (DeptReply r : m.replies) {
                r.replyContent = r.replyContent.replace("{files}", Media.BASE);
            }
            messages.add(m);
            nextMhId = Math.max(nextMhId, Integer.parseInt(m.mhId) + 1);
        }
        List<Notice> seedNotices = gson.fromJson(data.get("notices"), new TypeToken<List<Notice>>() { }.getType());
        notices.addAll(seedNotices);
    }

    private static List<String> urls(List<String> names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(Media.url(name));
        }
        return list;
    }

    // ---------------------------------------------------------------- 小工具

    private static Refusal refuse(String message) {
        return new Refusal(REFUSED, message);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
