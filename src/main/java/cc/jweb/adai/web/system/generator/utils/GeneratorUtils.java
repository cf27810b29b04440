/*
 * Helpers for the generated code; here, turning list-page request parameters into query filters.
 */
package cc.jweb.adai.web.system.generator.utils;

import cc.jweb.boot.utils.lang.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成代码所用的工具类
 */
public class GeneratorUtils {

    /**
     * 解析列表页的查询条件：非空的 filter_&lt;列名&gt; 参数，以列名为键
     *
     * @param params 请求参数
     * @return 查询条件
     */
    public static Map<String, Object> parseFilterParams(Map<String, Object> params) {
        Map<String, Object> filters = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Example: filter_author=Tom becomes author=Tom. A filter_title that is blank or null
            // is dropped, and keys without the prefix are ignored.
            if (entry.getKey().startsWith("filter_") && entry.getValue() != null && StringUtils.isNotBlank(entry.getValue().toString())) {
                filters.put(entry.getKey().substring("filter_".length()), entry.getValue());
            }
        }
        return filters;
    }
}
