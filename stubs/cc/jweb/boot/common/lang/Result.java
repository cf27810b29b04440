/*
 * Stand-in for the framework class cc.jweb.boot.common.lang.Result, written from its callers in this
 * program (the framework itself is not part of this build).
 */
package cc.jweb.boot.common.lang;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 请求结果：一个 map，按原样输出为 JSON
 */
public class Result extends LinkedHashMap<String, Object> {

    public static final String DATA_KEY = "data";

    public static final String LIST_TOTAL_KEY = "total";

    private static final long serialVersionUID = 1L;

    public Result(boolean success) {
        setSuccess(success);
    }

    public Result(boolean success, String message) {
        this(success);
        setMessage(message);
    }

    public Result set(String key, Object value) {
        put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) super.get(key);
    }

    public Result setSuccess(boolean success) {
        return set("success", success);
    }

    public Result setMessage(String message) {
        return set("message", message);
    }

    public Result setData(Object data) {
        return set(DATA_KEY, data);
    }

    public Result setListData(List<?> listData) {
        return set(DATA_KEY, listData);
    }
}
