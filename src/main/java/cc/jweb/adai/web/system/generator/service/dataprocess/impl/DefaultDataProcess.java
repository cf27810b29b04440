package cc.jweb.adai.web.system.generator.service.dataprocess.impl;

import cc.jweb.adai.web.system.generator.model.vo.Config;
import cc.jweb.adai.web.system.generator.model.vo.ConfigElement;
import cc.jweb.adai.web.system.generator.service.dataprocess.DataProcess;

import java.util.List;

/**
 * 默认数据处理
 */
public class DefaultDataProcess implements DataProcess {

    /**
     * 处理对象
     *
     * @param in     输入对象
     * @param config 配置参数
     * @return 处理之后的对象
     */
    @Override
    public Object process(Object in, Config config) throws Exception {
        // Passes the input through unchanged, null included. The config is not read.
        return in;
    }

    /**
     * 获取配置说明
     *
     * @return 配置说明
     */
    @Override
    public String getConfigDesc() {
        return "默认数据处理类";
    }

    /**
     * 获取参数列表
     *
     * @return 参数列表
     */
    @Override
    public List<ConfigElement> getConfigParams() {
        // Returns null rather than an empty list because there are no configurable parameters.
        return null;
    }
}
