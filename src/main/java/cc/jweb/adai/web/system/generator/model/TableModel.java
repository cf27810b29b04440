/*
 * Maps one row of the sys_table_model table, holding an id, a key, a name, a model package and a
 * creation time. Accessors read and write the record's attribute map by column name, and setters
 * return this for chaining.
 */
package cc.jweb.adai.web.system.generator.model;

import cc.jweb.boot.annotation.Column;

import com.jfinal.plugin.activerecord.IBean;

import io.jboot.db.annotation.Table;
import io.jboot.db.model.JbootModel;

import java.util.Date;

@Table(tableName = "sys_table_model", primaryKey = "table_id")
public class TableModel extends JbootModel<TableModel> implements IBean {
    /**
     * Shared dao instance for queries; rows are held in separate instances.
     */
    public static final TableModel dao = new TableModel().dao();
    private static final long serialVersionUID = -1595414825779L;
    /**
     * As in the other models, these annotated fields only name the columns; accessors never use
     * them.
     */
    @Column(field = "table_id")
    private Integer tableId;
    @Column(field = "table_key")
    private String tableKey;
    @Column(field = "table_name")
    private String tableName;
    @Column(field = "model_package")
    private String modelPackage;
    @Column(field = "create_datetime")
    private Date createDatetime;

    public Integer getTableId() {
        // Returns Integer rather than int, so an unset table_id comes back as null instead of
        // failing.
        return this.get("table_id");
    }

    public TableModel setTableId(Integer tableId) {
        set("table_id", tableId);
        return this;
    }
    public String getTableKey() {
        return this.get("table_key");
    }

    public TableModel setTableKey(String tableKey) {
        set("table_key", tableKey);
        return this;
    }

    public String getTableName() {
        return this.get("table_name");
    }

    public TableModel setTableName(String tableName) {
        set("table_name", tableName);
        return this;
    }
    public String getModelPackage() {
        return this.get("model_package");
    }

    public TableModel setModelPackage(String modelPackage) {
        set("model_package", modelPackage);
        return this;
    }

    public Date getCreateDatetime() {
        // Whatever Date subtype the database driver stored is returned as-is through the Date
        // type.
        return this.get("create_datetime");
    }

    public TableModel setCreateDatetime(Date createDatetime) {
        set("create_datetime", createDatetime);
        return this;
    }

}
