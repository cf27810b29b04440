/*
 * Maps rows of the sys_file table, keyed by the String column file_id, to an ActiveRecord model
 * that records a stored file's name, type, suffix, path, size and creation time. Like the other
 * models, the getters and setters go through the model's attribute map by column name, not through
 * the annotated private fields, and each setter returns this so calls can be chained.
 */
package cc.jweb.adai.web.system.file.model;

import cc.jweb.boot.annotation.Column;

import com.jfinal.plugin.activerecord.Model;

import io.jboot.db.annotation.Table;

/**
 * 文件管理表
 */
@Table(tableName = "sys_file", primaryKey = "file_id")
public class SysFile extends Model<SysFile> {

	/**
	 * Shared query instance created when the class loads; use it for finds, and use new instances
	 * to hold or save row data.
	 */
	public static final SysFile dao = new SysFile().dao();

	private static final long serialVersionUID = -1604036630984L;

	/**
	 * 文件ID
	 */
	@Column(field = "file_id")
	private String fileId;

	/**
	 * 文件类型
	 */
	@Column(field = "file_type")
	private String fileType;

	/**
	 * 文件名称
	 */
	@Column(field = "file_name")
	private String fileName;

	/**
	 * 文件后缀
	 */
	@Column(field = "file_suffix")
	private String fileSuffix;

	/**
	 * 文件路径
	 */
	@Column(field = "file_path")
	private String filePath;

	/**
	 * 文件大小
	 */
	@Column(field = "file_size")
	private Long fileSize;

	/**
	 * 创建时间
	 */
	@Column(field = "create_datetime")
	private java.util.Date createDatetime;


	public String getFileId() {
		return get("file_id");
	}

	public SysFile setFileId(String fileId) {
		set("file_id", fileId);
		return this;
	}

	public String getFileType() {
		return get("file_type");
	}

	public SysFile setFileType(String fileType) {
		set("file_type", fileType);
		return this;
	}

	public String getFileName() {
		return get("file_name");
	}

	public SysFile setFileName(String fileName) {
		set("file_name", fileName);
		return this;
	}

	public String getFileSuffix() {
		return get("file_suffix");
	}

	public SysFile setFileSuffix(String fileSuffix) {
		set("file_suffix", fileSuffix);
		return this;
	}

	public String getFilePath() {
		return get("file_path");
	}

	public SysFile setFilePath(String filePath) {
		set("file_path", filePath);
		return this;
	}

	/**
	 * get casts whatever object the row holds to Long at the call site, so a size column read as
	 * another numeric type raises ClassCastException here.
	 */
	public Long getFileSize() {
		return get("file_size");
	}

	public SysFile setFileSize(Long fileSize) {
		set("file_size", fileSize);
		return this;
	}

	public java.util.Date getCreateDatetime() {
		return get("create_datetime");
	}

	public SysFile setCreateDatetime(java.util.Date createDatetime) {
		set("create_datetime", createDatetime);
		return this;
	}


}
