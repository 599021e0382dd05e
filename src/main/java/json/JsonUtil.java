/*
 * One Gson instance serves every call, because Gson keeps no per-call state and may be shared
 * between threads.
 */
package json;

import com.google.gson.Gson;

/**
 * Parses the JSON texts the cameras push (e.g. {"cmd":"3020","status":1}) into beans.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        // Malformed text makes Gson throw JsonSyntaxException, and null text returns null.
        return GSON.fromJson(json, type);
    }
}
