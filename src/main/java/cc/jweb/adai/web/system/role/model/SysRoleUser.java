/*
 * Maps a row of sys_role_user, which pairs a user_id with a role_id under its own key ru_id, to an
 * active-record model. Each accessor reads or writes the record's column map by column name, and
 * setters return this for chaining.
 */
package cc.jweb.adai.web.system.role.model;

import cc.jweb.boot.annotation.Column;

import com.jfinal.plugin.activerecord.IBean;

import io.jboot.db.annotation.Table;
import io.jboot.db.model.JbootModel;

//数据表名
@Table(tableName = "sys_role_user", primaryKey = "ru_id")
public class SysRoleUser extends JbootModel<SysRoleUser> implements IBean {
    /**
     * Shared query instance for sys_role_user; new rows are created with new SysRoleUser().
     */
    public static final SysRoleUser dao = new SysRoleUser().dao();
    private static final long serialVersionUID = -1601437064458L;
    @Column(field = "user_id")
    private java.lang.Integer userId;
    @Column(field = "role_id")
    private java.lang.Integer roleId;
    @Column(field = "ru_id")
    private java.lang.Integer ruId;

    public java.lang.Integer getUserId() {
        return get("user_id");
    }

    public SysRoleUser setUserId(java.lang.Integer userId) {
        set("user_id", userId);
        return this;
    }

    public java.lang.Integer getRoleId() {
        return get("role_id");
    }

    public SysRoleUser setRoleId(java.lang.Integer roleId) {
        set("role_id", roleId);
        return this;
    }

    public java.lang.Integer getRuId() {
        // Yields null until the key is loaded from the table or set explicitly.
        return get("ru_id");
    }

    public SysRoleUser setRuId(java.lang.Integer ruId) {
        set("ru_id", ruId);
        return this;
    }

}
