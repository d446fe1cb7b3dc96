package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.velmerix.mobile.alipay.AliPayment;

import static backend.BackendServer.fail;
import static backend.BackendServer.list;
import static backend.BackendServer.map;
import static backend.BackendServer.now;

/**
 * Paths of the older screens (area old): feedback, earning and expenditure details, the mine hub's info,
 * cloud courses and teacher comments, micro class sets (courses) with their orders, payment and favourites.
 * These screens check "apiStatus" and read most lists at the top level of the reply, next to it.
 * Reference data comes from backend/seed_old.json.
 */
class OldEndpoints implements BackendServer.Endpoints {

    private final BackendServer server;
    final Map<String, Object> seed;
    /** feedback posted: user_id, content, type, createtime */
    final List<Map<String, Object>> tucaos = new ArrayList<>();

    @SuppressWarnings("unchecked")
    OldEndpoints(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(
                BackendServer.class.getClassLoader().getResourceAsStream("backend/seed_old.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A reply of the old screens: apiStatus and msg next to the given fields. */
    static Map<String, Object> reply(String status, String msg, Object... keysAndValues) {
        Map<String, Object> m = map("code", status, "apiStatus", status, "msg", msg);
        m.putAll(map(keysAndValues));
        return m;
    }

    static Map<String, Object> done(Object... keysAndValues) {
        return reply("200", "成功", keysAndValues);
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p, Map<String, String> me, String host) {
        switch (path) {
            case "/v1/tucao":
            case "/v1/earning-detail":
            case "/v1/expenditure-detail":
            case "/v1/mine-info":
            case "/v1/cloud-course":
            case "/v1/cloud-course/detail":
                break;
            case "/v1/teacher-comments":
                return teacherComments(p);
            default:
                if (path.startsWith("/v1/course") || path.startsWith("/v1/my-course")) {
                    return courses(path, p, me, host);
                }
                return null;
        }
        if (me == null) {
            return fail("401", "请先登录");
        }
        switch (path) {
            case "/v1/tucao": {
                String content = p.getOrDefault("content", "");
                if (content.isEmpty() || p.getOrDefault("type", "").isEmpty()) {
                    return reply("400", "请填写吐槽内容和类型");
                }
                tucaos.add(map("user_id", me.get("user_id"), "content", content, "type", p.get("type"), "createtime", now()));
                return done();
            }
            case "/v1/earning-detail":
                return details(me, "收入", "", p);
            case "/v1/expenditure-detail":
                return details(me, "支出", p.getOrDefault("type", ""), p);
            case "/v1/cloud-course":
                return p.containsKey("section_id") ? rateSection(me, p) : done("course_list", cloudCourses(me));
            case "/v1/cloud-course/detail": {
                Map<String, Object> course = BackendServer.find(cloudCourses(me), "course_id", p.getOrDefault("course_id", ""));
                if (course == null) {
                    return reply("404", "课程不存在");
                }
                course.put("sectionNumber", String.valueOf(list(course, "section").size()));
                return done("courses_info", course);
            }
            default: // mine-info
                return done("avatar", me.get("avatar"), "rating", me.get("rating"), "coin", String.valueOf(server.coins(me)));
        }
    }

    /** One page (0-based "page", "limit" rows) of the user's trades of one kind, and their coin total. */
    private Map<String, Object> details(Map<String, String> me, String kind, String orderType, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int total = 0;
        for (Map<String, Object> t : server.trades(me)) {
            if (kind.equals(t.get("type")) && (orderType.isEmpty() || orderType.equals(t.get("order_type")))) {
                rows.add(t);
                total += Integer.parseInt((String) t.get("nums"));
            }
        }
        int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
        int from = Integer.parseInt(p.getOrDefault("page", "0")) * limit;
        List<Map<String, Object>> page = rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()));
        return done("list", new ArrayList<>(page), "coin_nums", String.valueOf(total));
    }

    // ---- micro class sets (courses), their orders and favourites ----

    /** course orders: order_id, user_id, course_id, coins, createtime, status ("0" unpaid, "1" paid), deleted */
    final List<Map<String, Object>> orders = new ArrayList<>();
    /** favourites: FavoriteId, user_id, CourseId */
    final List<Map<String, Object>> favorites = new ArrayList<>();
    private int lastFavorite;

    private Map<String, Object> courses(String path, Map<String, String> p, Map<String, String> me, String host) {
        if (path.startsWith("/v1/course/") && path.substring("/v1/course/".length()).matches("\\d+")) {
            Map<String, Object> course = course(path.substring("/v1/course/".length()));
            return course == null ? reply("404", "微课不存在") : done("data", detail(course, me, host));
        }
        switch (path) {
            case "/v1/course/keywords": {
                List<Object> words = new ArrayList<>();
                for (Map<String, Object> course : list(seed, "courses")) {
                    words.add(course.get("coursename"));
                    words.add(course.get("gradename"));
                    for (String w : ((String) course.get("name")).split("[：:]")) {
                        words.add(w);
                    }
                }
                return done("data", words);
            }
            case "/v1/course-subjects": {
                List<Map<String, Object>> subjects = new ArrayList<>();
                for (Map<String, Object> course : list(seed, "courses")) {
                    Map<String, Object> subject = BackendServer.find(subjects, "subject_id", (String) course.get("subject_id"));
                    if (subject == null) {
                        subjects.add(map("subject_id", course.get("subject_id"), "subject_name", course.get("coursename"), "nums", "1"));
                    } else {
                        subject.put("nums", String.valueOf(Integer.parseInt((String) subject.get("nums")) + 1));
                    }
                }
                return done("subject", subjects);
            }
            case "/v1/course-banners": {
                List<Object> banners = new ArrayList<>();
                for (Map<String, Object> course : list(seed, "courses")) {
                    banners.add(map("id", course.get("id"), "title", course.get("name"),
                            "image", "http://" + host + course.get("video_big_image")));
                }
                return done("data", banners);
            }
            case "/v1/course/list": {
                String grade = p.getOrDefault("grade_id", "");
                String subject = p.getOrDefault("subject_id", "");
                List<Map<String, Object>> matching = new ArrayList<>();
                for (Map<String, Object> course : list(seed, "courses")) {
                    if ((grade.isEmpty() || grade.equals("0") || grade.equals(course.get("grade_id")))
                            && (subject.isEmpty() || subject.equals("0") || subject.equals(course.get("subject_id")))) {
                        matching.add(course);
                    }
                }
                String sort = p.getOrDefault("sort", "0");
                java.util.Comparator<Map<String, Object>> by = null;
                if (sort.equals("1") || sort.equals("2")) {
                    by = java.util.Comparator.comparingInt(c -> Integer.parseInt((String) c.get("price")));
                    by = sort.equals("1") ? by.reversed() : by;
                } else if (sort.equals("3")) {
                    by = java.util.Comparator.<Map<String, Object>>comparingInt(c -> Integer.parseInt((String) c.get("buynums"))).reversed();
                }
                if (by != null) {
                    matching.sort(by);
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> course : matching) {
                    rows.add(row(course, host));
                }
                return done("data", map("contentList", page(rows, p)));
            }
            case "/v1/course/search": {
                String keyword = p.getOrDefault("keyword", "");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> course : list(seed, "courses")) {
                    if (!keyword.isEmpty() && (((String) course.get("name")).contains(keyword)
                            || keyword.equals(course.get("coursename")) || keyword.equals(course.get("gradename")))) {
                        rows.add(row(course, host));
                    }
                }
                return done("data", map("contentList", page(rows, p)));
            }
            default:
                break;
        }
        if (me == null) {
            return fail("401", "请先登录");
        }
        if (path.startsWith("/v1/course-favorite/delete/")) {
            Map<String, Object> favorite = BackendServer.find(favorites, "FavoriteId", path.substring("/v1/course-favorite/delete/".length()));
            if (favorite == null || !me.get("user_id").equals(favorite.get("user_id"))) {
                return reply("404", "收藏不存在");
            }
            favorites.remove(favorite);
            Map<String, Object> course = course((String) favorite.get("CourseId"));
            course.put("favnums", String.valueOf(Integer.parseInt((String) course.get("favnums")) - 1));
            return done();
        }
        switch (path) {
            case "/v1/course/play": {
                Map<String, Object> course = course(p.getOrDefault("id", ""));
                if (course == null) {
                    return reply("404", "微课不存在");
                }
                if (!"0".equals(course.get("price")) && paidOrder(me, course) == null) {
                    return reply("400", "请先购买该微课");
                }
                return done("data", map("url", "http://" + host + course.get("video")));
            }
            case "/v1/course-favorite/add": {
                Map<String, Object> course = course(p.getOrDefault("course_id", ""));
                if (course == null) {
                    return reply("404", "微课不存在");
                }
                if (favorite(me, course) != null) {
                    return reply("400", "已收藏");
                }
                String id = String.valueOf(++lastFavorite);
                favorites.add(0, map("FavoriteId", id, "user_id", me.get("user_id"), "CourseId", course.get("id")));
                course.put("favnums", String.valueOf(Integer.parseInt((String) course.get("favnums")) + 1));
                return done("FavoriteId", id);
            }
            case "/v1/course-favorite/list": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> f : favorites) {
                    if (me.get("user_id").equals(f.get("user_id"))) {
                        Map<String, Object> row = row(course((String) f.get("CourseId")), host);
                        row.put("FavoriteId", f.get("FavoriteId"));
                        row.put("CourseId", f.get("CourseId"));
                        rows.add(row);
                    }
                }
                return done("contentList", page(rows, p));
            }
            case "/v1/course-order": {
                Map<String, Object> course = course(p.getOrDefault("id", ""));
                if (course == null) {
                    return reply("404", "微课不存在");
                }
                if (paidOrder(me, course) != null) {
                    return reply("8600", "已购买");
                }
                String orderId = server.nextOrderId();
                while (AliPayment.Trades.paid(orderId) != null) { // a number Alipay already holds is not issued again
                    orderId = server.nextOrderId();
                }
                orders.add(0, map("order_id", orderId, "user_id", me.get("user_id"), "course_id", course.get("id"),
                        "coins", course.get("price"), "createtime", now(), "status", "0", "deleted", "0"));
                return done("data", map("orderId", orderId, "time", now(), "user_coins", String.valueOf(server.coins(me)),
                        "order_coins", course.get("price"), "title", course.get("name"), "rate", RATE));
            }
            case "/v1/course-order/pay": {
                Map<String, Object> order = BackendServer.find(orders, "order_id", p.getOrDefault("order_id", ""));
                if (order == null || !me.get("user_id").equals(order.get("user_id"))) {
                    return reply("8603", "订单不存在");
                }
                Map<String, Object> course = course((String) order.get("course_id"));
                if (paidOrder(me, course) != null) {
                    return reply("8600", "已购买");
                }
                String refused = server.pay(me, Integer.parseInt((String) order.get("coins")), "购买微课《" + course.get("name") + "》",
                        "微课", (String) order.get("order_id"), "7");
                if (refused != null) {
                    return reply("8602", refused);
                }
                order.put("status", "1");
                course.put("buynums", String.valueOf(Integer.parseInt((String) course.get("buynums")) + 1));
                return done();
            }
            case "/v1/my-course/list":
            case "/v1/my-course/bought": {
                String type = p.getOrDefault("type", "0");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> order : orders) {
                    if (me.get("user_id").equals(order.get("user_id")) && "0".equals(order.get("deleted")) && paid(order)) {
                        boolean valid = !expired(order);
                        if (type.equals("0") || (type.equals("1") && valid) || (type.equals("2") && !valid)) {
                            Map<String, Object> row = row(course((String) order.get("course_id")), host);
                            row.put("order_id", order.get("order_id"));
                            rows.add(row);
                        }
                    }
                }
                return done("data", map("contentList", page(rows, p)));
            }
            case "/v1/my-course/issued": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> course : list(seed, "courses")) {
                    if (me.get("user_id").equals(course.get("user_id"))) {
                        rows.add(row(course, host));
                    }
                }
                return done("data", map("contentList", page(rows, p)));
            }
            case "/v1/my-course/delete":
            case "/v1/my-course/bought/delete": {
                List<String> ids = new Gson().fromJson(p.getOrDefault("ids", "[]"), List.class);
                for (Map<String, Object> order : orders) {
                    if (me.get("user_id").equals(order.get("user_id")) && ids.contains(order.get("order_id"))) {
                        order.put("deleted", "1");
                    }
                }
                return done();
            }
            default:
                return reply("404", "接口不存在");
        }
    }

    /** RMB per coin, for the Alipay price of an order. */
    private static final String RATE = "0.1";

    private Map<String, Object> course(String id) {
        return BackendServer.find(list(seed, "courses"), "id", id);
    }

    /** Paid with coins, or through Alipay, which the backend asks for the order. */
    private static boolean paid(Map<String, Object> order) {
        if ("0".equals(order.get("status")) && AliPayment.Trades.paid((String) order.get("order_id")) != null) {
            order.put("status", "1");
        }
        return "1".equals(order.get("status"));
    }

    private Map<String, Object> paidOrder(Map<String, String> me, Map<String, Object> course) {
        for (Map<String, Object> order : orders) {
            if (me.get("user_id").equals(order.get("user_id")) && course.get("id").equals(order.get("course_id")) && paid(order)) {
                return order;
            }
        }
        return null;
    }

    private Map<String, Object> favorite(Map<String, String> me, Map<String, Object> course) {
        for (Map<String, Object> f : favorites) {
            if (me.get("user_id").equals(f.get("user_id")) && course.get("id").equals(f.get("CourseId"))) {
                return f;
            }
        }
        return null;
    }

    private Date expiry(Map<String, Object> order) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) order.get("createtime")));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        c.add(Calendar.DAY_OF_YEAR, Integer.parseInt((String) course((String) order.get("course_id")).get("valid_days")));
        return c.getTime();
    }

    private boolean expired(Map<String, Object> order) {
        return expiry(order).before(new Date());
    }

    /** A course as the lists show it. */
    private static Map<String, Object> row(Map<String, Object> course, String host) {
        return map("id", course.get("id"), "name", course.get("name"), "video_big_image", "http://" + host + course.get("video_big_image"),
                "price", course.get("price"), "gradename", course.get("gradename"), "coursename", course.get("coursename"),
                "buynums", course.get("buynums"));
    }

    /** A course as the detail screen reads it, for this user (me may be null). */
    private Map<String, Object> detail(Map<String, Object> course, Map<String, String> me, String host) {
        Map<String, Object> d = new LinkedHashMap<>(course);
        Map<String, Object> order = me == null ? null : paidOrder(me, course);
        Map<String, Object> favorite = me == null ? null : favorite(me, course);
        d.put("video_big_image", "http://" + host + course.get("video_big_image"));
        d.put("isbuy", order == null ? "0" : "1");
        d.put("favorite_id", favorite == null ? "0" : favorite.get("FavoriteId"));
        d.put("valid_time", order == null ? course.get("valid_days") + "天"
                : new SimpleDateFormat("yyyy-MM-dd").format(expiry(order)));
        List<Object> relation = new ArrayList<>();
        for (Object id : (List<?>) course.get("relation")) {
            relation.add(row(course((String) id), host));
        }
        d.put("relation", relation);
        d.remove("video");
        d.remove("valid_days");
        return d;
    }

    /** One page (1-based "page", 10 a page) of rows. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * 10;
        return new ArrayList<>(rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from, 0) + 10, rows.size())));
    }

    /** The cloud courses the user has bought. */
    private List<Map<String, Object>> cloudCourses(Map<String, String> me) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> course : list(seed, "cloud_courses")) {
            if (me.get("user_id").equals(course.get("user_id"))) {
                mine.add(course);
            }
        }
        return mine;
    }

    /** Rates one finished section of a bought course once; the rating becomes a comment on its teacher. */
    private Map<String, Object> rateSection(Map<String, String> me, Map<String, String> p) {
        Map<String, Object> course = BackendServer.find(cloudCourses(me), "course_id", p.getOrDefault("course_id", ""));
        Map<String, Object> section = course == null ? null
                : BackendServer.find(list(course, "section"), "section_id", p.getOrDefault("section_id", ""));
        if (section == null) {
            return reply("404", "课节不存在");
        }
        if (!"".equals(section.get("comment_id"))) {
            return reply("400", "该课节已评价");
        }
        if (p.getOrDefault("content", "").isEmpty() || !p.containsKey("rating")) {
            return reply("400", "请填写评价内容和满意度");
        }
        List<Map<String, Object>> comments = list(seed, "teacher_comments");
        section.put("comment_id", String.valueOf(comments.size() + 1));
        String name = me.get("nickname").isEmpty() ? me.get("username") : me.get("nickname");
        comments.add(0, map("teacher_id", course.get("teacher_id"), "student_name", name, "student_avatar", me.get("avatar"),
                "student_rating", me.get("rating"), "time", now(), "rating", String.valueOf(Integer.parseInt(p.get("rating")) + 1),
                "comment_from", "来自 " + course.get("title"), "content", p.get("content")));
        return done();
    }

    /** A page (1-based "page_num", 10 a page) of the comments on a teacher, newest first. */
    private Map<String, Object> teacherComments(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : list(seed, "teacher_comments")) {
            if (c.get("teacher_id").equals(p.get("user_id"))) {
                rows.add(c);
            }
        }
        int from = (Integer.parseInt(p.getOrDefault("page_num", "1")) - 1) * 10;
        return done("data", new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + 10, rows.size()))));
    }
}
