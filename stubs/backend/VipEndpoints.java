package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the backend of one-to-one VIP lessons and daily tasks (part of the app's backend, which is not
 * in the project): VIP teachers and their schedules, booking paid with coins, my lessons with cancel, messages
 * and evaluation, and the daily task list. Reference data (teachers, the daily slot times, a few reservations
 * relative to now, the task list) comes from backend/seed_vip.json; everything else is kept in memory.
 */
class VipEndpoints implements BackendServer.Endpoints {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int TEACHER_PAGE = 5;
    private static final int RESERVE_PAGE = 10;
    /** A class can be entered this many minutes before it begins. */
    private static final int JOIN_EARLY_MINUTES = 10;

    private final BackendServer server;
    private final Map<String, Object> seed;
    private final List<Map<String, Object>> teachers;
    /** Slots of every teacher: id, teacher_id, period, date, begintime, endtime, price, reserve_id ("" when free). */
    private final List<Map<String, String>> slots = new ArrayList<>();
    /** Reservations: id, schedule_id, user_id, teacher_id, stage/subject, chatroom_id, classroom_record, score... */
    private final List<Map<String, String>> reservations = new ArrayList<>();
    /** reserve id -> messages, oldest first: user_id, username, avatar, content, created_at. */
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    /** "user_id type" for one-time tasks, "user_id type date" for everyday tasks, once done. */
    private final Set<String> tasksDone = new HashSet<>();
    /** user_id date -> coins earned from tasks that day. */
    private final Map<String, Integer> scores = new HashMap<>();
    private int lastSlot;
    private int lastReserve;

