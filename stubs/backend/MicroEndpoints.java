package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.list;
import static backend.BackendServer.map;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;

/**
 * Micro lessons of the backend stand-in: home lists, course lists with stage and price filters, newest,
 * hottest, guess-you-like and ad lists, lesson detail, related lessons, reviews, favourites (of lessons
 * and of questions), buying with coins (order_type "7"), my lessons, the watched-lesson task and invitations.
 * Reference data (lessons, ads, one past order, one review, invite bonus tiers) comes from backend/seed_micro.json;
 * lesson covers and the lesson video are files under backend/files.
 */
class MicroEndpoints implements BackendServer.Endpoints {
    private static final int PAGE_SIZE = 4;
    private static final int REVIEW_PAGE_SIZE = 5;
    private static final int FAVORITE_PAGE_SIZE = 10;
    /** The texts the app sends as "type" for its valid / invalid tabs (strings micro_valide, micro_invalide). */
    private static final String VALID = "有效";
    private static final String INVALID = "失效";

    private final BackendServer server;
    private final Map<String, Object> seed;
    private final List<Map<String, Object>> lessons = new ArrayList<>();
    /** user_id, micro_id, order_id, created_at, expire_at */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    /** micro_id, user_id, content, update_time; newest first */
    private final List<Map<String, Object>> comments = new ArrayList<>();
    /** user_id, resource_type, resource_id, add_time; newest first */
    private final List<Map<String, Object>> favorites = new ArrayList<>();

