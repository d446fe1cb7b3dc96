package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.list;
import static backend.BackendServer.map;
import static backend.BackendServer.now;

/**
 * Paths of the older screens (area old): feedback, earning and expenditure details, the mine hub's info.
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
                return course == null ? reply("404", "课程不存在") : done("courses_info", course);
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
