package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The old question square (ProblemStudentActivity): every asked question, read from the question store of
 * QuestionEndpoints, filtered by grade, subject and question type, in pages after a cursor; and the question
 * types of the filter (backend/seed_square.json). Old-style replies: apiStatus next to "info" / "question_type".
 */
class SquareEndpoints implements BackendServer.Endpoints {

    private final BackendServer server;
    private final Map<String, Object> seed;

    @SuppressWarnings("unchecked")
    SquareEndpoints(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(
                SquareEndpoints.class.getClassLoader().getResourceAsStream("backend/seed_square.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p, Map<String, String> me, String host) {
        switch (path) {
            case "/v1/ask-square":
                return square(p);
            case "/v1/question-type":
                return OldEndpoints.done("question_type", BackendServer.list(seed, "questionTypes"));
            default:
                return null;
        }
    }

    /**
     * order_type "1": questions still waiting for an answer, "2": all by reward (highest first), "3": solved ones;
     * newest first within. page_type "2" gives the rows after the one named by page_flag (and page_reward).
     */
    private Map<String, Object> square(Map<String, String> p) {
        String order = p.getOrDefault("order_type", "1");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : questions()) {
            boolean solved = "1".equals(q.get("replies"));
            if (matches(p, "grade_id", q) && matches(p, "subject_id", q) && matches(p, "question_type_id", q)
                    && ("2".equals(order) || "3".equals(order) == solved)) {
                rows.add(q);
            }
        }
        Comparator<Map<String, Object>> newest = Comparator.comparing(q -> -number(q.get("question_id")));
        rows.sort("2".equals(order) ? Comparator.<Map<String, Object>>comparingInt(q -> -number(q.get("reward")))
                .thenComparing(newest) : newest);
        int from = 0;
        if ("2".equals(p.get("page_type"))) {
            from = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).get("question_id").equals(p.get("page_flag"))) {
                    from = i + 1;
                    break;
                }
            }
        }
        int size = number(p.getOrDefault("page_size", "15"));
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> q : rows.subList(from, Math.min(rows.size(), from + size))) {
            Map<String, Object> row = new LinkedHashMap<>(q);
            // the list rows read attach_info as a JSON text
            row.put("attach_info", new Gson().toJson(Collections.singletonList(q.get("attach_info"))));
            row.put("question_type_name", typeName((String) q.get("question_type_id")));
            info.add(row);
        }
        return OldEndpoints.done("info", info);
    }

    /** An empty filter, or "0" (the "all" entry of the grade and subject lists), lets every question through. */
    private static boolean matches(Map<String, String> p, String key, Map<String, Object> q) {
        String wanted = p.getOrDefault(key, "");
        return wanted.isEmpty() || "0".equals(wanted) || wanted.equals(q.get(key));
    }

    private String typeName(String id) {
        for (Map<String, Object> type : BackendServer.list(seed, "questionTypes")) {
            if (type.get("question_type_id").equals(id)) {
                return (String) type.get("question_type_name");
            }
        }
        return "";
    }

    private static int number(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<Map<String, Object>> questions() {
        for (BackendServer.Endpoints area : server.areas) {
            if (area instanceof QuestionEndpoints) {
                return ((QuestionEndpoints) area).questions;
            }
        }
        return new ArrayList<>();
    }
}
