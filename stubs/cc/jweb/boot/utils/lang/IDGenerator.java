/*
 * Stand-in for the framework class cc.jweb.boot.utils.lang.IDGenerator; hutool makes the Snowflake id.
 */
package cc.jweb.boot.utils.lang;

import cn.hutool.core.util.IdUtil;

public class IDGenerator {

    /**
     * 表 table 的下一个编号（Snowflake 算法）
     */
    public static String nextId(String table, String type) {
        return IdUtil.getSnowflakeNextIdStr();
    }
}