    @SuppressWarnings("unchecked")
    VipEndpoints(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(
                VipEndpoints.class.getClassLoader().getResourceAsStream("backend/seed_vip.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Map.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        teachers = BackendServer.list(seed, "teachers");
        Map<String, Object> schedule = (Map<String, Object>) seed.get("schedule");
        int days = Integer.parseInt(schedule.get("days").toString().replace(".0", ""));
        int minutes = Integer.parseInt(schedule.get("minutes").toString().replace(".0", ""));
        LocalDate today = LocalDate.now();
        for (Map<String, Object> t : teachers) {
            for (int d = 0; d < days; d++) {
                for (String period : new String[]{"am", "pm", "night"}) {
                    for (Object begin : (List<?>) schedule.get(period)) {
                        LocalDateTime start = today.plusDays(d).atTime(LocalTime.parse(begin.toString()));
                        addSlot(t, period, start, minutes);
                    }
                }
            }
        }
        // seeded reservations, relative to now, each on a slot of its own
        for (Map<String, Object> r : BackendServer.list(seed, "reservations")) {
            Map<String, Object> t = teacher(r.get("teacher_id").toString());
            LocalDateTime start = LocalDateTime.now().withSecond(0).withNano(0)
                    .plusMinutes(Long.parseLong(r.get("start_in_minutes").toString()));
            Map<String, String> slot = addSlot(t, period(start.toLocalTime()), start, minutes);
            Map<String, String> reserve = reserve(users().get(r.get("user_id").toString()), slot,
                    r.get("stage_id").toString(), r.get("stage_name").toString(),
                    r.get("subject_id").toString(), r.get("subject_name").toString());
            if (r.containsKey("classroom_record")) {
                reserve.put("classroom_record", r.get("classroom_record").toString());
            }
            if (r.containsKey("messages")) {
                for (Map<String, Object> m : BackendServer.list(r, "messages")) {
                    Map<String, String> from = server.userBy("username", m.get("from").toString());
                    post(reserve, from, m.get("content").toString());
                }
            }
        }
    }

    private Map<String, Map<String, String>> users() {
        return server.users;
    }

    private Map<String, String> addSlot(Map<String, Object> teacher, String period, LocalDateTime start, int minutes) {
        Map<String, String> slot = new LinkedHashMap<>();
        slot.put("id", String.valueOf(++lastSlot));
        slot.put("teacher_id", teacher.get("user_id").toString());
        slot.put("period", period);
        slot.put("date", start.format(DAY));
        slot.put("begintime", start.format(TIME));
        slot.put("endtime", start.plusMinutes(minutes).format(TIME));
        slot.put("price", teacher.get("price").toString());
        slot.put("reserve_id", "");
        slots.add(slot);
        return slot;
    }

    private static String period(LocalTime time) {
        return time.getHour() < 12 ? "am" : time.getHour() < 18 ? "pm" : "night";
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p, Map<String, String> me, String host) {
        switch (path) {
            case "/v1/star":
                return teacherPage(filter(p.getOrDefault("stage_name", "全部"), p.getOrDefault("subject_name", "全部")), p, host);
            case "/v1/star/search":
                return teacherPage(search(p.getOrDefault("keyword", "")), p, host);
            case "/v1/star/user": {
                Map<String, Object> t = teacher(p.get("user_id"));
                if (t == null) {
                    return BackendServer.fail("404", "老师不存在");
                }
                Map<String, Object> data = item(t, host);
                data.put("question_num", String.valueOf(answered(t, host).size()));
                data.put("micro_courses_num", String.valueOf(lessons(t, me, host).size()));
                data.put("profile", t.get("profile"));
                return BackendServer.ok(data);
            }
            case "/v1/star/question": {
                Map<String, Object> t = teacher(p.get("user_id"));
                List<Map<String, Object>> all = t == null ? new ArrayList<>() : answered(t, host);
                return BackendServer.ok(BackendServer.map("item", page(all, p, TEACHER_PAGE),
                        "total_number", pages(all.size(), TEACHER_PAGE)));
            }
            case "/v1/micro/list-by-teacher": {
                Map<String, Object> t = teacher(p.get("user_id"));
                List<Map<String, Object>> all = t == null ? new ArrayList<>() : lessons(t, me, host);
                return BackendServer.ok(BackendServer.map("data", page(all, p, TEACHER_PAGE),
                        "page_count", pages(all.size(), TEACHER_PAGE)));
            }
            case "/v1/micro/search": {
                List<Object> found = new ArrayList<>();
                String keyword = p.getOrDefault("keyword", "").trim();
                for (Map<String, Object> lesson : microLessons(me, host)) {
                    if (!keyword.isEmpty() && String.valueOf(lesson.get("name")).contains(keyword)) {
                        found.add(BackendServer.map("feed", lesson));
                    }
                }
                return BackendServer.ok(BackendServer.map("data", page(found, p, TEACHER_PAGE),
                        "page", pages(found.size(), TEACHER_PAGE)));
            }
            default:
                break;
        }
        if (!path.startsWith("/v1/direct-teach/") && !path.startsWith("/v1/task")) {
            return null;
        }
        if (me == null) {
            return BackendServer.fail("401", "请先登录");
        }
        switch (path) {
            case "/v1/direct-teach/schedule-count":
                return scheduleCount(p.get("teacher_id"), p.getOrDefault("date", ""));
            case "/v1/direct-teach/schedule-by-time":
                return scheduleByTime(p.get("teacher_id"), p.getOrDefault("date", ""));
            case "/v1/direct-teach/reserve":
                return book(me, p);
            case "/v1/direct-teach/my-reserve-page":
                return myReserves(me, "1".equals(p.get("status")), p, host);
            case "/v1/direct-teach/cancel":
                return cancel(me, p.get("schedule_id"));
            case "/v1/direct-teach/messages": {
                Map<String, String> r = mine(me, "id", p.get("reserve_id"));
                if (r == null) {
                    return BackendServer.fail("404", "预约不存在");
                }
                List<Map<String, Object>> list = new ArrayList<>(messages.getOrDefault(r.get("id"), new ArrayList<>()));
                if ("DESC".equalsIgnoreCase(p.get("order"))) {
                    java.util.Collections.reverse(list);
                }
                r.put("read", String.valueOf(list.size()));
                return BackendServer.ok(list);
            }
            case "/v1/direct-teach/message": {
                Map<String, String> r = mine(me, "id", p.get("reserve_id"));
                if (r == null) {
                    return BackendServer.fail("404", "预约不存在");
                }
                if (p.getOrDefault("content", "").trim().isEmpty()) {
                    return BackendServer.fail("400", "留言内容不能为空");
                }
                post(r, me, p.get("content"));
                r.put("read", String.valueOf(messages.get(r.get("id")).size()));
                return BackendServer.ok("");
            }
            case "/v1/direct-teach/judge":
                return judge(me, p);
            case "/v1/task":
                return tasks(me, host);
            case "/v1/task/do":
                return doTask(me, p.getOrDefault("type", ""));
            default:
                return BackendServer.fail("404", "接口不存在");
        }
    }

    // ---- teachers ----

    private Map<String, Object> teacher(String id) {
        return id == null ? null : BackendServer.find(teachers, "user_id", id);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> filter(String stage, String subject) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : teachers) {
            for (Map<String, Object> ss : (List<Map<String, Object>>) t.get("stage_subject")) {
                boolean stageOk = "全部".equals(stage) || stage.equals(ss.get("stage_name"));
                boolean subjectOk = "全部".equals(subject)
                        || BackendServer.find((List<Map<String, Object>>) ss.get("subjects"), "subject_name", subject) != null;
                if (stageOk && subjectOk) {
                    out.add(t);
                    break;
                }
            }
        }
        return out;
    }

    /** Teachers whose name, tags or subjects hold the keyword. */
    private List<Map<String, Object>> search(String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : teachers) {
            String text = t.get("nickname") + " " + t.get("username") + " " + t.get("tags") + " " + t.get("stage_subject");
            if (!keyword.trim().isEmpty() && text.contains(keyword.trim())) {
                out.add(t);
            }
        }
        return out;
    }

