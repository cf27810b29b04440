/*
 * Turns a table model and its field rows into a Model class source, then compiles it, runs it in a
 * test JVM and deploys it, all under one output directory per table id. generatorModel wipes that
 * directory and renders the source into src. compileCode writes the classes into classes beside
 * it. startTestWeb puts those classes ahead of the program's classpath. deployCode copies src to
 * the deploy path. Each step reads what the one before left on disk, so they only work in that
 * order.
 */
package cc.jweb.adai.web.system.generator.service;

import cc.jweb.adai.web.system.generator.model.FieldModel;
import cc.jweb.adai.web.system.generator.model.TableModel;
import cc.jweb.adai.web.websocket.service.LogWebSocketService;
import cc.jweb.boot.utils.lang.collection.MapUtils;

import cn.hutool.core.util.StrUtil;

import com.jfinal.kit.Kv;
import com.jfinal.template.Engine;

import io.jboot.Jboot;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.tools.ToolProvider;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 代码生成器：按表模型生成 Model 代码，并编译、试运行与部署生成的代码
 */
public class CodeGenerator {

    private static final Logger logger = LoggerFactory.getLogger(CodeGenerator.class);

    /**
     * One engine, loading templates from the classpath, shared by every generation call.
     */
    private static final Engine engine = Engine.create("generator").setToClassPathSourceFactory();

    /**
     * 表模型的代码输出目录：jweb.generator.outputPath 下以表模型编号命名的目录
     */
    public static String getCodeOutputPath(TableModel tableModel) {
        // Example: with the default outputPath and table id 7, this is generated/7 resolved
        // against the working directory and made absolute.
        return new File(Jboot.configValue("jweb.generator.outputPath", "generated"), String.valueOf(tableModel.getTableId())).getAbsolutePath();
    }

    /**
     * 模板的输出目录，即代码输出目录
     */
    public static String getModelTemplateOutputFilePath(TableModel tableModel) {
        return getCodeOutputPath(tableModel);
    }

    /**
     * 代码输出目录下的目录：src 为生成的源码，classes 为编译结果
     */
    private static File outputFolder(TableModel tableModel, String name) {
        return new File(getCodeOutputPath(tableModel), name);
    }

    /**
     * 生成 Model 代码到 &lt;输出目录&gt;/src/&lt;包路径&gt;/&lt;类名&gt;.java，原有输出先被删除
     */
    public static void generatorModel(TableModel tableModel, List<FieldModel> fieldModels) throws IOException {
        // Example: table key cms_catalog gives class name CmsCatalog.
        String className = StrUtil.upperFirst(StrUtil.toCamelCase(tableModel.getTableKey()));
        List<Map<String, Object>> fields = new ArrayList<>();
        List<String> primaryKeys = new ArrayList<>();
        for (FieldModel fieldModel : fieldModels) {
            // Example: field key catalog_name gives attribute catalogName and accessor suffix
            // CatalogName.
            String attrName = StrUtil.toCamelCase(fieldModel.getFieldKey());
            fields.add(MapUtils.of("key", fieldModel.getFieldKey(), "name", fieldModel.getFieldName(), "type", javaType(fieldModel.getFieldType()),
                    "attr", attrName, "method", StrUtil.upperFirst(attrName)));
            // Comparing from Integer.valueOf(1) tolerates a null flag. Several primary fields are
            // joined with commas below, and no primary field leaves primaryKey empty.
            if (Integer.valueOf(1).equals(fieldModel.getIsPrimary())) {
                primaryKeys.add(fieldModel.getFieldKey());
            }
        }
        // The generated class's serial id is the current time in milliseconds, negated.
        Kv data = Kv.by("modelPackage", tableModel.getModelPackage()).set("tableKey", tableModel.getTableKey()).set("className", className)
                .set("primaryKey", String.join(",", primaryKeys)).set("serialVersionUID", -System.currentTimeMillis()).set("fields", fields);

        File outputDir = new File(getCodeOutputPath(tableModel));
        // Wiping the whole output directory first drops sources and classes left by an earlier
        // field set, including the compiled classes.
        FileUtils.deleteDirectory(outputDir);
        File javaFile = new File(outputFolder(tableModel, "src"), tableModel.getModelPackage().replace('.', '/') + "/" + className + ".java");
        // The template writes to the file directly, so the package folders must exist first.
        javaFile.getParentFile().mkdirs();
        engine.getTemplate("generator/model.jf").render(data, javaFile);
    }

