package cc.jweb.adai.web.system.generator.service.dataprocess.impl;

import cc.jweb.adai.web.system.generator.model.vo.Config;
import cc.jweb.adai.web.system.generator.model.vo.ConfigElement;
import cc.jweb.adai.web.system.generator.service.dataprocess.DataProcess;

import java.util.List;

/**
 * HTML过滤
 */
public class HTMLFilter implements DataProcess {

    /**
     * 处理对象
     *
     * @param in     输入对象
     * @param config 配置参数
     * @return 处理之后的对象
     */
    @Override
    public String process(Object in, Config config) throws Exception {
        //todo 添加HTML过滤逻辑
        String filterString = null;
        // The result is the input's toString(). A null input throws NullPointerException, and the
        // config is not read.
        filterString = in.toString();
        return filterString;
    }

    /**
     * 获取配置说明
     *
     * @return 配置说明
     */
    @Override
    public String getConfigDesc() {
        return "HTML过滤";
    }

    /**
     * 获取参数列表
     *
     * @return 参数列表
     */
    @Override
    public List<ConfigElement> getConfigParams() {
        // Returns null rather than an empty list because this processor takes no parameters.
        return null;
    }
}
