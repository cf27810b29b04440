/*
 * Converts an input object to a Date by parsing its string form with a pattern taken from the
 * Config entry named dateFormatString. getConfigParams advertises that single entry so callers
 * know which parameter to supply.
 */
package cc.jweb.adai.web.system.generator.service.converter.type;

import cc.jweb.adai.web.system.generator.model.vo.Config;
import cc.jweb.adai.web.system.generator.model.vo.ConfigElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 字符串数据转换为日期
 */
public class String2DateConverter implements Converter {
    /**
     * Key shared by the advertised parameter list and the lookup in convert; the two must stay the
     * same string.
     */
    public static String FORMAT_STRING_CONFIG_NAME = "dateFormatString";

    /**
     * 参数列表
     */
    private List<ConfigElement> configElementList = null;

    {
        // Instance initializer, so each converter builds its own one-element parameter list.
        configElementList = new ArrayList<>();
        configElementList.add(new ConfigElement("时间格式化字符串",
                FORMAT_STRING_CONFIG_NAME, null));
    }

    /**
     * 类型转换
     *
     * @param in     输入对象
     * @param config 转换参数
     * @return 转换之后的对象
     */
    @Override
    public Date convert(Object in, Config config) throws Exception {
        Date date = null;
        // A null input or config gives null instead of an exception.
        if (in != null && config != null) {
            //解析时间解析参数
            String formatString = config.getConfig(FORMAT_STRING_CONFIG_NAME);
            // A missing or blank pattern also gives null; the input is not parsed at all.
            if (null != formatString && formatString.trim().length() > 0) {
                // A new formatter is built for each call, so no formatter state is shared between
                // calls.
                SimpleDateFormat sdf = new SimpleDateFormat(formatString);
                // Throws ParseException if the start of the text does not match the pattern; with
                // "yyyy-MM-dd", "2020-01-05" parses.
                date = sdf.parse(in.toString());
            }
        }
        return date;
    }

    /**
     * 获取转换器描述
     *
     * @return 转换器描述
     */
    @Override
    public String getConverterDesc() {
        return "字段串转时间类型转换器，转换参数：" + FORMAT_STRING_CONFIG_NAME;
    }

    /**
     * 获取参数列表
     *
     * @return 参数列表
     */
    @Override
    public List<ConfigElement> getConfigParams() {
        List<ConfigElement> list = new ArrayList<>();
        // Returns a copy, so callers cannot alter the converter's own list.
        list.addAll(this.configElementList);
        return list;
    }
}
