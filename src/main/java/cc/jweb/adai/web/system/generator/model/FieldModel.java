/*
 * ActiveRecord model of sys_field_model, with one row per column of a table model, linked to it by
 * table_id. CodeGenerator.generatorModel reads the key, name, type and primary flag of each row
 * through the getters below to build the fields of the generated class.
 */
package cc.jweb.adai.web.system.generator.model;

import cc.jweb.boot.annotation.Column;

import com.jfinal.plugin.activerecord.IBean;

import io.jboot.db.annotation.Table;
import io.jboot.db.model.JbootModel;

import java.util.Date;

/**
 * Rows of sys_field_model keyed by field_id: the fields of a table model.
 */
@Table(tableName = "sys_field_model", primaryKey = "field_id")
public class FieldModel extends JbootModel<FieldModel> implements IBean {
    /**
     * Used only to run queries, never to hold a row.
     */
    public static final FieldModel dao = new FieldModel().dao();
    private static final long serialVersionUID = -1595414825780L;
    @Column(field = "field_id")
    private Integer fieldId;
    @Column(field = "table_id")
    private Integer tableId;
    @Column(field = "field_name")
    private String fieldName;
    /**
     * Database column name; generatorModel camel-cases it into the attribute and accessor names.
     */
    @Column(field = "field_key")
    private String fieldKey;
    /**
     * Database type name; CodeGenerator.javaType maps it case-insensitively to a Java type,
     * falling back to String.
     */
    @Column(field = "field_type")
    private String fieldType;
    @Column(field = "field_length")
    private Integer fieldLength;
    @Column(field = "decimal_point")
    private Integer decimalPoint;
    @Column(field = "order_no")
    private Integer orderNo;
    /**
     * 1 marks a primary-key column; generatorModel compares against Integer 1, so null or any
     * other value means not primary.
     */
    @Column(field = "is_primary")
    private Integer isPrimary;
    @Column(field = "is_nullable")
    private Integer isNullable;
    @Column(field = "field_config")
    private String fieldConfig;
    @Column(field = "field_order")
    private String fieldOrder;
    @Column(field = "field_default")
    private String fieldDefault;
    @Column(field = "create_datetime")
    private Date createDatetime;

    public String getFieldName() {
        return this.get("field_name");
    }

    public String getFieldKey() {
        return this.get("field_key");
    }

    public String getFieldType() {
        return this.get("field_type");
    }

    public Integer getIsPrimary() {
        return this.get("is_primary");
    }

}
