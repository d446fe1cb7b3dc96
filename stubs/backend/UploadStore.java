package backend;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the upload storage (Qiniu) behind com.qiniu.android.storage.UploadManager: upload
 * tokens given out by the app server for one file name each, the multipart POST /upload that
 * UploadManager sends, and the stored files, served back by BackendServer at /files/<key>.
 */
final class UploadStore {

    /** upload token -> the file name (key) it allows */
    private final Map<String, String> tokens = new HashMap<>();
    /** key -> bytes */
    private final Map<String, byte[]> files = new HashMap<>();

    /** A token for one new file of the bucket, with the extension asked for; its key is given with it. */
    synchronized Map<String, Object> issue(String bucket, String ext) {
        String key = bucket + "-" + UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, key);
        return BackendServer.map("token", token, "filename", key);
    }

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    /**
     * The upload: fields "token", "key", "x:..." and "file". Answers as the storage does: the key
     * and the custom "x:" fields, or an "error" with a status other than 200.
     */
    synchronized Reply upload(byte[] body, String contentType) {
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return new Reply(400, BackendServer.map("error", "not multipart"));
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so the file's bytes survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String allowed = tokens.get(fields.getOrDefault("token", ""));
        if (allowed == null) {
            return new Reply(401, BackendServer.map("error", "bad token"));
        }
        String key = fields.getOrDefault("key", allowed);
        if (!key.equals(allowed)) {
            return new Reply(403, BackendServer.map("error", "key doesn't match with scope"));
        }
        if (file == null || file.length == 0) {
            return new Reply(400, BackendServer.map("error", "file is empty"));
        }
        files.put(key, file);
        // The token is dropped after one upload here, unlike Qiniu, where an upload token stays
        // valid for more uploads until its deadline.
        tokens.remove(fields.get("token"));
        // Only the key and the "x:" fields come back, while Qiniu's default reply also carries the
        // file's hash.
        Map<String, Object> answer = BackendServer.map("key", key);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getKey().startsWith("x:")) {
                answer.put(field.getKey(), field.getValue());
            }
        }
        return new Reply(200, answer);
    }

    static final class Reply {
        final int status;
        final Map<String, Object> json;

        Reply(int status, Map<String, Object> json) {
            this.status = status;
            this.json = json;
        }
    }
}
