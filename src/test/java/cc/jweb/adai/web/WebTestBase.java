/*
 * Shares one running program among all test classes in the JVM and gives them helpers to POST
 * forms over HTTP. text builds on request and reads the body, json builds on text, and data picks
 * the list out of a json result.
 */
package cc.jweb.adai.web;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;

/**
 * Starts the program once, as its main class does, on the port that the build sets, and calls its
 * routes over HTTP.
 */
public abstract class WebTestBase {

    /**
     * Set as a system property by the build; without it the URL ends in null.
     */
    protected static final String BASE = "http://localhost:" + System.getProperty("undertow.port");

    /**
     * Static and read only inside a synchronized method, so Application.main runs once even when
     * several test classes each trigger the class setup.
     */
    private static boolean started;

    @BeforeClass
    public static synchronized void startProgram() {
        if (!started) {
            Application.main(new String[0]);
            started = true;
        }
    }

    /** POSTs the key/value pairs as a form. */
    protected static HttpURLConnection request(String path, Object... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // keyValues alternates keys and values, and an odd count throws on the last key. Repeated
        // keys are kept, so ("ids", 1, "ids", 2) posts ids=1&ids=2.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i].toString(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(keyValues[i + 1].toString(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        // Writing to the output stream makes HttpURLConnection send a POST, even when the form is
        // empty.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        return connection;
    }

    protected static String text(String path, Object... keyValues) throws IOException {
        HttpURLConnection connection = request(path, keyValues);
        // For 4xx and 5xx codes the body is read from the error stream, so error pages come back
        // as text instead of throwing.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return IOUtils.toString(in, StandardCharsets.UTF_8);
    }

    protected static Map<String, Object> json(String path, Object... keyValues) throws IOException {
        // Gson reads untyped JSON numbers as Double, so callers compare numbers as doubles or go
        // through Number.
        return new Gson().fromJson(text(path, keyValues), new TypeToken<Map<String, Object>>() {}.getType());
    }

    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> data(Map<String, Object> result) {
        return (List<Map<String, Object>>) result.get("data");
    }
}
