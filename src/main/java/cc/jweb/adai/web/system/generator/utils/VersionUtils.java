/*
 * Compares dot-separated version strings segment by segment. Segments made only of digits compare
 * by value, and any other segment compares as text. When all shared segments are equal, the
 * version with more segments is the greater one.
 */
package cc.jweb.adai.web.system.generator.utils;

import java.math.BigInteger;

/**
 * 版本比较工具类
 */
public class VersionUtils {
    /**
     * 比较版本号
     * @param version1 参数1
     * @param version2 参数2
     * @return 相等返回0，小于返回负数，大于返回正数
     */
    public static int compareVersion(String version1, String version2) {
        String[] version1s = version1.split("\\.");
        String[] version2s = version2.split("\\.");
        // The longer array is moved into version1s so the loop runs over the longer one; exchange
        // remembers the swap so the sign can be flipped back.
        boolean exchange = false;
        if (version2s.length > version1s.length) {
            String[] temp = version1s;
            version1s = version2s;
            version2s = temp;
            exchange = true;
        }
        for (int i = 0; i < version1s.length; i++) {
            //参数1
            String num1 = version1s[i];
            if (version2s.length <= i) {
                //段数多的版本号更大，例如 1.1.1 与 1.1 返回大于
                return exchange ? -1: 1;
            }
            //参数2
            String num2 = version2s[i];
            int result = compareNumber(num1, num2);
            if (result != 0 ) {
                // Flipping undoes the swap: for "1.10" and "1.9.1" the arrays are swapped, "10" vs
                // "9" gives -1 in swapped order, and the call returns 1.
                return exchange ? -result : result;
            }
        }
        return 0;
    }

    // 纯数字段按数值比较，避免 1.10 被判为小于 1.9
    private static int compareNumber(String num1, String num2) {
        // String.compareTo can return any magnitude, so callers should test only the sign;
        // BigInteger handles digit strings of any length without overflow.
        if (num1.matches("\\d+") && num2.matches("\\d+")) {
            return new BigInteger(num1).compareTo(new BigInteger(num2));
        }
        return num1.compareTo(num2);
    }

    /**
     * Prints true for each case whose result matches the expected sign value.
     */
    public static void main(String[] args) {
        //基本校验
        System.out.println(compareVersion("1.0.3.1", "1.0.3.1") == 0);
        System.out.println(compareVersion("1.0.3.1", "1.0.3.2") == -1);
        System.out.println(compareVersion("1.0.3.2", "1.0.3.1") == 1);
        System.out.println(compareVersion("1.0.3.2", "1.0.3") == 1);
        System.out.println(compareVersion("1.0.3", "1.0.3") == 0);
        System.out.println(compareVersion("1.0.3", "1.0.3.1") == -1);

        //其它场景
        System.out.println(compareVersion("1.0.2.1", "1.0.3.1") == -1); //小于
        System.out.println(compareVersion("1.0.4.1", "1.0.3.1") == 1); //大于
    }
}
