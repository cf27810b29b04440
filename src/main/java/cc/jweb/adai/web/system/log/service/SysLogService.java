package cc.jweb.adai.web.system.log.service;

import cc.jweb.adai.web.system.sys.model.SysLog;

import com.jfinal.core.Controller;

import io.jboot.utils.RequestUtil;
import io.jboot.web.controller.JbootControllerContext;

import java.util.Date;

/**
 * 系统日志服务
 */
public class SysLogService {

    public static final SysLogService service = new SysLogService();

    /**
     * 记录系统日志（无分类）
     *
     * @param status  状态，1 成功，0 失败
     * @param content 日志内容
     */
    public void setSyslog(int status, String content) {
        setSyslog(null, status, content);
    }

    /**
     * 记录系统日志；在请求中调用时，同时记下请求的 IP 与 URL
     *
     * @param category 日志分类
     * @param status   状态，1 成功，0 失败
     * @param content  日志内容
     */
    public void setSyslog(String category, int status, String content) {
        SysLog sysLog = new SysLog().setLogCategory(category).setLogStatus(status).setLogContent(content).setLogDatetime(new Date());
        Controller controller = JbootControllerContext.get();
        if (controller != null) {
            sysLog.setLogIp(RequestUtil.getIpAddress(controller.getRequest()));
            sysLog.setLogUrl(controller.getRequest().getRequestURI());
        }
        sysLog.save();
    }
}
