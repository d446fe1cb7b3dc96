package backend;

import java.util.Map;

/**
 * The live class's endpoints (whiteboard): the upload token for a photo put on the board. The
 * class timer reads /v1/server-time, which the core answers.
 */
final class LiveEndpoints implements BackendServer.Endpoints {

    private final BackendServer server;

    LiveEndpoints(BackendServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p, Map<String, String> me, String host) {
        switch (path) {
            case "/v1/upload-token":
                if (me == null) {
                    return BackendServer.fail("401", "请先登录");
                }
                return BackendServer.ok(server.uploads.issue(p.getOrDefault("bucket", "file"), p.getOrDefault("ext", "")));
            default:
                return null;
        }
    }
}
