package cc.jweb.adai.web.system.generator.service.dataprocess;

import cc.jweb.adai.web.system.generator.model.vo.Config;
import cc.jweb.adai.web.system.generator.model.vo.ConfigParam;

/**
 * 数据处理接口,在模板中功能完不成时，可以配置数据处理类，进行自定义逻辑处理，只需实现{@link DataProcess}接口，并将
 * 类名配置到模板即可实现自定义逻辑处理
 */
public interface DataProcess extends ConfigParam {
    /**
     * 处理对象
     * @param in 输入对象
     * @param config 配置参数
     * @return 处理之后对象
     */
    <T> T process(Object in, Config config) throws Exception ;

    /**
     * 获取配置说明
     * @return 配置说明
     */
    String getConfigDesc();

}