    @SuppressWarnings("unchecked")
    MicroEndpoints(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(
                MicroEndpoints.class.getClassLoader().getResourceAsStream("backend/seed_micro.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Map.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map<String, Object> lesson : list(seed, "lessons")) {
            Map<String, Object> l = new LinkedHashMap<>(lesson);
            l.put("video_big_image", "/files/micro_cover.png");
            l.put("video_url", "/files/micro_lesson.mp4");
            lessons.add(l);
        }
        for (Map<String, Object> order : list(seed, "orders")) {
            orders.add(new LinkedHashMap<>(order));
        }
        for (Map<String, Object> comment : list(seed, "comments")) {
            comments.add(new LinkedHashMap<>(comment));
        }
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p, Map<String, String> me, String host) {
        switch (path) {
            case "/v1/micro/list":
                return ok(home(host, number(p.get("page_size"), PAGE_SIZE)));
            case "/v1/adver-alt": {
                List<Object> ads = new ArrayList<>();
                for (Map<String, Object> ad : list(seed, "adverts")) {
                    ads.add(map("id", ad.get("id"), "title", ad.get("title"), "click", ad.get("click"),
                            "image", "http://" + host + ad.get("image")));
                }
                return ok(ads);
            }
            case "/v1/adver-online": {
                Map<String, Object> ad = BackendServer.find(list(seed, "adverts"), "id", p.getOrDefault("id", ""));
                if (ad == null) {
                    return fail("404", "活动不存在");
                }
                List<Map<String, Object>> found = new ArrayList<>();
                for (Object id : (List<?>) ad.get("lessons")) {
                    found.add(lesson((String) id));
                }
                return ok(page(feeds(found, host, me), p, PAGE_SIZE, "page"));
            }
            case "/v1/micro/list-by-course": {
                List<Map<String, Object>> found = new ArrayList<>();
                String stage = p.getOrDefault("stagename", "全部");
                String price = p.getOrDefault("price", "全部");
                for (Map<String, Object> l : lessons) {
                    boolean free = "0".equals(l.get("price"));
                    if (l.get("subject_name").equals(p.get("coursename"))
                            && ("全部".equals(stage) || l.get("stagename").equals(stage))
                            && ("全部".equals(price) || ("免费".equals(price) == free))) {
                        found.add(l);
                    }
                }
                return ok(page(feeds(found, host, me), p, PAGE_SIZE, "page_count"));
            }
            case "/v1/micro/newest-list":
                return ok(page(feeds(sorted("created_at"), host, me), p, PAGE_SIZE, "page"));
            case "/v1/micro/top-list":
                return ok(page(feeds(sorted("buynums"), host, me), p, PAGE_SIZE, "page"));
            case "/v1/micro/your-like-list": {
                List<Map<String, Object>> liked = new ArrayList<>();
                for (Map<String, Object> l : sorted("buynums")) {
                    if (me == null || !bought(me, l)) {
                        liked.add(l);
                    }
                }
                return ok(page(feeds(liked, host, me), p, PAGE_SIZE, "page"));
            }
            case "/v1/micro/info": {
                Map<String, Object> l = lesson(p.getOrDefault("id", ""));
                if (l == null) {
                    return fail("404", "微课不存在");
                }
                return ok(row(l, host, me));
            }
            case "/v1/micro/relative": {
                Map<String, Object> l = lesson(p.getOrDefault("micro_id", ""));
                if (l == null) {
                    return fail("404", "微课不存在");
                }
                List<Object> related = new ArrayList<>();
                for (Map<String, Object> other : lessons) {
                    if (other != l && other.get("subject_id").equals(l.get("subject_id"))) {
                        related.add(row(other, host, me));
                    }
                }
                return ok(map("list", related));
            }
            case "/v1/micro-comment/list": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> c : comments) {
                    if (c.get("micro_id").equals(p.get("micro_id"))) {
                        Map<String, String> author = server.users.get(c.get("user_id"));
                        found.add(map("feed", map("avatar", author.get("avatar"), "username", author.get("nickname"),
                                "update_time", c.get("update_time"), "content", c.get("content"))));
                    }
                }
                return ok(page(found, p, REVIEW_PAGE_SIZE, "page_count"));
            }
            case "/v1/micro-comment/create": {
                if (me == null) {
                    return fail("401", "请先登录");
                }
                Map<String, Object> l = lesson(p.getOrDefault("micro_id", ""));
                if (l == null) {
                    return fail("404", "微课不存在");
                }
                if (p.getOrDefault("content", "").trim().isEmpty()) {
                    return fail("400", "评论内容不能为空");
                }
                if (!free(l) && !bought(me, l)) {
                    return fail("400", "购买后才能评论");
                }
                comments.add(0, map("micro_id", l.get("id"), "user_id", me.get("user_id"), "content", p.get("content"),
                        "update_time", now()));
                return ok(map());
            }
            case "/v1/micro-order/pay": {
                if (me == null) {
                    return fail("401", "请先登录");
                }
                Map<String, Object> l = lesson(p.getOrDefault("micro_id", ""));
                if (l == null) {
                    return fail("404", "微课不存在");
                }
                if (free(l)) {
                    return fail("400", "免费微课无需购买");
                }
                if (bought(me, l)) {
                    return fail("400", "您已购买该微课");
                }
                String orderId = server.nextOrderId();
                String refused = server.pay(me, Integer.parseInt((String) l.get("price")), "购买微课《" + l.get("name") + "》",
                        "微课", orderId, "7");
                if (refused != null) {
                    return fail("400", refused);
                }
                Calendar expire = Calendar.getInstance();
                expire.add(Calendar.DAY_OF_YEAR, Integer.parseInt((String) l.get("valid_days")));
                orders.add(0, map("user_id", me.get("user_id"), "micro_id", l.get("id"), "order_id", orderId,
                        "created_at", now(), "expire_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expire.getTime())));
                l.put("buynums", String.valueOf(Integer.parseInt((String) l.get("buynums")) + 1));
                return ok(map("order_id", orderId));
            }
            case "/v1/micro-order/my-list": {
                if (me == null) {
                    return fail("401", "请先登录");
                }
                String type = p.getOrDefault("type", "");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> o : orders) {
                    boolean valid = now().compareTo((String) o.get("expire_at")) < 0;
                    if (o.get("user_id").equals(me.get("user_id"))
                            && (type.isEmpty() || (VALID.equals(type) && valid) || (INVALID.equals(type) && !valid))) {
                        Map<String, Object> feed = row(lesson((String) o.get("micro_id")), host, me);
                        feed.remove("id");
                        feed.put("micro_id", o.get("micro_id"));
                        feed.put("order_id", o.get("order_id"));
                        feed.put("valid_time", o.get("expire_at"));
                        found.add(map("feed", feed));
                    }
                }
                return ok(page(found, p, PAGE_SIZE, "page_count"));
            }
            case "/v1/favorite/create":
            case "/v1/favorite/cancel": {
                if (me == null) {
                    return fail("401", "请先登录");
                }
                String type = p.getOrDefault("resource_type", "");
                String id = p.getOrDefault("resource_id", "");
                if (!"weike".equals(type) || lesson(id) == null) {
                    return fail("404", "收藏的内容不存在");
                }
                Map<String, Object> existing = favorite(me, type, id);
                if (path.endsWith("create")) {
                    if (existing != null) {
                        return fail("400", "已经收藏过了");
                    }
                    favorites.add(0, map("user_id", me.get("user_id"), "resource_type", type, "resource_id", id,
                            "add_time", now()));
                } else {
                    if (existing == null) {
                        return fail("400", "尚未收藏");
                    }
                    favorites.remove(existing);
                }
                return ok(map());
            }
            case "/v1/favorite/lists": {
                if (me == null) {
                    return fail("401", "请先登录");
                }
                String type = p.getOrDefault("resource_type", "");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> f : favorites) {
                    if (f.get("user_id").equals(me.get("user_id")) && f.get("resource_type").equals(type)) {
                        Map<String, Object> r = favoriteRow(type, (String) f.get("resource_id"), me, host);
                        if (r != null) {
                            found.add(r);
                        }
                    }
                }
                Map<String, Object> page = page(found, p, FAVORITE_PAGE_SIZE, "total_page");
                page.put("list", page.remove("data"));
                return ok(page);
            }
            case "/v1/favorite-alt/create":
            case "/v1/favorite-alt/cancel": {
                // the question detail's favourites: the questions area answers them; the collection notes which
                if (me != null && "ask".equals(p.get("resource_type"))) {
                    Map<String, Object> existing = favorite(me, "ask", p.getOrDefault("resource_id", ""));
                    if (existing != null) {
                        favorites.remove(existing);
                    }
                    if (path.endsWith("create")) {
                        favorites.add(0, map("user_id", me.get("user_id"), "resource_type", "ask",
                                "resource_id", p.getOrDefault("resource_id", ""), "add_time", now()));
                    }
                }
                return null;
            }
            case "/v1/invites": {
                if (me == null) {
                    return fail("401", "请先登录");
                }
                List<Object> invited = new ArrayList<>();
                for (Map<String, String> u : server.users.values()) {
                    if (!me.get("invite_code").isEmpty() && me.get("invite_code").equals(u.get("invited_by"))) {
                        invited.add(map("username", u.get("username"), "created_at", u.get("created_at")));
                    }
                }
                return ok(invited);
            }
            case "/v1/invite-bonus":
                if (me == null) {
                    return fail("401", "请先登录");
                }
                return ok(list(seed, "invite_bonus"));
            default:
                return null;
        }
    }

    /**
     * A collected item as the collection lists show it: a lesson, or a question as the questions area gives
     * its detail (while it is still the user's favourite there); null when it is gone.
     */
    private Map<String, Object> favoriteRow(String type, String id, Map<String, String> me, String host) {
        if ("weike".equals(type)) {
            return lesson(id) == null ? null : row(lesson(id), host, me);
        }
        Map<String, Object> reply = "ask".equals(type) ? server.askAreas("/v1/ask/" + id, new LinkedHashMap<>(), me, host) : null;
        if (reply == null || !"200".equals(reply.get("code"))) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> question = new LinkedHashMap<>((Map<String, Object>) reply.get("data"));
        if (!"1".equals(question.get("isfav"))) {
            return null;
        }
        question.put("avatar", question.get("published_head"));
        return question;
    }

    /** Each subject that has lessons, with its first lessons: {subject{subject_id, subject_name}, list[]}. */
    private List<Object> home(String host, int size) {
        Map<String, List<Object>> bySubject = new LinkedHashMap<>();
        Map<String, Object> names = new LinkedHashMap<>();
        for (Map<String, Object> l : sorted("created_at")) {
            List<Object> items = bySubject.computeIfAbsent((String) l.get("subject_id"), k -> new ArrayList<>());
            names.put((String) l.get("subject_id"), l.get("subject_name"));
            if (items.size() < size) {
                items.add(row(l, host, null));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : bySubject.entrySet()) {
            out.add(map("subject", map("subject_id", e.getKey(), "subject_name", names.get(e.getKey())), "list", e.getValue()));
        }
        return out;
    }

    /** One page of rows: {countKey: pages, "data": rows}; the page number comes from the query or body. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Map<String, String> p, int size, String countKey) {
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        int page = number(p.get("page"), 1);
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            data.add(rows.get(i));
        }
        return map(countKey, String.valueOf(pages), "data", data);
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private List<Map<String, Object>> feeds(List<Map<String, Object>> found, String host, Map<String, String> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : found) {
            out.add(map("feed", row(l, host, me)));
        }
        return out;
    }

    /** A lesson as the screens read it: full image and video addresses, and the user's is_buy / is_favorite. */
    private Map<String, Object> row(Map<String, Object> lesson, String host, Map<String, String> me) {
        Map<String, Object> r = new LinkedHashMap<>(lesson);
        r.put("video_big_image", "http://" + host + lesson.get("video_big_image"));
        r.put("video_url", "http://" + host + lesson.get("video_url"));
        r.put("coursename", lesson.get("subject_name"));
        r.put("is_buy", me != null && bought(me, lesson) ? "1" : "0");
        r.put("is_favorite", me != null && favorite(me, "weike", (String) lesson.get("id")) != null ? "1" : "0");
        return r;
    }

    private List<Map<String, Object>> sorted(String key) {
        List<Map<String, Object>> out = new ArrayList<>(lessons);
        Comparator<Map<String, Object>> order = "buynums".equals(key)
                ? Comparator.comparing(l -> Integer.parseInt((String) l.get(key)))
                : Comparator.comparing(l -> (String) l.get(key));
        out.sort(order.reversed());
        return out;
    }

    private Map<String, Object> lesson(String id) {
        return BackendServer.find(lessons, "id", id);
    }

    private static boolean free(Map<String, Object> lesson) {
        return "0".equals(lesson.get("price"));
    }

    /** Bought and not yet expired. */
    private boolean bought(Map<String, String> me, Map<String, Object> lesson) {
        for (Map<String, Object> o : orders) {
            if (o.get("user_id").equals(me.get("user_id")) && o.get("micro_id").equals(lesson.get("id"))
                    && now().compareTo((String) o.get("expire_at")) < 0) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> favorite(Map<String, String> me, String type, String id) {
        for (Map<String, Object> f : favorites) {
            if (f.get("user_id").equals(me.get("user_id")) && f.get("resource_type").equals(type)
                    && f.get("resource_id").equals(id)) {
                return f;
            }
        }
        return null;
    }
}
