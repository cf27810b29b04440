/*
 * Maps one row of sys_log to an active-record model keyed by a Long log_id. Each row holds a
 * status, client ip, url, content, category, timestamp and user id. Accessors go through the
 * record's column map by column name. Setters return this, so a log entry can be filled in one
 * chained expression.
 */
package cc.jweb.adai.web.system.sys.model;

import cc.jweb.boot.annotation.Column;

import com.jfinal.plugin.activerecord.IBean;

import io.jboot.db.annotation.Table;
import io.jboot.db.model.JbootModel;

//数据表名
@Table(tableName = "sys_log", primaryKey = "log_id")
public class SysLog extends JbootModel<SysLog> implements IBean {
    //成功
    public static final int STATUS_SUCCESS = 1;
    //失败
    public static final int STATUS_FAILURE = 0;
    public static final SysLog dao = new SysLog().dao();
    private static final long serialVersionUID = -1601205763040L;
    @Column(field = "log_status")
    private java.lang.Integer logStatus;
    @Column(field = "log_ip")
    private java.lang.String logIp;
    @Column(field = "log_url")
    private java.lang.String logUrl;
    @Column(field = "log_content")
    private java.lang.String logContent;
    @Column(field = "log_category")
    private java.lang.String logCategory;
    @Column(field = "log_datetime")
    private java.util.Date logDatetime;
    @Column(field = "user_id")
    private java.lang.Integer userId;
    @Column(field = "log_id")
    private java.lang.Long logId;

    public java.lang.Integer getLogStatus() {
        // Returns the boxed Integer, so compare it with equals or after a null check; unboxing a
        // missing status throws NullPointerException.
        return get("log_status");
    }

    /**
     * Values written to log_status are meant to be STATUS_SUCCESS (1) or STATUS_FAILURE (0); the
     * setter does not check the range.
     */
    public SysLog setLogStatus(java.lang.Integer logStatus) {
        set("log_status", logStatus);
        return this;
    }

    public java.lang.String getLogIp() {
        return get("log_ip");
    }

    public SysLog setLogIp(java.lang.String logIp) {
        set("log_ip", logIp);
        return this;
    }

    public java.lang.String getLogUrl() {
        return get("log_url");
    }

    public SysLog setLogUrl(java.lang.String logUrl) {
        set("log_url", logUrl);
        return this;
    }

    public java.lang.String getLogContent() {
        return get("log_content");
    }

    public SysLog setLogContent(java.lang.String logContent) {
        set("log_content", logContent);
        return this;
    }

    public java.lang.String getLogCategory() {
        return get("log_category");
    }

    public SysLog setLogCategory(java.lang.String logCategory) {
        set("log_category", logCategory);
        return this;
    }

    public java.util.Date getLogDatetime() {
        // The Date comes back exactly as held in the column map; no timezone conversion happens
        // here.
        return get("log_datetime");
    }

    public SysLog setLogDatetime(java.util.Date logDatetime) {
        set("log_datetime", logDatetime);
        return this;
    }

    public java.lang.Integer getUserId() {
        return get("user_id");
    }

    public SysLog setUserId(java.lang.Integer userId) {
        set("user_id", userId);
        return this;
    }

    public java.lang.Long getLogId() {
        // log_id is the only Long key among these models; it stays null on a new entry until it is
        // set or loaded.
        return get("log_id");
    }

    public SysLog setLogId(java.lang.Long logId) {
        set("log_id", logId);
        return this;
    }

}
