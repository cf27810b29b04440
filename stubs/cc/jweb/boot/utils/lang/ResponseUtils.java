/*
 * Stand-in for the framework class cc.jweb.boot.utils.lang.ResponseUtils.
 */
package cc.jweb.boot.utils.lang;

import cn.hutool.core.net.URLEncodeUtil;

import javax.servlet.http.HttpServletRequest;

public class ResponseUtils {

    /**
     * 下载文件的 Content-disposition 头，文件名以 UTF-8 编码，浏览器均可解码
     */
    public static String getDownloadFileNameHeader(HttpServletRequest request, String fileName) {
        String encoded = URLEncodeUtil.encode(fileName);
        return "attachment; filename=\"" + encoded + "\"; filename*=UTF-8''" + encoded;
    }
}
