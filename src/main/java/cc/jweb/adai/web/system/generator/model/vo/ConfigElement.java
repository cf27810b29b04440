/*
 * Holds one configuration parameter as a title, a name and a value, all set once by the
 * constructor and never changed.
 */
package cc.jweb.adai.web.system.generator.model.vo;

/**
 * 配置参数项
 */
public class ConfigElement {

    /**
     * 标题
     */
    private final String title;

    /**
     * 参数名
     */
    private final String name;

    /**
     * 参数值
     */
    private final Object value;

    public ConfigElement(String title, String name, Object value) {
        this.title = title;
        this.name = name;
        this.value = value;
    }
}
