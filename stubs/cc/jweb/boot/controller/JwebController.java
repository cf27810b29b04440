/*
 * Stand-in for the framework class cc.jweb.boot.controller.JwebController, written from its callers in
 * this program. It hands on to Jboot's JbootController and JFinal's model injection.
 */
package cc.jweb.boot.controller;

import cc.jweb.boot.common.exception.ParameterValidationException;
import cc.jweb.boot.common.lang.Result;

import com.jfinal.aop.Before;
import com.jfinal.aop.Interceptor;
import com.jfinal.aop.Invocation;
import com.jfinal.core.NotAction;

import io.jboot.web.controller.JbootController;

import java.util.HashMap;
import java.util.Map;

/**
 * 控制器基类
 */
@Before(JwebController.ParameterValidationInterceptor.class)
public class JwebController extends JbootController {

    /**
     * 请求参数（每个参数取第一个值），page 与 limit 为数字，缺省时为 1 与 10
     */
    @NotAction
    public Map<String, Object> getPageParamsPlus() {
        Map<String, Object> params = new HashMap<>(getParas());
        params.put("page", getParaToInt("page", 1));
        params.put("limit", getParaToInt("limit", 10));
        return params;
    }

    /**
     * 以与列同名的请求参数填充 Model，其他参数忽略
     */
    @NotAction
    public <T> T getColumnModel(Class<T> modelClass) {
        return getModel(modelClass, "", true);
    }

    /**
     * 参数校验失败时以 {"success": false, "message": ...} 应答；它在方法上的拦截器（如 Tx）之外，事务已回滚
     */
    public static class ParameterValidationInterceptor implements Interceptor {
        @Override
        public void intercept(Invocation inv) {
            try {
                inv.invoke();
            } catch (ParameterValidationException e) {
                inv.getController().renderJson(new Result(false, e.getMessage()));
            }
        }
    }
}
