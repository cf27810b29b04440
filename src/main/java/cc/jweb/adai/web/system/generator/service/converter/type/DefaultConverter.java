package cc.jweb.adai.web.system.generator.service.converter.type;

import cc.jweb.adai.web.system.generator.model.vo.Config;
import cc.jweb.adai.web.system.generator.model.vo.ConfigElement;

import java.util.List;

/**
 * 默认的类型转换器，直接返回
 */
public class DefaultConverter implements Converter {
    /**
     * 类型转换
     *
     * @param in     输入对象
     * @param config 转换参数
     * @return 转换之后的对象
     */
    @Override
    public Object convert(Object in, Config config) throws Exception {
        // Returns the input as is, null included. The config is ignored.
        return in;
    }

    /**
     * 获取转换器描述
     *
     * @return 转换器描述
     */
    @Override
    public String getConverterDesc() {
        return "默认转换器！";
    }

    /**
     * 获取参数列表
     *
     * @return 参数列表
     */
    @Override
    public List<ConfigElement> getConfigParams() {
        // Returns null rather than an empty list because this converter takes no parameters.
        return null;
    }
}
