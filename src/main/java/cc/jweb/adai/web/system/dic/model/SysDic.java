/*
 * Maps rows of the sys_dic table, keyed by dic_id, to an ActiveRecord model. The getters and
 * setters never touch the annotated private fields; they read and write the model's attribute map
 * by column name. Each setter returns this, so calls can be chained, for example new
 * SysDic().setDicCode(c).setDicName(n).
 */
package cc.jweb.adai.web.system.dic.model;

import cc.jweb.boot.annotation.Column;

import com.jfinal.plugin.activerecord.IBean;

import io.jboot.db.annotation.Table;
import io.jboot.db.model.JbootModel;

/**
 * @Description: 数字字典表
 */
@Table(tableName = "sys_dic", primaryKey = "dic_id")
public class SysDic extends JbootModel<SysDic> implements IBean {

	private static final long serialVersionUID = -1602743807526L;

	/**
	 * Shared instance for running queries; row values belong on instances created with new.
	 */
	public static final SysDic dao = new SysDic().dao();

	/**
	 * 字典ID
	 */
	@Column(field = "dic_id")
	private Integer dicId;

	/**
	 * 字典父ID
	 */
	@Column(field = "dic_pid")
	private Integer dicPid;

	/**
	 * 字典Code
	 */
	@Column(field = "dic_code")
	private String dicCode;

	/**
	 * 字典Name
	 */
	@Column(field = "dic_name")
	private String dicName;

	/**
	 * 字典Value
	 */
	@Column(field = "dic_value")
	private String dicValue;

	/**
	 * 创建时间
	 */
	@Column(field = "create_datetime")
	private java.util.Date createDatetime;

	/**
	 * 是否启用
	 */
	@Column(field = "is_enable")
	private java.lang.Boolean isEnable;

	/**
	 * 序号
	 */
	@Column(field = "order_no")
	private Integer orderNo;

	public Integer getDicId() {
		return get("dic_id");
	}

	public SysDic setDicId(Integer dicId) {
		set("dic_id", dicId);
		return this;
	}

	public Integer getDicPid() {
		return get("dic_pid");
	}

	public SysDic setDicPid(Integer dicPid) {
		set("dic_pid", dicPid);
		return this;
	}

	public String getDicCode() {
		return get("dic_code");
	}

	public SysDic setDicCode(String dicCode) {
		set("dic_code", dicCode);
		return this;
	}

	public String getDicName() {
		return get("dic_name");
	}

	public SysDic setDicName(String dicName) {
		set("dic_name", dicName);
		return this;
	}

	public String getDicValue() {
		return get("dic_value");
	}

	public SysDic setDicValue(String dicValue) {
		set("dic_value", dicValue);
		return this;
	}

	public java.util.Date getCreateDatetime() {
		return get("create_datetime");
	}

	public SysDic setCreateDatetime(java.util.Date createDatetime) {
		set("create_datetime", createDatetime);
		return this;
	}

	/**
	 * The column may hold an Integer or a Boolean. An Integer counts as true only when it equals
	 * 1, so 0 and 2 both give false. A Boolean is returned unchanged, and a missing value gives
	 * null.
	 */
	public Boolean getIsEnable() {
		Object o = get("is_enable");
		if(o instanceof java.lang.Integer) {
			java.lang.Integer b = get("is_enable");
			return b != null && b == 1;
		}
		return get("is_enable");
	}

	/**
	 * Stores 1 or 0 rather than the Boolean, which getIsEnable maps back; a null argument throws
	 * NullPointerException on unboxing.
	 */
	public SysDic setIsEnable(Boolean isEnable) {
		set("is_enable", isEnable ? 1 : 0);
		return this;
	}

	public Integer getOrderNo() {
		return get("order_no");
	}

	public SysDic setOrderNo(Integer orderNo) {
		set("order_no", orderNo);
		return this;
	}


}
