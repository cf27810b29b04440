package cc.jweb.adai.web.system.generator.model.vo;

import java.util.HashMap;

/**
 * 转换与处理的配置：按参数名取值
 */
public class Config extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    /**
     * 获取参数值
     *
     * @param name 参数名
     * @param <T>  返回类型
     * @return 参数值
     */
    @SuppressWarnings("unchecked")
    public <T> T getConfig(String name) {
        return (T) get(name);
    }
}
