/*
 * Maps one row of the sys_role table to an active-record model whose primary key is role_id. Its
 * typed getters and chained setters read and write the record's column map by column name.
 */
package cc.jweb.adai.web.system.role.model;

import cc.jweb.boot.annotation.Column;

import com.jfinal.plugin.activerecord.IBean;

import io.jboot.db.annotation.Table;
import io.jboot.db.model.JbootModel;

//数据表名
@Table(tableName = "sys_role", primaryKey = "role_id")
public class SysRole extends JbootModel<SysRole> implements IBean {
    /**
     * Shared instance for running queries against sys_role; rows to insert or update are built as
     * new SysRole instances.
     */
    public static final SysRole dao = new SysRole().dao();
    private static final long serialVersionUID = -1601436285008L;
    @Column(field = "role_pid")
    private java.lang.Integer rolePid;
    @Column(field = "create_datetime")
    private java.util.Date createDatetime;
    @Column(field = "role_name")
    private java.lang.String roleName;
    @Column(field = "role_key")
    private java.lang.String roleKey;
    @Column(field = "role_id")
    private java.lang.Integer roleId;

    public java.lang.Integer getRolePid() {
        // Reads from the record's column map, so it yields null when role_pid was not selected by
        // the query or never set.
        return get("role_pid");
    }

    public SysRole setRolePid(java.lang.Integer rolePid) {
        set("role_pid", rolePid);
        // Returning this lets setters chain, e.g. new SysRole().setRoleName(name).setRoleKey(key),
        // so a row can be filled in one expression.
        return this;
    }

    public java.util.Date getCreateDatetime() {
        return get("create_datetime");
    }

    public SysRole setCreateDatetime(java.util.Date createDatetime) {
        set("create_datetime", createDatetime);
        return this;
    }

    public java.lang.String getRoleName() {
        return get("role_name");
    }

    public SysRole setRoleName(java.lang.String roleName) {
        set("role_name", roleName);
        return this;
    }

    public java.lang.String getRoleKey() {
        return get("role_key");
    }

    public SysRole setRoleKey(java.lang.String roleKey) {
        set("role_key", roleKey);
        return this;
    }

    public java.lang.Integer getRoleId() {
        return get("role_id");
    }

    public SysRole setRoleId(java.lang.Integer roleId) {
        set("role_id", roleId);
        return this;
    }

}
