### 代码生成器：表模型，以及本数据库的表与字段
### 表 table_key 的字段；表模型 table_id 已保存的字段带上其 field_id 与设置
#define fieldWhere()
where c.TABLE_SCHEMA = database() and c.TABLE_NAME = #para(table_key)
#if(field_keys) and c.COLUMN_NAME in (#for(key : field_keys)#(for.first ? "" : ",")#para(key)#end) #end
#end

#namespace("sys_table_model")

#sql("queryPageList")
select * from sys_table_model
#if(table_ids) where table_id in (#for(id : table_ids)#(for.first ? "" : ",")#para(id)#end) #end
order by table_id desc
#end

#sql("count")
select count(*) from sys_table_model
#end

#sql("table_list")
select TABLE_NAME, TABLE_COMMENT from information_schema.TABLES where TABLE_SCHEMA = database()
#if(table_keys) and TABLE_NAME in (#for(key : table_keys)#(for.first ? "" : ",")#para(key)#end) #end
order by TABLE_NAME
#end

#sql("table_count")
select count(*) from information_schema.TABLES where TABLE_SCHEMA = database()
#end

#sql("field_list")
select c.COLUMN_NAME, c.COLUMN_COMMENT, c.DATA_TYPE, c.COLUMN_KEY, c.IS_NULLABLE, c.COLUMN_DEFAULT, f.field_id,
  coalesce(f.field_key, c.COLUMN_NAME) as field_key,
  coalesce(f.field_name, nullif(c.COLUMN_COMMENT, ''), c.COLUMN_NAME) as field_name,
  coalesce(f.field_type, c.DATA_TYPE) as field_type,
  coalesce(f.field_length, c.CHARACTER_MAXIMUM_LENGTH, c.NUMERIC_PRECISION) as field_length,
  coalesce(f.decimal_point, c.NUMERIC_SCALE) as decimal_point,
  coalesce(f.order_no, c.ORDINAL_POSITION) as order_no,
  coalesce(f.is_primary, c.COLUMN_KEY = 'PRI') as is_primary,
  coalesce(f.is_nullable, c.IS_NULLABLE = 'YES') as is_nullable,
  if(f.field_id is null, c.COLUMN_DEFAULT, f.field_default) as field_default,
  f.field_config, f.field_order
from information_schema.COLUMNS c
left join sys_field_model f on f.table_id = #para(table_id ?? null) and f.field_key = c.COLUMN_NAME
#@fieldWhere()
order by c.ORDINAL_POSITION
#end

#sql("field_list_count")
select count(*) from information_schema.COLUMNS c
#@fieldWhere()
#end

#end
