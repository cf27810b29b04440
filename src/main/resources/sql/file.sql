### 文件（gid 28）
### _valueKey_ 是控制器已核对过的列名
#define fileWhere()
where 1 = 1
#if(_filters_.file_name) and file_name like concat('%', #para(_filters_.file_name), '%') #end
#if(_filters_.file_type) and file_type = #para(_filters_.file_type) #end
#if(_values_) and #(_valueKey_) in (#for(v : _values_)#(for.first ? "" : ",")#para(v)#end) #end
#end

#namespace("gid-28-tno-1-coms.sdfasdf.sys_file")

#sql("queryPageList")
select * from sys_file
#@fileWhere()
order by create_datetime desc
#end

#sql("count")
select count(*) from sys_file
#@fileWhere()
#end

#end
