### 栏目文章（gid 25）
### _valueKey_ 是控制器已核对过的列名
#define articleWhere()
where 1 = 1
#if(_filters_.article_title) and article_title like concat('%', #para(_filters_.article_title), '%') #end
#if(_filters_.catalog_id) and catalog_id = #para(_filters_.catalog_id) #end
#if(_values_) and #(_valueKey_) in (#for(v : _values_)#(for.first ? "" : ",")#para(v)#end) #end
#end

#namespace("gid-25-tno-1-com.test.article.cms_article")

#sql("queryPageList")
select * from cms_article
#@articleWhere()
order by create_datetime desc
#end

#sql("count")
select count(*) from cms_article
#@articleWhere()
#end

#sql("catalog_id_cms_catalog_list")
select * from cms_catalog
#if(catalog_ids) where catalog_id in (#for(id : catalog_ids)#(for.first ? "" : ",")#para(id)#end) #end
order by catalog_id
#end

#sql("catalog_id_cms_catalog_count")
select count(*) from cms_catalog
#end

#end
