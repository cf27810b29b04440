/*
 * Stand-in for the framework class cc.jweb.boot.db.Db, written from its callers in this program. It
 * extends JFinal's Db, so every other Db call is JFinal's own.
 */
package cc.jweb.boot.db;

import cc.jweb.boot.common.lang.Result;

import com.jfinal.plugin.activerecord.DbKit;
import com.jfinal.plugin.activerecord.SqlPara;

import java.util.Map;

/**
 * 数据库操作
 */
public class Db extends com.jfinal.plugin.activerecord.Db {

    /**
     * 分页查询：sqlKey 模板的一页数据在 DATA_KEY 下，countKey 模板的计数在 LIST_TOTAL_KEY 下
     */
    public static Result paginate(String sqlKey, String countKey, Map<String, Object> params) {
        int page = ((Number) params.get("page")).intValue();
        int limit = ((Number) params.get("limit")).intValue();
        SqlPara sqlPara = getSqlPara(sqlKey, params);
        String pageSql = DbKit.getConfig().getDialect().forPaginate(page, limit, new StringBuilder(sqlPara.getSql()));
        SqlPara countPara = getSqlPara(countKey, params);
        Result result = new Result(true);
        result.setListData(find(pageSql, sqlPara.getPara()));
        result.set(Result.LIST_TOTAL_KEY, queryNumber(countPara.getSql(), countPara.getPara()));
        return result;
    }
}
