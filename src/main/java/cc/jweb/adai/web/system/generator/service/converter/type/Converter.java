package cc.jweb.adai.web.system.generator.service.converter.type;

import cc.jweb.adai.web.system.generator.model.vo.Config;
import cc.jweb.adai.web.system.generator.model.vo.ConfigParam;

/**
 * The caller picks the result type T, so a mismatch surfaces as ClassCastException at the
 * assignment.
 */
public interface Converter extends ConfigParam {
    /**
     * 类型转换
     * @param in 输入对象
     * @param config 转换参数
     * @param <T> 返回类型
     * @return 转换之后的对象
     */
    <T> T convert(Object in, Config config) throws Exception;

    /**
     * 获取转换器描述
     * @return 转换器描述
     */
    String getConverterDesc();
}
