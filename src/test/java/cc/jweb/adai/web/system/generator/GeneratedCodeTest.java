/*
 * Takes a generated model through its whole life over HTTP: generate it, preview it, list and
 * download its files, compile it, start and stop a test server on the classes, and deploy it. A
 * second test checks refused paths and failures on a model whose code was never generated. Files
 * are checked under target/generated and target/deploy, so the tests depend on the output and
 * deploy paths being configured there.
 */
package cc.jweb.adai.web.system.generator;

import static cc.jweb.adai.web.system.generator.TableModelControllerTest.T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.jweb.adai.web.WebTestBase;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class GeneratedCodeTest extends WebTestBase {

    /**
     * Path of the generated source relative to the table's output directory, as the file routes
     * report it.
     */
    static final String PATH = "/src/com/demo/model/CmsCatalog.java";

    @Test
    public void generatePreviewDownloadCompileRunAndDeploy() throws Exception {
        int tableId = TableModelControllerTest.createCatalogModel("code-" + System.nanoTime());
        assertEquals(true, json(T + "generateCode", "table_id", tableId).get("success"));
        // The preview page embeds the table id in its script.
        assertTrue(text(T + "preview", "table_id", tableId).contains("var tid = '" + tableId + "'"));
        assertTrue(text(T + "xceApi", "table_id", tableId, "oper", "list").contains("\"path\":\"" + PATH + "\""));

        String source = (String) json(T + "previewFile", "tid", tableId, "path", PATH).get("data");
        // The source must carry the package, the table annotation with catalog_id as primary key,
        // the field comment, annotation and type in the template's layout, and a setter that
        // returns the class.
        assertTrue(source, source.contains("package com.demo.model;") && source.contains("@Table(tableName = \"cms_catalog\", primaryKey = \"catalog_id\")")
                && source.contains("     * 名称\n     */\n    @Column(field = \"catalog_name\")\n    private java.lang.String catalogName;")
                && source.contains("public CmsCatalog setCatalogName(java.lang.String catalogName) {"));
        // With ISO-8859-1 the UTF-8 bytes of the file are decoded one byte per char, which this
        // re-decoding of the same text reproduces.
        assertEquals(new String(source.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1),
                json(T + "previewFile", "tid", tableId, "path", PATH, "charset", "ISO-8859-1").get("data"));

        HttpURLConnection file = request(T + "xceApi", "table_id", tableId, "oper", "content", "path", PATH);
        // The attachment header gives the name both plainly and in the RFC 5987 UTF-8 form.
        assertEquals("attachment; filename=\"CmsCatalog.java\"; filename*=UTF-8''CmsCatalog.java", file.getHeaderField("Content-disposition"));
        assertEquals(source, IOUtils.toString(file.getInputStream(), StandardCharsets.UTF_8));
        HttpURLConnection zip = request(T + "download", "table_id", tableId);
        assertTrue(zip.getHeaderField("Content-Disposition").contains("code-"));
        // Zip entry names drop the leading slash of PATH.
        assertEquals(PATH.substring(1), new ZipInputStream(zip.getInputStream()).getNextEntry().getName());

        assertEquals(true, json(T + "compile", "table_id", tableId).get("success"));
        // The relative path resolves against the test's working directory.
        assertTrue(new File("target/generated/" + tableId + "/classes/com/demo/model/CmsCatalog.class").isFile());

        // Gson returns the port as a Double, so it is read through Number.
        int port = ((Number) json(T + "startWeb", "table_id", tableId).get("port")).intValue();
        try {
            assertEquals(200, waitForPage("http://localhost:" + port + "/home/dashboard"));
            assertTrue(text(T + "codePage", "table_id", tableId, "port", port).contains("运行中"));
        } finally {
            // Stopping in finally ends the child JVM even when an assertion above fails.
            assertEquals(true, json(T + "stopWeb", "port", port).get("success"));
        }
        assertTrue(text(T + "codePage", "table_id", tableId, "port", port).contains("未运行"));
        // A second stop finds no process for the port and reports failure.
        assertEquals(false, json(T + "stopWeb", "port", port).get("success"));

        assertEquals(true, json(T + "deploy", "table_id", tableId).get("success"));
        // PATH.substring(4) drops /src, so the deployed file is
        // target/deploy/com/demo/model/CmsCatalog.java.
        assertEquals(source, IOUtils.toString(new File("target/deploy" + PATH.substring(4)).toURI(), StandardCharsets.UTF_8));
    }

    private static int waitForPage(String url) throws InterruptedException {
        // Up to 120 tries half a second apart, about a minute. A connection error means the child
        // is not up yet, and -1 means it never answered.
        for (int i = 0; i < 120; i++) {
            try {
                return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
            } catch (Exception notYetUp) {
                Thread.sleep(500);
            }
        }
        return -1;
    }

    @Test
    public void refusedPathsAndFailures() throws Exception {
        int tableId = TableModelControllerTest.createCatalogModel("refuse-" + System.nanoTime());
        assertEquals("无效的文件路径！", json(T + "previewFile", "tid", tableId, "path", "/../pom.xml").get("message"));
        // Without tid the preview parameters are invalid.
        assertEquals("无效的预览参数！", json(T + "previewFile", "path", PATH).get("message"));
        // The model exists but nothing was generated, so reading PATH fails with an IO error, and
        // deploy below has no src to copy.
        assertEquals("文件读取IO异常！", json(T + "previewFile", "tid", tableId, "path", PATH).get("message"));
        // The path is checked against the table's src folder, so climbing out of it is refused.
        Map<String, Object> traversal = json(T + "xceApi", "table_id", tableId, "oper", "content", "path", "/src/../../pom.xml");
        assertEquals(false, traversal.get("success"));
        assertEquals("路径不正确！", traversal.get("message"));
        assertEquals("找不到文件！", json(T + "xceApi", "table_id", tableId, "oper", "content", "path", PATH).get("message"));
        assertEquals("未知操作！", json(T + "xceApi", "table_id", tableId).get("message"));
        assertEquals(false, json(T + "deploy", "table_id", tableId).get("success"));
    }
}
