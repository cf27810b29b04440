package cc.jweb.adai.web.system.generator.model.vo;

import java.util.List;

/**
 * 配置参数
 */
public interface ConfigParam {
    /**
     * 获取参数列表
     * @return 参数列表
     */
    List<ConfigElement> getConfigParams();
}
