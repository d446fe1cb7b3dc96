package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.list;
import static backend.BackendServer.map;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Questions: upload tokens, the asking price, asking (paid in coins), the detail, answers and
 * follow-ups, favourites, my questions (asker or answerer), confirming, deleting and evaluating an answer.
 * Reference data (default prices, evaluation options) comes from backend/seed_questions.json.
 */
class QuestionEndpoints implements BackendServer.Endpoints {
    private static final int PAGE_SIZE = 10;

    private final BackendServer server;
    private final Map<String, Object> seed;
    /** Questions, newest first. */
    final List<Map<String, Object>> questions = new ArrayList<>();
    /** user_id -> ids of the questions the user keeps as favourites. */
    private final Map<String, Set<String>> favourites = new HashMap<>();
    /** user_id -> ids of the questions the answerer removed from his list. */
    private final Map<String, Set<String>> hidden = new HashMap<>();
    private int lastQuestion;

    @SuppressWarnings("unchecked")
    QuestionEndpoints(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(
                QuestionEndpoints.class.getClassLoader().getResourceAsStream("backend/seed_questions.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Map.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p, Map<String, String> me, String host) {
        if (path.startsWith("/v1/ask/")) {
            return detail(path.substring("/v1/ask/".length()), me);
        }
        switch (path) {
            case "/v1/coin-default":
            case "/v1/ask-submit":
            case "/v1/ask":
            case "/v1/answer":
            case "/v1/favorite-alt/create":
            case "/v1/favorite-alt/cancel":
            case "/v1/my-ask-answer":
            case "/v1/ask-confirm":
            case "/v1/answer-evaluation":
            case "/v1/answer-evaluation/submit":
                break;
            default:
                return null;
        }
        if (me == null) {
            return fail("401", "请先登录");
        }
        String uid = me.get("user_id");
        switch (path) {
            case "/v1/coin-default": {
                Object coins = ((Map<?, ?>) seed.get("defaultCoins")).get(p.getOrDefault("module", ""));
                return coins == null ? fail("400", "未知的模块") : ok(map("defaultCoins", coins));
            }
            case "/v1/ask-submit":
                return submit(p, me);
            case "/v1/ask": {
                Map<String, Object> q = question(p.get("question_id"));
                if (q == null) {
                    return fail("404", "问题不存在");
                }
                if (uid.equals(q.get("published_uid"))) {
                    questions.remove(q);
                } else if (uid.equals(q.get("answer_uid"))) {
                    hidden.computeIfAbsent(uid, k -> new HashSet<>()).add((String) q.get("question_id"));
                } else {
                    return fail("403", "无权删除该问题");
                }
                return ok("");
            }
            case "/v1/answer":
                return answerQuestion(p, me);
            case "/v1/favorite-alt/create":
            case "/v1/favorite-alt/cancel": {
                if (!"ask".equals(p.get("resource_type")) || question(p.get("resource_id")) == null) {
                    return fail("404", "问题不存在");
                }
                Set<String> mine = favourites.computeIfAbsent(uid, k -> new HashSet<>());
                if (path.endsWith("create")) {
                    mine.add(p.get("resource_id"));
                } else {
                    mine.remove(p.get("resource_id"));
                }
                return ok("");
            }
            case "/v1/my-ask-answer":
                return mine(p, me);
            case "/v1/ask-confirm": {
                Map<String, Object> q = questionBy("order_id", p.get("order_id"));
                if (q == null || !uid.equals(q.get("published_uid"))) {
                    return fail("404", "订单不存在");
                }
                if (!"1".equals(q.get("replies"))) {
                    return fail("400", "老师还没有回答");
                }
                if (!"2".equals(q.get("confrim"))) {
                    q.put("confrim", "2");
                    Map<String, String> teacher = server.users.get((String) q.get("answer_uid"));
                    if (teacher != null) {
                        server.credit(teacher, Integer.parseInt((String) q.get("reward")), "回答问题", "答疑", (String) q.get("order_id"));
                    }
                }
                return ok("");
            }
            case "/v1/answer-evaluation":
                return ok(seed.get("evaluationOptions"));
            default: // "/v1/answer-evaluation/submit"
                return evaluate(p, me);
        }
    }

    private Map<String, Object> submit(Map<String, String> p, Map<String, String> me) {
        String gradeId = p.getOrDefault("grade_id", "");
        String subjectId = p.getOrDefault("subject_id", "");
        if (gradeId.isEmpty() || subjectId.isEmpty()) {
            return fail("400", "请选择年级和科目");
        }
        if (p.getOrDefault("question_title", "").isEmpty() && p.getOrDefault("img_url", "").isEmpty()
                && p.getOrDefault("voice_url", "").isEmpty()) {
            return fail("400", "问题内容不能为空");
        }
        for (String key : new String[]{"img_url", "voice_url"}) {
            String file = p.getOrDefault(key, "");
            if (!file.isEmpty() && server.uploaded(file) == null) {
                return fail("400", "附件未上传");
            }
        }
        int reward;
        try {
            reward = Integer.parseInt(p.getOrDefault("reward", ""));
        } catch (NumberFormatException e) {
            return fail("400", "悬赏金额不正确");
        }
        String module = p.getOrDefault("answer_uid", "").isEmpty() ? "ask" : "askSpecify";
        int least = Integer.parseInt((String) ((Map<?, ?>) seed.get("defaultCoins")).get(module));
        if (reward < least || reward > 999) {
            return fail("400", "悬赏金额应在" + least + "到999之间");
        }
        String answerUid = p.getOrDefault("answer_uid", "");
        Map<String, String> teacher = answerUid.isEmpty() ? null : server.users.get(answerUid);
        if (!answerUid.isEmpty() && (teacher == null || !"2".equals(teacher.get("group_id")))) {
            return fail("404", "老师不存在");
        }
        if (teacher == null) {
            // a question put to no one goes to a teacher of its grade, if there is one
            for (Map<String, String> u : server.users.values()) {
                if ("2".equals(u.get("group_id")) && Arrays.asList(u.getOrDefault("grade", "").split(",")).contains(gradeId)) {
                    teacher = u;
                    answerUid = u.get("user_id");
                    break;
                }
            }
        }
        String orderId = server.nextOrderId();
        String refusal = server.pay(me, reward, "提问", "答疑", orderId, "0");
        if (refusal != null) {
            return fail("400", refusal);
        }
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("question_id", String.valueOf(++lastQuestion));
        q.put("order_id", orderId);
        q.put("published_uid", me.get("user_id"));
        q.put("published_username", me.get("username"));
        q.put("published_nickname", me.get("nickname"));
        q.put("published_head", me.get("avatar"));
        q.put("grade_id", gradeId);
        q.put("grade_name", p.getOrDefault("grade_name", ""));
        q.put("subject_id", subjectId);
        q.put("subject_name", p.getOrDefault("subject_name", ""));
        q.put("question_type_id", p.getOrDefault("question_type_id", ""));
        q.put("question_title", p.getOrDefault("question_title", ""));
        q.put("attach_info", attachment(p));
        q.put("reward", String.valueOf(reward));
        q.put("add_time", now());
        // a question with a teacher is his to answer at once; the others wait in the open pool
        q.put("replies", teacher == null ? "0" : "2");
        q.put("answer_uid", teacher == null ? "" : answerUid);
        q.put("answer_username", teacher == null ? "" : teacher.get("username"));
        q.put("answer_nickname", teacher == null ? "" : teacher.get("nickname"));
        q.put("answer_head", teacher == null ? "" : teacher.get("avatar"));
        q.put("answer_add_time", "");
        q.put("question_answer", "");
        q.put("answer_attach_info", attachment(new HashMap<>()));
        q.put("teacher_append_answer", "");
        q.put("teacher_append_answer_datetime", "");
        q.put("classroom_id", "");
        q.put("confrim", "0");
        q.put("s_is_comment", "0");
        q.put("rating", "");
        q.put("comment_time", "");
        q.put("content", "");
        q.put("describe", map("data", new ArrayList<>()));
        questions.add(0, q);
        if (teacher != null) {
            server.message(answerUid, "学生" + me.get("nickname") + "向你提了一个问题,请尽快解答");
        }
        return ok(map("order_sn", orderId, "question_id", q.get("question_id"), "reward", q.get("reward"),
                "coin", String.valueOf(server.coins(me))));
    }

    /** The attachment as the screens read it: imgUrl (also img_url), video_url, voice_url, voice_length. */
    private static Map<String, Object> attachment(Map<String, String> p) {
        return map("imgUrl", p.getOrDefault("img_url", ""), "img_url", p.getOrDefault("img_url", ""),
                "img_size", p.getOrDefault("img_size", ""), "video_url", "",
                "voice_url", p.getOrDefault("voice_url", ""), "voice_size", p.getOrDefault("voice_size", ""),
                "voice_length", p.getOrDefault("voice_length", ""));
    }

    private Map<String, Object> detail(String id, Map<String, String> me) {
        Map<String, Object> q = question(id);
        if (q == null) {
            return fail("404", "问题不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>(q);
        List<Object> attach = new ArrayList<>();
        attach.add(q.get("attach_info"));
        data.put("attach_info", attach);
        data.put("isfav", me != null && favourites.getOrDefault(me.get("user_id"), new HashSet<>()).contains(id) ? "1" : "0");
        return ok(data);
    }

    private Map<String, Object> answerQuestion(Map<String, String> p, Map<String, String> me) {
        Map<String, Object> q = question(p.get("question_id"));
        if (q == null) {
            return fail("404", "问题不存在");
        }
        if (!me.get("user_id").equals(q.get("answer_uid"))) {
            return fail("403", "这个问题不由你来回答");
        }
        String text = p.getOrDefault("question_answer", "");
        if ("3".equals(p.get("post_type"))) {
            if (!"1".equals(q.get("replies"))) {
                return fail("400", "请先回答问题");
            }
            if (text.isEmpty()) {
                return fail("400", "追答内容不能为空");
            }
            if (!"".equals(q.get("teacher_append_answer"))) {
                return fail("400", "已经追答过了");
            }
            q.put("teacher_append_answer", text);
            q.put("teacher_append_answer_datetime", now());
            server.message((String) q.get("published_uid"), "老师" + me.get("nickname") + "追答了你的问题:" + q.get("question_title"));
            return ok("");
        }
        if (!"2".equals(q.get("replies"))) {
            return fail("400", "该问题已回答");
        }
        if (text.isEmpty() && p.getOrDefault("img_url", "").isEmpty() && p.getOrDefault("voice_url", "").isEmpty()) {
            return fail("400", "回答内容不能为空");
        }
        for (String key : new String[]{"img_url", "voice_url"}) {
            String file = p.getOrDefault(key, "");
            if (!file.isEmpty() && server.uploaded(file) == null) {
                return fail("400", "附件未上传");
            }
        }
        q.put("question_answer", text);
        q.put("answer_attach_info", attachment(p));
        q.put("answer_add_time", now());
        q.put("replies", "1");
        server.message((String) q.get("published_uid"), "老师" + me.get("nickname") + "回答了你的问题:" + q.get("question_title"));
        return ok("");
    }

    private Map<String, Object> mine(Map<String, String> p, Map<String, String> me) {
        String uid = me.get("user_id");
        boolean teacher = "2".equals(me.get("group_id"));
        String type = p.getOrDefault("type_id", "1");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            boolean own = teacher ? uid.equals(q.get("answer_uid"))
                    && !hidden.getOrDefault(uid, new HashSet<>()).contains(q.get("question_id"))
                    : uid.equals(q.get("published_uid"));
            boolean solved = "1".equals(q.get("replies"));
            if (own && ("1".equals(type) || "2".equals(type) && !solved || "3".equals(type) && solved
                    || "4".equals(type) && "1".equals(q.get("s_is_comment")))) {
                Map<String, Object> row = new LinkedHashMap<>(q);
                row.put("avatar", q.get("published_head"));
                List<Object> attach = new ArrayList<>();
                attach.add(q.get("attach_info"));
                row.put("attach_info", attach);
                rows.add(row);
            }
        }
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int pages = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Map<String, Object>> items = rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE),
                Math.min(rows.size(), page * PAGE_SIZE));
        // no rows: total_number "" (the lists show their empty view then)
        return ok(map("item", new ArrayList<>(items), "total_number", pages == 0 ? "" : String.valueOf(pages)));
    }

    private Map<String, Object> evaluate(Map<String, String> p, Map<String, String> me) {
        Map<String, Object> q = question(p.get("question_id"));
        if (q == null || !q.get("order_id").equals(p.get("order_id")) || !me.get("user_id").equals(q.get("published_uid"))) {
            return fail("404", "订单不存在");
        }
        if (!"2".equals(q.get("confrim"))) {
            return fail("400", "请先确认问题已解决");
        }
        if ("1".equals(q.get("s_is_comment"))) {
            return fail("400", "已经评价过了");
        }
        int rating;
        try {
            rating = Integer.parseInt(p.getOrDefault("question_rating", ""));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) {
            return fail("400", "请给出1到5星的评分");
        }
        List<Object> lines = new ArrayList<>();
        for (String id : p.getOrDefault("comment_teaching", "").split(",")) {
            for (Map<String, Object> option : list(seed, "evaluationOptions")) {
                if (option.get("id").equals(id)) {
                    lines.add(map("content", option.get("content")));
                }
            }
        }
        if (lines.isEmpty()) {
            return fail("400", "请选择评价内容");
        }
        q.put("rating", String.valueOf(rating));
        q.put("content", p.getOrDefault("content", ""));
        q.put("comment_time", now());
        q.put("describe", map("data", lines));
        q.put("s_is_comment", "1");
        server.message((String) q.get("answer_uid"), "学生" + me.get("nickname") + "评价了你的回答");
        return ok("");
    }

    private Map<String, Object> question(String id) {
        return questionBy("question_id", id);
    }

    private Map<String, Object> questionBy(String field, String value) {
        for (Map<String, Object> q : questions) {
            if (q.get(field).equals(value)) {
                return q;
            }
        }
        return null;
    }
}
