-- The program's tables (MariaDB). setup.sh loads this file.
CREATE TABLE IF NOT EXISTS sys_dic (
  dic_id INT AUTO_INCREMENT PRIMARY KEY,
  dic_pid INT,
  dic_code VARCHAR(64),
  dic_name VARCHAR(128),
  dic_value VARCHAR(255),
  create_datetime DATETIME,
  is_enable TINYINT(1),
  order_no INT
) COMMENT '数字字典表';

CREATE TABLE IF NOT EXISTS sys_file (
  file_id VARCHAR(32) PRIMARY KEY COMMENT '文件编号',
  file_type VARCHAR(32) NOT NULL COMMENT '文件类型',
  file_name VARCHAR(128) NOT NULL COMMENT '文件名',
  file_suffix VARCHAR(32) COMMENT '后缀名',
  file_path VARCHAR(128) NOT NULL COMMENT '文件路径',
  file_size BIGINT NOT NULL DEFAULT 0 COMMENT '文件大小',
  create_datetime DATETIME NOT NULL COMMENT '创建时间'
) COMMENT '文件管理表';

CREATE TABLE IF NOT EXISTS sys_role (
  role_id INT AUTO_INCREMENT PRIMARY KEY,
  role_pid INT,
  role_name VARCHAR(64),
  role_key VARCHAR(64),
  create_datetime DATETIME
);

CREATE TABLE IF NOT EXISTS sys_role_oper (
  ro_id VARCHAR(32) PRIMARY KEY,
  oper_id INT,
  role_id INT
);

CREATE TABLE IF NOT EXISTS sys_role_user (
  ru_id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  role_id INT
);

CREATE TABLE IF NOT EXISTS sys_log (
  log_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  log_status INT,
  log_ip VARCHAR(64),
  log_url VARCHAR(255),
  log_content TEXT,
  log_category VARCHAR(64),
  log_datetime DATETIME,
  user_id INT
);

CREATE TABLE IF NOT EXISTS sys_table_model (
  table_id INT AUTO_INCREMENT PRIMARY KEY,
  table_key VARCHAR(64),
  table_name VARCHAR(128),
  model_package VARCHAR(255),
  create_datetime DATETIME
);

CREATE TABLE IF NOT EXISTS sys_field_model (
  field_id INT AUTO_INCREMENT PRIMARY KEY,
  table_id INT,
  field_name VARCHAR(128),
  field_key VARCHAR(64),
  field_type VARCHAR(32),
  field_length INT,
  decimal_point INT,
  order_no INT,
  is_primary INT,
  is_nullable INT,
  field_config TEXT,
  field_order VARCHAR(32),
  field_default VARCHAR(255),
  create_datetime DATETIME
);

CREATE TABLE IF NOT EXISTS cms_catalog (
  catalog_id VARCHAR(32) PRIMARY KEY COMMENT '栏目编号',
  catalog_name VARCHAR(64) NOT NULL COMMENT '栏目名称'
) COMMENT '栏目';

CREATE TABLE IF NOT EXISTS cms_article (
  article_id VARCHAR(32) PRIMARY KEY COMMENT '文章编号',
  catalog_id VARCHAR(32) NOT NULL COMMENT '所在栏目',
  article_type VARCHAR(24) NOT NULL COMMENT '文章类型',
  article_title VARCHAR(128) NOT NULL COMMENT '标题',
  article_subtitle VARCHAR(512) COMMENT '副标题',
  source VARCHAR(128) COMMENT '来源',
  author VARCHAR(32) NOT NULL COMMENT '作者',
  thumbnail VARCHAR(128) COMMENT '缩略图',
  create_datetime DATETIME NOT NULL COMMENT '创建时间',
  modify_datetime DATETIME COMMENT '修改时间',
  view_count INT NOT NULL DEFAULT 0 COMMENT '浏览次数'
) COMMENT '栏目文章';

-- The catalogs that the article form picks from (no screen of this program edits them).
INSERT IGNORE INTO cms_catalog (catalog_id, catalog_name) VALUES ('1', '新闻'), ('2', '公告');
