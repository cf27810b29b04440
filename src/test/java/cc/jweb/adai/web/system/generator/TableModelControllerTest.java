/*
 * Tests the generator's table-model routes: page rendering, saving a model with its fields,
 * editing and dropping fields, listing, deleting, and reading database tables and columns.
 * createCatalogModel is also used by the other generator tests to get a fresh model. Each test
 * tags its names with nanoTime so runs over a shared database do not collide.
 */
package cc.jweb.adai.web.system.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.jweb.adai.web.WebTestBase;

import com.jfinal.plugin.activerecord.Db;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TableModelControllerTest extends WebTestBase {

    /**
     * Route prefix, shared with GeneratedCodeTest through a static import.
     */
    static final String T = "/generator/table/";

    /** Saves a table model of cms_catalog with both its columns as new rows, as the edit form posts them. */
    public static int createCatalogModel(String name) throws Exception {
        // Each field's inputs end in a per-row id, here negative for rows not yet saved.
        // is_primary=on flags catalog_id as the primary key.
        assertEquals(true, json(T + "save", "table_id", "", "table_key", "cms_catalog", "table_name", name, "model_package", "com.demo.model",
                "field_id_-1", "-1", "field_key_-1", "catalog_id", "field_name_-1", "编号", "field_type_-1", "varchar", "order_no_-1", "1", "is_primary_-1", "on",
                "field_id_-2", "-2", "field_key_-2", "catalog_name", "field_name_-2", "名称", "field_type_-2", "varchar", "order_no_-2", "2").get("success"));
        // The caller's nanoTime makes the name unique, so the lookup by name finds only this
        // model.
        return Db.queryInt("select table_id from sys_table_model where table_name = ?", name);
    }

    @Test
    public void pagesRender() throws Exception {
        assertTrue(text("/generator/table").contains("listPage('/generator/table/'"));
        assertTrue(text(T + "editPage").contains("name=\"table_id\" value=\"\""));
        // The field config page echoes the posted field key, the per-id textarea name and the
        // config text.
        String config = text(T + "fieldConfigPage", "field_id", "-3", "field_key", "catalog_name", "field_config", "width=10", "other", "x");
        assertTrue(config.contains("catalog_name") && config.contains("field_config_-3") && config.contains(">width=10</textarea>"));
    }

    @Test
    public void createReopenEditDropAndDelete() throws Exception {
        String name = "catalog-" + System.nanoTime();
        int tableId = createCatalogModel(name);
        assertTrue(text(T + "editPage", "table_id", tableId).contains(name));

        // Reopened, the form's field list carries the saved rows under their ids.
        List<Map<String, Object>> fields = data(json(T + "dbFieldList", "table_key", "cms_catalog", "table_id", tableId));
        assertEquals("catalog_id", fields.get(0).get("field_key"));
        // Read as a long so the id prints without .0 when it is joined into the field input names
        // below.
        long idField = ((Number) fields.get(0).get("field_id")).longValue();
        assertEquals("名称", fields.get(1).get("field_name"));

        // catalog_name is no longer posted, so its row goes; catalog_id is updated in place.
        assertEquals(true, json(T + "save", "table_id", tableId, "table_key", "cms_catalog", "table_name", name, "model_package", "com.demo.model",
                "field_id_" + idField, idField, "field_key_" + idField, "catalog_id", "field_name_" + idField, "栏目编号").get("success"));
        assertEquals(1L, (long) Db.queryLong("select count(*) from sys_field_model where table_id = ?", tableId));
        assertEquals("栏目编号", Db.queryStr("select field_name from sys_field_model where field_id = ?", idField));
        // field_default, left unposted, is stored as the string NULL.
        assertEquals("NULL", Db.queryStr("select field_default from sys_field_model where field_id = ?", idField));
        // Two successful save logs mention this name with URL /generator/table/save: the create
        // and the edit.
        assertEquals(2L, (long) Db.queryLong("select count(*) from sys_log where log_content like ? and log_status = 1 and log_url = ?", "%" + name + "%", T + "save"));

        // list: a page, or only the posted ids
        Map<String, Object> page = json(T + "list", "page", 1, "limit", 1);
        assertEquals(1, data(page).size());
        // count is the total number of rows in sys_table_model, not the page size, and arrives as
        // a Double.
        assertEquals(Db.queryLong("select count(*) from sys_table_model").doubleValue(), page.get("count"));
        // values restricts the list to the posted table ids.
        List<Map<String, Object>> byValues = data(json(T + "list", "values", tableId));
        assertEquals(name, byValues.get(0).get("table_name"));
        assertEquals(1, byValues.size());
    }

    @Test
    public void deleteRemovesTheModelsWithTheirFields() throws Exception {
        int first = createCatalogModel("delete-a-" + System.nanoTime());
        int second = createCatalogModel("delete-b-" + System.nanoTime());
        // Repeating ids posts both values in one request.
        assertEquals(true, json(T + "delete", "ids", first, "ids", second).get("success"));
        assertEquals(0L, (long) Db.queryLong("select count(*) from sys_field_model where table_id in (?, ?)", first, second));
        assertNull(Db.findById("sys_table_model", "table_id", first));
        // The log names the deleted ids joined by a comma, followed by 】成功.
        assertEquals(1L, (long) Db.queryLong("select count(*) from sys_log where log_content like ?", "%id:" + first + "," + second + "】成功%"));
        // A delete with no ids still reports success.
        assertEquals(true, json(T + "delete").get("success"));
    }

    @Test
    public void databaseTablesAndColumns() throws Exception {
        // Tables come back in the posted order. Each title is the name, followed by the table
        // comment in parentheses when it has one.
        List<Map<String, Object>> tables = data(json(T + "dbTableList", "values", "cms_catalog", "values", "sys_role"));
        assertEquals("cms_catalog(栏目)", tables.get(0).get("TABLE_TITLE"));
        assertEquals("sys_role", tables.get(1).get("TABLE_TITLE"));
        // Page 2 of size 3 is full, so the schema has at least six tables.
        Map<String, Object> page = json(T + "dbTableList", "page", 2, "limit", 3);
        assertEquals(3, data(page).size());
        assertEquals(Db.queryLong("select count(*) from information_schema.TABLES where TABLE_SCHEMA = database()").doubleValue(), page.get("count"));

        // limit does not cut the column list: all 11 columns of cms_article come back.
        List<Map<String, Object>> columns = data(json(T + "dbFieldList", "table_key", "cms_article", "limit", 2));
        assertEquals(11, columns.size());
        // The first column, article_id, is flagged primary as 1, read by Gson as 1.0.
        assertEquals(1.0, columns.get(0).get("is_primary"));
        assertEquals("标题", columns.get(3).get("field_name"));
        List<Map<String, Object>> byValues = data(json(T + "dbFieldList", "table_key", "cms_article", "values", "author"));
        assertEquals(1, byValues.size());
        // values picks the author column only, whose length is 32.
        assertEquals(32.0, byValues.get(0).get("field_length"));
    }
}