    /**
     * 数据库字段类型对应的 Java 类型
     */
    private static String javaType(String fieldType) {
        // String.valueOf turns a null type into "null", which falls to String. Matching ignores
        // case, so VARCHAR, TEXT and unknown names all give String.
        switch (String.valueOf(fieldType).toLowerCase()) {
            case "int":
            case "integer":
            case "tinyint":
            case "smallint":
            case "mediumint":
                return "java.lang.Integer";
            case "bigint":
                return "java.lang.Long";
            case "decimal":
                return "java.math.BigDecimal";
            case "float":
                return "java.lang.Float";
            case "double":
                return "java.lang.Double";
            case "bit":
                return "java.lang.Boolean";
            case "date":
            case "datetime":
            case "timestamp":
                return "java.util.Date";
            default:
                return "java.lang.String";
        }
    }

    /**
     * 以运行中程序的 classpath 编译生成的代码到 &lt;输出目录&gt;/classes；编译信息及其它异常记入日志并推送到日志 WebSocket
     */
    public static void compileCode(TableModel tableModel) {
        try {
            File classesDir = outputFolder(tableModel, "classes");
            classesDir.mkdirs();
            // Compiling against the running program's classpath lets the generated code resolve
            // the same framework classes.
            List<String> args = new ArrayList<>(Arrays.asList("-encoding", "UTF-8", "-classpath", System.getProperty("java.class.path"), "-d", classesDir.getPath()));
            // Every .java file under src, searched recursively, goes into one javac run. A missing
            // src throws, which the catch below handles.
            for (File source : FileUtils.listFiles(outputFolder(tableModel, "src"), new String[]{"java"}, true)) {
                args.add(source.getPath());
            }
            ByteArrayOutputStream messages = new ByteArrayOutputStream();
            // Errors and warnings both land in messages; only a nonzero exit code counts as
            // failure.
            if (ToolProvider.getSystemJavaCompiler().run(null, messages, messages, args.toArray(new String[0])) != 0) {
                throw new IllegalStateException("编译失败！" + messages);
            }
        } catch (Exception e) {
            // The error is logged and pushed to the log WebSocket, not rethrown, so the method
            // returns normally either way.
            logger.error("编译代码异常！", e);
            LogWebSocketService.sendError(e);
        }
    }

    /**
     * 以编译结果加上程序自身的 classpath 在新的 JVM 中启动程序
     *
     * @return 端口
     */
    public static int startTestWeb(TableModel tableModel) throws IOException {
        // Compiled classes come first on the path, so a generated class wins over a class of the
        // same name in the program's own classpath.
        return WebServerService.startWeb(outputFolder(tableModel, "classes").getPath() + File.pathSeparator + System.getProperty("java.class.path"));
    }

    /**
     * 停止 port 端口上的测试 Web
     */
    public static void stopTestWeb(int port) throws InterruptedException {
        WebServerService.stopWeb(port);
    }

    /**
     * 复制生成的代码到 jweb.generator.deployPath 目录
     */
    public static void deployCode(TableModel tableModel) throws IOException {
        // Copies only sources and merges them into the deploy directory, which defaults to
        // src/main/java under the working directory. It throws when src was never generated.
        FileUtils.copyDirectory(outputFolder(tableModel, "src"), new File(Jboot.configValue("jweb.generator.deployPath", "src/main/java")));
    }
}
