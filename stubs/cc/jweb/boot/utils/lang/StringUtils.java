/*
 * Stand-in for the framework class cc.jweb.boot.utils.lang.StringUtils. isBlank and join are
 * commons-lang3's own.
 */
package cc.jweb.boot.utils.lang;

public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * 数组中有一个元素不为空白时为 true
     */
    public static boolean isNotBlank(Object[] values) {
        if (values != null) {
            for (Object value : values) {
                if (value != null && isNotBlank(value.toString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
