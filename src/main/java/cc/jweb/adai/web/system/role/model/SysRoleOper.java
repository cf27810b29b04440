/*
 * Maps a row of sys_role_oper, which holds a role_id and an oper_id, to a plain active-record
 * model keyed by ro_id. Getters and setters go through the record's column map by column name.
 */
package cc.jweb.adai.web.system.role.model;

import cc.jweb.boot.annotation.Column;

import com.jfinal.plugin.activerecord.Model;

import io.jboot.db.annotation.Table;

//数据表名
@Table(tableName = "sys_role_oper", primaryKey = "ro_id")
public class SysRoleOper extends Model<SysRoleOper> {
    /**
     * Shared query instance for sys_role_oper; this model derives from Model directly, unlike the
     * JbootModel-based role models.
     */
    public static final SysRoleOper dao = new SysRoleOper().dao();
    private static final long serialVersionUID = -1601437048482L;
    @Column(field = "oper_id")
    private java.lang.Integer operId;
    @Column(field = "role_id")
    private java.lang.Integer roleId;
    @Column(field = "ro_id")
    private java.lang.String roId;

    public java.lang.Integer getOperId() {
        return get("oper_id");
    }

    public SysRoleOper setOperId(java.lang.Integer operId) {
        set("oper_id", operId);
        return this;
    }

    public java.lang.Integer getRoleId() {
        return get("role_id");
    }

    public SysRoleOper setRoleId(java.lang.Integer roleId) {
        set("role_id", roleId);
        return this;
    }

    public java.lang.String getRoId() {
        // ro_id is handled as a String here, while both other id columns are Integer.
        return get("ro_id");
    }

    public SysRoleOper setRoId(java.lang.String roId) {
        set("ro_id", roId);
        return this;
    }

}
