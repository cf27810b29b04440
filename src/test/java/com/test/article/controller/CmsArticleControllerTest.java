package com.test.article.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.jweb.adai.web.WebTestBase;

import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.Record;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

public class CmsArticleControllerTest extends WebTestBase {

    static final String A = "/article/list/";

    /** Posts every field of the edit form, as the form does. */
    static Map<String, Object> save(String id, String title, String catalogId) throws Exception {
        return json(A + "save", "article_id", id, "catalog_id", catalogId, "article_type", "news", "article_title", title,
                "article_subtitle", "", "source", "", "author", "adai", "thumbnail", "", "view_count", "");
    }

    @Test
    public void pagesRender() throws Exception {
        assertTrue(text("/article/list").contains("listPage('/article/list/', 'article_id'"));
        assertTrue(text(A + "editPage").contains("name=\"article_id\" value=\"\""));
    }

    @Test
    public void addEditListEchoBackAndDelete() throws Exception {
        String tag = "art-" + System.nanoTime();
        assertEquals("保存文章信息成功！", save("", tag + "-one", "1").get("message"));
        save("", tag + "-two", "2");
        List<Record> rows = Db.find("select * from cms_article where article_title like ? order by article_title", tag + "%");
        String one = rows.get(0).getStr("article_id");
        String two = rows.get(1).getStr("article_id");
        assertTrue(one.matches("\\d{15,}"));
        assertNotNull(rows.get(0).get("create_datetime"));
        assertEquals(0, (int) rows.get(0).getInt("view_count"));
        assertTrue(text(A + "editPage", "article_id", one).contains("value=\"" + tag + "-one\""));

        assertEquals(true, save(one, tag + "-one-edited", "1").get("success"));
        Record edited = Db.findById("cms_article", "article_id", one);
        assertEquals(tag + "-one-edited", edited.getStr("article_title"));
        assertNotNull(edited.get("modify_datetime"));
        assertEquals(rows.get(0).getDate("create_datetime"), edited.getDate("create_datetime"));

        Map<String, Object> page = json(A + "list", "filter_article_title", tag, "page", 2, "limit", 1);
        assertEquals(2.0, page.get("count"));
        assertEquals(1, data(page).size());
        assertEquals(1, data(json(A + "list", "filter_article_title", tag, "filter_catalog_id", "1")).size());
        assertEquals(2, data(json(A + "list", "values", one, "values", two)).size());
        assertEquals(two, data(json(A + "list", "valueKey", "article_title", "values", tag + "-two")).get(0).get("article_id"));
        Map<String, Object> unknownKey = json(A + "list", "valueKey", "article_title) or (1=1", "values", "x");
        assertEquals(false, unknownKey.get("success"));
        assertEquals("回显字段不存在！", unknownKey.get("message"));

        assertEquals(true, json(A + "delete", "ids", one, "ids", two).get("success"));
        assertEquals(0L, (long) Db.queryLong("select count(*) from cms_article where article_title like ?", tag + "%"));
        assertEquals(3L, (long) Db.queryLong("select count(*) from sys_log where log_url = ? and log_status = 1 and log_content like ?", A + "save", "%" + tag + "%"));
        assertEquals(1L, (long) Db.queryLong("select count(*) from sys_log where log_url = ? and log_content = ?", A + "delete", "删除文章【id:" + one + "," + two + "】成功 !"));
        assertEquals(true, json(A + "delete").get("success"));
    }

    @Test
    public void titleLongerThan128IsRefusedAndNothingIsSaved() throws Exception {
        String title = StringUtils.repeat("长", 129);
        Map<String, Object> result = save("", title, "1");
        assertEquals(false, result.get("success"));
        assertEquals("标题的长度不能超过128个字符！", result.get("message"));
        assertNull(Db.findFirst("select * from cms_article where article_title = ?", title));
        assertNull(Db.findFirst("select * from sys_log where log_content like ?", "%" + title + "%"));
    }

    @Test
    public void catalogList() throws Exception {
        String url = A + "catalog_id/cms_catalog/list";
        Map<String, Object> page = json(url, "limit", 1);
        assertEquals(2.0, page.get("count"));
        assertEquals("1", data(page).get(0).get("catalog_id"));
        List<Map<String, Object>> byValues = data(json(url, "values", "2"));
        assertEquals(1, byValues.size());
        assertEquals("公告", byValues.get(0).get("catalog_name"));
    }
}
