/*
 * Stand-in for the framework class cc.jweb.boot.utils.gson.GsonUtils.
 */
package cc.jweb.boot.utils.gson;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
