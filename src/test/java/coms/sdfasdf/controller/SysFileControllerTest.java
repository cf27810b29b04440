package coms.sdfasdf.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.jweb.adai.web.WebTestBase;

import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.Record;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SysFileControllerTest extends WebTestBase {

    static final String F = "/asdfasd/";

    static Map<String, Object> save(String id, String type, String name) throws Exception {
        return json(F + "save", "file_id", id, "file_type", type, "file_name", name, "file_suffix", "", "file_path", "/files/" + name, "file_size", "");
    }

    @Test
    public void pagesRender() throws Exception {
        assertTrue(text("/asdfasd").contains("listPage('/asdfasd/', 'file_id'"));
        assertTrue(text(F + "editPage").contains("name=\"file_id\" value=\"\""));
    }

    @Test
    public void addWithoutTypeEditListAndDelete() throws Exception {
        String tag = "file-" + System.nanoTime();
        assertEquals(true, save("", "", tag + "-a").get("success"));
        save("", "IMAGE", tag + "-b");
        List<Record> rows = Db.find("select * from sys_file where file_name like ? order by file_name", tag + "%");
        assertEquals("OTHER", rows.get(0).getStr("file_type"));
        String a = rows.get(0).getStr("file_id");
        String b = rows.get(1).getStr("file_id");
        assertTrue(text(F + "editPage", "file_id", a).contains("value=\"" + tag + "-a\""));

        assertEquals(true, save(a, "DOC", tag + "-a2").get("success"));
        assertEquals("DOC", Db.findById("sys_file", "file_id", a).getStr("file_type"));
        assertEquals(1, data(json(F + "list", "filter_file_name", tag, "filter_file_type", "IMAGE")).size());
        assertEquals(2.0, json(F + "list", "filter_file_name", tag, "limit", 1).get("count"));
        assertEquals(b, data(json(F + "list", "valueKey", "file_name", "values", tag + "-b")).get(0).get("file_id"));
        assertEquals("回显字段不存在！", json(F + "list", "valueKey", "nope", "values", b).get("message"));
        assertEquals("文件名的长度不能超过128个字符！", save("", "", tag + new String(new char[128]).replace('\0', 'x')).get("message"));

        assertEquals(true, json(F + "delete", "ids", a, "ids", b).get("success"));
        assertEquals(0L, (long) Db.queryLong("select count(*) from sys_file where file_name like ?", tag + "%"));
        assertEquals(3L, (long) Db.queryLong("select count(*) from sys_log where log_category = 'asdfasdfa' and log_status = 1 and log_content like ?", "%" + tag + "%"));
        assertEquals(1L, (long) Db.queryLong("select count(*) from sys_log where log_category = 'asdfasdfa' and log_content = ?", "删除文件【id:" + a + "," + b + "】成功 !"));
        assertEquals(true, json(F + "delete").get("success"));
    }
}
