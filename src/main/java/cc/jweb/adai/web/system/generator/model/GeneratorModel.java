/*
 * Maps one row of the sys_generator_model table, holding an id, a name, a template id and a JSON
 * config text, and turns that text into a GeneratorConfig. Getters and setters go through the
 * record's attribute map by column name, and setters return this so calls can be chained.
 * toGeneratorConfig parses the text with a shared Gson instance. In that instance, MapTypeAdapter
 * reads any value declared as Map<String, Object> so that JSON numbers come back as Integer, Long
 * or Double rather than always Double.
 */
package cc.jweb.adai.web.system.generator.model;

import cc.jweb.adai.web.system.generator.model.code.GeneratorConfig;
import cc.jweb.boot.annotation.Column;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.jboot.db.annotation.Table;
import io.jboot.db.model.JbootModel;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Table(tableName = "sys_generator_model", primaryKey = "generator_id")
public class GeneratorModel extends JbootModel<GeneratorModel> {
    /**
     * Shared dao instance, used for queries rather than for holding row data.
     */
    public static final GeneratorModel dao = new GeneratorModel().dao();
    private static final long serialVersionUID = -1595214825779L;

    /**
     * Reads a JSON value recursively into List, LinkedTreeMap, String, Number, Boolean or null, so
     * nested arrays and objects get the same number handling at every depth.
     */
    public static class MapTypeAdapter extends TypeAdapter<Object> {
        /**
         * Plain Gson Object adapter, used only for writing, so output is the same as with default
         * Gson.
         */
        private TypeAdapter<Object> defaultAdapter = new Gson().getAdapter(Object.class);

        @Override
        public Object read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;
                case BEGIN_OBJECT:
                    // LinkedTreeMap keeps keys in document order; a repeated key overwrites the
                    // earlier value, so the last one wins.
                    Map<String, Object> map = new LinkedTreeMap<String, Object>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;
                case STRING:
                    return in.nextString();
                case NUMBER:

                    /**
                     * 改写数字的处理逻辑，将数字值分为整型与浮点型。
                     */
                    String temp = in.nextString();
                    // Numbers without a "." are returned as integers: "3" gives Integer 3,
                    // "3000000000" and "-3000000000" give Long, "1e3" gives Integer 1000 and "1e20" gives Double.
                    // "2.0" stays Double 2.0.
                    double dbNum = Double.parseDouble(temp);

                    //浮点数
                    if(temp.contains(".")) {
                        return dbNum;
                    }

                    //超过了long的范围，返回Double
                    if(dbNum > Long.MAX_VALUE || dbNum < Long.MIN_VALUE) {
                        return dbNum;
                    }

                    //判断是否为长整型，按原文精确解析
                    if(dbNum > Integer.MAX_VALUE || dbNum < Integer.MIN_VALUE) {
                        try {
                            // Parses the original text exactly, so digits beyond double precision
                            // are kept. "9223372036854775808" parses to a double equal to
                            // Long.MAX_VALUE, passes the range check above, then fails
                            // longValueExact and falls back to Double.
                            return new BigDecimal(temp).longValueExact();
                        } catch (ArithmeticException e) {
                            return dbNum;
                        }
                    }

                    // Values inside the int range end here, truncated by the cast.
                    return (int) dbNum;
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    // Reached for end-of-array, end-of-object, name or end-of-document tokens,
                    // which a well-formed value never starts with.
                    throw new IllegalStateException();
            }
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            defaultAdapter.write(out, value);
        }
    }

    //解决gson在parse小数时转成小数位为0的double问题
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new MapTypeAdapter())
            .create();

    /**
     * The annotated fields are never read by the accessors below; the values live in the model's
     * attribute map under these column names.
     */
    @Column(field = "generator_id")
    private int generatorId;
    @Column(field = "generator_name")
    private String generatorName;
    @Column(field = "template_id")
    private String templateId;
    @Column(field = "generator_config")
    private String generatorConfig;

    public int getGeneratorId() {
        // Unboxed to int, so the generator_id attribute must be present when this is called.
        return this.get("generator_id");
    }

    public GeneratorModel setGeneratorId(int generatorId) {
        set("generator_id", generatorId);
        return this;
    }

    public String getGeneratorName() {
        return this.get("generator_name");
    }

    public GeneratorModel setGeneratorName(String generatorName) {
        set("generator_name", generatorName);
        return this;
    }
    public String getTemplateId() {
        return this.get("template_id");
    }

    public GeneratorModel setTemplateId(String templateId) {
        set("template_id", templateId);
        return this;
    }

    public String getGeneratorConfig() {
        return this.get("generator_config");
    }

    public GeneratorModel setGeneratorConfig(String generatorConfig) {
        set("generator_config", generatorConfig);
        return this;
    }

    /**
     * 解析config字段为 GeneratorConfig 对象
     * @return config对象
     */
    public GeneratorConfig toGeneratorConfig() {
        GeneratorConfig generatorConfig = null;
        try {
            // Gson returns null for a null or empty config text, and a malformed text throws; both
            // cases end in the default object below.
            generatorConfig = gson.fromJson(getGeneratorConfig(), GeneratorConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ensures the caller never receives null; an empty GeneratorConfig stands in when the
        // config cannot be read.
        if (generatorConfig == null) {
            generatorConfig = new GeneratorConfig();
        }
        return generatorConfig;
    }

}