    private Map<String, Object> teacherPage(List<Map<String, Object>> all, Map<String, String> p, String host) {
        List<Object> items = new ArrayList<>();
        for (Object t : page(all, p, TEACHER_PAGE)) {
            items.add(item((Map<String, Object>) t, host));
        }
        return BackendServer.ok(BackendServer.map("new_item", items, "total_number", pages(all.size(), TEACHER_PAGE)));
    }

    /** A teacher as the lists give it. */
    private Map<String, Object> item(Map<String, Object> t, String host) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String k : new String[]{"user_id", "username", "nickname", "rating", "commentRating", "teaching_age",
                "tags", "stage_subject"}) {
            item.put(k, t.get(k));
        }
        item.put("avatar", t.get("avatar").toString().isEmpty() ? "" : t.get("avatar"));
        return item;
    }

    /**
     * Questions the teacher answered, as the questions area lists a teacher's solved questions (type_id 3),
     * with the grade as the stage; none when that area is absent or the teacher has no account.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> answered(Map<String, Object> teacher, String host) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, String> account = users().get(teacher.get("user_id").toString());
        BackendServer.Endpoints questions = area("QuestionEndpoints");
        for (int page = 1; account != null && questions != null; page++) {
            Map<String, String> query = new HashMap<>();
            query.put("type_id", "3");
            query.put("page", String.valueOf(page));
            Map<String, Object> data = (Map<String, Object>) questions.answer("/v1/my-ask-answer", query, account, host).get("data");
            for (Map<String, Object> row : (List<Map<String, Object>>) data.get("item")) {
                Map<String, Object> item = new LinkedHashMap<>(row);
                item.putIfAbsent("stage_name", row.get("grade_name"));
                out.add(item);
            }
            String pages = String.valueOf(data.get("total_number"));
            if (pages.isEmpty() || page >= Integer.parseInt(pages)) {
                break;
            }
        }
        return out;
    }

    /** Micro lessons of the teacher (the lessons name their teacher by nickname). */
    private List<Map<String, Object>> lessons(Map<String, Object> teacher, Map<String, String> me, String host) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> lesson : microLessons(me, host)) {
            if (teacher.get("nickname").equals(lesson.get("username"))) {
                out.add(lesson);
            }
        }
        return out;
    }

    /** Every micro lesson as the micro lessons area lists it to this user, newest first. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> microLessons(Map<String, String> me, String host) {
        List<Map<String, Object>> out = new ArrayList<>();
        MicroEndpoints micro = micro();
        for (int page = 1; micro != null; page++) {
            Map<String, String> query = new HashMap<>();
            query.put("page", String.valueOf(page));
            Map<String, Object> data = (Map<String, Object>) micro.answer("/v1/micro/newest-list", query, me, host).get("data");
            for (Map<String, Object> feed : (List<Map<String, Object>>) data.get("data")) {
                out.add((Map<String, Object>) feed.get("feed"));
            }
            if (page >= Integer.parseInt(data.get("page").toString())) {
                break;
            }
        }
        return out;
    }

    private MicroEndpoints micro() {
        return (MicroEndpoints) area("MicroEndpoints");
    }

    /** The endpoints of another area, by class name, or null when that area is absent. */
    private BackendServer.Endpoints area(String name) {
        for (BackendServer.Endpoints area : server.areas) {
            if (area.getClass().getSimpleName().equals(name)) {
                return area;
            }
        }
        return null;
    }

    // ---- schedule and booking ----

    private Map<String, Object> scheduleCount(String teacherId, String month) {
        Map<String, Integer> free = new LinkedHashMap<>();
        for (Map<String, String> s : slots) {
            if (s.get("teacher_id").equals(teacherId) && s.get("date").startsWith(month + "-") && isFree(s)) {
                free.merge(s.get("date"), 1, Integer::sum);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Integer> e : free.entrySet()) {
            data.add(BackendServer.map("date", e.getKey(), "count", String.valueOf(e.getValue())));
        }
        return BackendServer.ok(data);
    }

    private Map<String, Object> scheduleByTime(String teacherId, String date) {
        Map<String, Object> teacher = teacher(teacherId);
        Map<String, Object> data = BackendServer.map("am", new ArrayList<>(), "pm", new ArrayList<>(), "night", new ArrayList<>());
        for (Map<String, String> s : slots) {
            if (s.get("teacher_id").equals(teacherId) && s.get("date").equals(date) && isFree(s)) {
                @SuppressWarnings("unchecked")
                List<Object> period = (List<Object>) data.get(s.get("period"));
                period.add(BackendServer.map("id", s.get("id"), "username", teacher.get("nickname"), "date", s.get("date"),
                        "begintime", s.get("begintime"), "endtime", s.get("endtime"), "price", s.get("price")));
            }
        }
        return BackendServer.ok(data);
    }

    /** Free: nobody booked it and it has not begun. */
    private static boolean isFree(Map<String, String> slot) {
        return slot.get("reserve_id").isEmpty() && start(slot).isAfter(LocalDateTime.now());
    }

    private static LocalDateTime start(Map<String, String> slot) {
        return LocalDateTime.parse(slot.get("date") + " " + slot.get("begintime"), STAMP);
    }

    private static LocalDateTime end(Map<String, String> slot) {
        LocalDateTime begin = start(slot);
        LocalDateTime end = begin.toLocalDate().atTime(LocalTime.parse(slot.get("endtime")));
        return end.isBefore(begin) ? end.plusDays(1) : end;
    }

    private Map<String, Object> book(Map<String, String> me, Map<String, String> p) {
        Map<String, String> slot = slot(p.get("schedule_id"));
        if (slot == null) {
            return BackendServer.fail("404", "该时段不存在");
        }
        if (!isFree(slot)) {
            return BackendServer.fail("400", "该时段已被预约");
        }
        if (p.getOrDefault("subject_name", "").isEmpty()) {
            return BackendServer.fail("400", "请选择科目");
        }
        Map<String, Object> teacher = teacher(slot.get("teacher_id"));
        String orderId = server.nextOrderId();
        String refused = server.pay(me, Integer.parseInt(slot.get("price")), "预约" + teacher.get("nickname") + "VIP课程",
                "VIP课程", orderId, "direct");
        if (refused != null) {
            return BackendServer.fail("400", refused);
        }
        Map<String, String> r = reserve(me, slot, p.getOrDefault("stage_gid", ""), p.getOrDefault("stage_name", ""),
                p.get("subject_gid"), p.get("subject_name"));
        r.put("order_id", orderId);
        server.message(me.get("user_id"), "你已预约" + teacher.get("nickname") + "老师" + slot.get("date") + " "
                + slot.get("begintime").substring(0, 5) + "的VIP课程");
        return BackendServer.ok(BackendServer.map("id", r.get("id"), "chatroom_id", r.get("chatroom_id")));
    }

    private Map<String, String> slot(String id) {
        for (Map<String, String> s : slots) {
            if (s.get("id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** Books the slot for the user; the lesson gets a chat room of its own. */
    private Map<String, String> reserve(Map<String, String> user, Map<String, String> slot, String stageId, String stageName,
                                        String subjectId, String subjectName) {
        Map<String, String> r = new LinkedHashMap<>();
        String id = String.valueOf(++lastReserve);
        r.put("id", id);
        r.put("schedule_id", slot.get("id"));
        r.put("user_id", user.get("user_id"));
        r.put("teacher_id", slot.get("teacher_id"));
        r.put("stage_id", stageId);
        r.put("stage_name", stageName);
        r.put("subject_id", subjectId);
        r.put("subject_name", subjectName);
        r.put("chatroom_id", String.valueOf(900000 + Integer.parseInt(id)));
        r.put("classroom_record", "");
        r.put("score", "");
        r.put("comment", "");
        r.put("judge_at", "");
        r.put("read", "0");
        r.put("deleted", "");
        reservations.add(r);
        slot.put("reserve_id", id);
        return r;
    }

    private Map<String, String> mine(Map<String, String> me, String field, String value) {
        for (Map<String, String> r : reservations) {
            if (r.get(field).equals(value) && r.get("user_id").equals(me.get("user_id")) && r.get("deleted").isEmpty()) {
                return r;
            }
        }
        return null;
    }

    private Map<String, Object> myReserves(Map<String, String> me, boolean done, Map<String, String> p, String host) {
        LocalDateTime now = LocalDateTime.now();
        List<Object> all = new ArrayList<>();
        for (Map<String, String> r : reservations) {
            Map<String, String> slot = slot(r.get("schedule_id"));
            boolean over = end(slot).isBefore(now);
            if (!r.get("user_id").equals(me.get("user_id")) || !r.get("deleted").isEmpty() || over != done) {
                continue;
            }
            Map<String, Object> teacher = teacher(r.get("teacher_id"));
            List<Map<String, Object>> thread = messages.getOrDefault(r.get("id"), new ArrayList<>());
            Map<String, Object> item = BackendServer.map("id", r.get("id"), "schedule_id", r.get("schedule_id"),
                    "date", slot.get("date"), "begintime", slot.get("begintime"), "endtime", slot.get("endtime"),
                    "teacher_avatar", teacher.get("avatar"), "teacher_name", teacher.get("nickname"),
                    "stage_name", r.get("stage_name"), "subject_name", r.get("subject_name"),
                    "new_msg", thread.size() > Integer.parseInt(r.get("read")) ? "1" : "0",
                    "msg", String.valueOf(thread.size()));
            if (done) {
                String record = r.get("classroom_record");
                item.put("classroom_record", record.isEmpty() || record.startsWith("http") ? record
                        : "http://" + host + "/files/" + record);
                item.put("score", r.get("score"));
            } else {
                item.put("is_over", "0");
                item.put("can_join", now.isBefore(start(slot).minusMinutes(JOIN_EARLY_MINUTES)) ? "0" : "1");
                item.put("chatroom_id", r.get("chatroom_id"));
                item.put("now", now.format(STAMP));
                item.put("cancelable", now.isBefore(start(slot)) ? "1" : "0");
            }
            all.add(item);
        }
        return BackendServer.ok(BackendServer.map("reserve", page(all, p, RESERVE_PAGE),
                "total_page", pages(all.size(), RESERVE_PAGE)));
    }

    /**
     * Cancels a lesson that has not begun (the slot is free again and the coins come back), or removes a
     * finished one from the list. Success is data "".
     */
    private Map<String, Object> cancel(Map<String, String> me, String scheduleId) {
        Map<String, String> r = mine(me, "schedule_id", scheduleId);
        if (r == null) {
            return BackendServer.refuse("预约不存在");
        }
        Map<String, String> slot = slot(scheduleId);
        LocalDateTime now = LocalDateTime.now();
        if (end(slot).isBefore(now)) {
            r.put("deleted", "1");
            return BackendServer.ok("");
        }
        if (!now.isBefore(start(slot))) {
            return BackendServer.refuse("课程已开始，不能取消");
        }
        r.put("deleted", "1");
        slot.put("reserve_id", "");
        Map<String, Object> teacher = teacher(r.get("teacher_id"));
        server.credit(me, Integer.parseInt(slot.get("price")), "取消" + teacher.get("nickname") + "VIP课程退款", "VIP课程退款",
                r.getOrDefault("order_id", ""));
        return BackendServer.ok("");
    }

    private void post(Map<String, String> reserve, Map<String, String> from, String content) {
        messages.computeIfAbsent(reserve.get("id"), k -> new ArrayList<>()).add(BackendServer.map(
                "user_id", from.get("user_id"), "username", from.get("nickname").isEmpty() ? from.get("username") : from.get("nickname"),
                "avatar", from.get("avatar"), "content", content, "created_at", BackendServer.now()));
    }

    private static final String[] LABELS = {"一般", "很好", "非常好"};

    /** With a score: the evaluation of a finished lesson, once. With the id only: reads it back. */
    private Map<String, Object> judge(Map<String, String> me, Map<String, String> p) {
        Map<String, String> r = mine(me, "id", p.get("id"));
        if (r == null) {
            return BackendServer.fail("404", "预约不存在");
        }
        if (!p.containsKey("score") && !p.containsKey("comment")) {
            if (r.get("score").isEmpty()) {
                return BackendServer.fail("404", "暂无评价");
            }
            return BackendServer.ok(BackendServer.map("score", r.get("score"), "label", LABELS[Integer.parseInt(r.get("score"))],
                    "comment", r.get("comment"), "judge_at", r.get("judge_at")));
        }
        if (!end(slot(r.get("schedule_id"))).isBefore(LocalDateTime.now())) {
            return BackendServer.refuse("课程结束后才能评价");
        }
        if (!r.get("score").isEmpty()) {
            return BackendServer.refuse("已评价过该课程");
        }
        String score = p.getOrDefault("score", "");
        if (!score.matches("[012]")) {
            return BackendServer.fail("400", "评分不正确");
        }
        r.put("score", score);
        r.put("comment", p.getOrDefault("comment", ""));
        r.put("judge_at", BackendServer.now());
        return BackendServer.ok("");
    }

    // ---- daily tasks ----

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> taskList(String group) {
        return (List<Map<String, Object>>) ((Map<String, Object>) seed.get("tasks")).get(group);
    }

    private boolean done(Map<String, String> me, Map<String, Object> task, boolean everyday) {
        String type = task.get("type").toString();
        String key = me.get("user_id") + " " + type + (everyday ? " " + LocalDate.now().format(DAY) : "");
        if (!tasksDone.contains(key) && type.equals("profile") && !me.get("nickname").isEmpty()
                && !me.get("schoolname").isEmpty() && !me.get("profile").isEmpty()) {
            reward(me, task, key);
        }
        return tasksDone.contains(key);
    }

    private void reward(Map<String, String> me, Map<String, Object> task, String key) {
        tasksDone.add(key);
        int value = Integer.parseInt(task.get("value").toString());
        server.credit(me, value, "完成任务：" + task.get("label"), "任务奖励", "");
        scores.merge(me.get("user_id") + " " + LocalDate.now().format(DAY), value, Integer::sum);
    }

    private Map<String, Object> tasks(Map<String, String> me, String host) {
        List<Object> groups = new ArrayList<>();
        boolean beginnerLeft = false;
        List<Object> beginner = new ArrayList<>();
        for (Map<String, Object> task : taskList("beginner")) {
            boolean done = done(me, task, false);
            beginnerLeft |= !done;
            beginner.add(taskItem(task, done, host));
        }
        if (beginnerLeft) {
            groups.add(BackendServer.map("name", "新手任务", "lists", beginner));
        }
        List<Object> everyday = new ArrayList<>();
        for (Map<String, Object> task : taskList("everyday")) {
            everyday.add(taskItem(task, done(me, task, true), host));
        }
        groups.add(BackendServer.map("name", "每日任务", "lists", everyday));
        String today = LocalDate.now().format(DAY);
        String checkin = tasksDone.contains(me.get("user_id") + " checkin " + today)
                ? BackendServer.find(taskList("everyday"), "type", "checkin").get("value").toString() : "0";
        return BackendServer.ok(BackendServer.map("today_scores", String.valueOf(scores.getOrDefault(me.get("user_id") + " " + today, 0)),
                "everyday_checkin", checkin, "tasks", groups));
    }

    private static Map<String, Object> taskItem(Map<String, Object> task, boolean done, String host) {
        return BackendServer.map("icon", "http://" + host + "/files/vip_task.png", "label", task.get("label"),
                "value", task.get("value"), "completed", done ? "已完成" : "未完成", "desc", task.get("desc"));
    }

    private Map<String, Object> doTask(Map<String, String> me, String type) {
        Map<String, Object> task = BackendServer.find(taskList("everyday"), "type", type);
        boolean everyday = task != null;
        if (task == null) {
            task = BackendServer.find(taskList("beginner"), "type", type);
        }
        if (task == null || type.equals("profile")) {
            return BackendServer.fail("400", "没有这个任务");
        }
        String key = me.get("user_id") + " " + type + (everyday ? " " + LocalDate.now().format(DAY) : "");
        if (tasksDone.contains(key)) {
            return type.equals("checkin") ? BackendServer.fail("400", "今天已签到") : BackendServer.ok("");
        }
        reward(me, task, key);
        return BackendServer.ok("");
    }

    // ---- paging ----

    private static List<Object> page(List<?> all, Map<String, String> p, int size) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static String pages(int count, int size) {
        return String.valueOf((count + size - 1) / size);
    }
}
