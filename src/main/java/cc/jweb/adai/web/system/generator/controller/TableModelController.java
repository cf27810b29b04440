/*
 * Serves the web endpoints for code-generation table models. They render pages and JSON lists of
 * stored table and field models and of database tables and columns, save and delete models with
 * their fields, and drive generation, compilation, a test web server and deployment through
 * CodeGenerator. Many actions read a table_id parameter, load the TableModel with
 * TableModel.dao.findById, and pass it to CodeGenerator or to a view. Generated output is browsed
 * as a nested folder tree by listFile and fetched by download or previewFile. Field rows arrive as
 * flat parameters suffixed by field id, which save pairs against stored rows to decide update,
 * insert or delete.
 */
package cc.jweb.adai.web.system.generator.controller;

import cc.jweb.adai.web.system.generator.model.FieldModel;
import cc.jweb.adai.web.system.generator.model.TableModel;
import cc.jweb.adai.web.system.generator.service.CodeGenerator;
import cc.jweb.adai.web.system.generator.service.WebServerService;
import cc.jweb.adai.web.system.log.service.SysLogService;
import cc.jweb.adai.web.websocket.service.LogWebSocketService;
import cc.jweb.boot.common.exception.ParameterValidationException;
import cc.jweb.boot.common.lang.Result;
import cc.jweb.boot.controller.JwebController;
import cc.jweb.boot.db.Db;
import cc.jweb.boot.security.annotation.Logical;
import cc.jweb.boot.security.annotation.RequiresPermissions;
import cc.jweb.boot.utils.gson.GsonUtils;
import cc.jweb.boot.utils.lang.ResponseUtils;
import cc.jweb.boot.utils.lang.StringUtils;
import cc.jweb.boot.utils.lang.collection.MapUtils;

import cn.hutool.core.util.ZipUtil;

import com.jfinal.core.NotAction;
import com.jfinal.plugin.activerecord.Record;
import com.jfinal.render.FileRender;
import com.jfinal.render.Render;

import io.jboot.web.controller.annotation.RequestMapping;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 代码生成器 相关控制器
 *
 */
@RequiresPermissions("system:generator:table:list")
@RequestMapping(value = "/generator/table", viewPath = "/WEB-INF/views/generator/table")
public class TableModelController extends JwebController {

    /**
     * Used by the generation, preview and web-server actions to log the exceptions they catch.
     */
    private static final Logger logger = LoggerFactory.getLogger(TableModelController.class);

    /**
     * 主页
     */
    public void index() {
        render("index.html");
    }

    /**
     * 编辑
     */
    public void editPage() {
        String id = getPara("table_id");
        TableModel tableModel = TableModel.dao.findById(id);
        // When no model matches, an empty TableModel is used instead, so edit.html renders as a
        // blank form for creating one.
        if (tableModel == null) {
            tableModel = new TableModel();
        }

        setAttr("detail", tableModel);

        render("edit.html");
    }

    /**
     * 字段配置页
     */
    public void fieldConfigPage() {
        // Builds a FieldModel from the request parameters only to display it; nothing is saved
        // here.
        FieldModel fieldModel = getColumnModel(FieldModel.class);
        setAttr("fieldModel", fieldModel);

        render("field_config.html");
    }


    /**
     * 获取列表
     */
    public void list() {
        Map<String, Object> params = getPageParamsPlus();
        Object[] values = getParaValues("values");
        Result result = new Result(false, "未知异常！");
        // Default failure result; each branch below switches it to success with code 0.
        result.set("code", 400);
        // When values are given, the rows for those table ids come back from one unpaged query;
        // otherwise the page and count queries run through Db.paginate.
        if (StringUtils.isNotBlank(values)) {
            params.put("table_ids", values);
            result.setListData(Db.find(Db.getSqlPara("sys_table_model.queryPageList", params)));
            result.setSuccess(true);
            result.set("code", 0);
        } else {
            // Db.paginate returns a new Result that replaces the default above, so success and
            // code must be set again afterward.
            result = Db.paginate("sys_table_model.queryPageList", "sys_table_model.count", params);

            // 修改以便适配前端数据格式
            result.set("count", result.get(Result.LIST_TOTAL_KEY));
            result.setSuccess(true);
            result.set("code", 0);
        }

        renderJson(result);
    }

    /**
     * 获取列表
     */
    public void dbTableList() {
        Map<String, Object> params = getPageParamsPlus();
        Object[] values = getParaValues("values");
        Result result = new Result(false, "未知异常！");
        result.set("code", 400);
        // Same split as list: given values select the named tables unpaged through table_keys;
        // otherwise the table list is paged.
        if (StringUtils.isNotBlank(values)) {
            params.put("table_keys", values);
            List<Record> list = Db.find(Db.getSqlPara("sys_table_model.table_list", params));
            result.setListData(list);
            result.setSuccess(true);
            result.set("code", 0);
        } else {
            result = Db.paginate("sys_table_model.table_list", "sys_table_model.table_count", params);

            // 修改以便适配前端数据格式
            result.set("count", result.get(Result.LIST_TOTAL_KEY));
            result.setSuccess(true);
            result.set("code", 0);
        }

        // 设置标题；优先用注释，
        List<Record> records = result.get(Result.DATA_KEY);
        // TABLE_TITLE joins name and comment, e.g. TABLE_NAME sys_user with comment 用户 gives
        // sys_user(用户); a null or whitespace-only comment leaves just the name.
        for (Record item : records) {
            Object tableName = item.get("TABLE_NAME");
            Object tableComment = item.get("TABLE_COMMENT");
            if (tableComment != null && tableComment.toString().trim().length() > 0) {
                item.set("TABLE_TITLE", tableName + "(" + tableComment + ")");
            } else {
                item.set("TABLE_TITLE", tableName);
            }
        }

        renderJson(result);
    }

    /**
     * 获取列表
     */
    public void dbFieldList() {
        Map<String, Object> params = getPageParamsPlus();
        // Overwrites any limit already in params with 999, so a table's columns normally fit on
        // one page.
        params.put("limit", 999);

        Result result = new Result(false, "未知异常！");
        result.set("code", 400);
        Object[] values = getParaValues("values");
        if (StringUtils.isNotBlank(values)) {
            params.put("field_keys", values);
            List<Record> list = Db.find(Db.getSqlPara("sys_table_model.field_list", params));
            result.setListData(list);
            result.setSuccess(true);
            result.set("code", 0);
        } else {
            result = Db.paginate("sys_table_model.field_list", "sys_table_model.field_list_count", params);

            // 修改以便适配前端数据格式
            result.set("count", result.get(Result.LIST_TOTAL_KEY));
            result.setSuccess(true);
            result.set("code", 0);
        }

        renderJson(result);
    }

    /**
     * 保存数据
     */
    @RequiresPermissions(value = {"system:generator:table:add", "system:generator:table:edit"}, logical = Logical.OR)
    public void save() {
        // 获取处理后表格模型
        TableModel model = getColumnModel(TableModel.class);

        TableModel oldModel = null;
        Object id = model.get("table_id");
        // An update happens only when table_id is present and a stored row exists; a submitted id
        // with no stored row falls through to an insert with create_datetime stamped.
        if (id != null) {
            oldModel = TableModel.dao.findById(id);
        }
        if (oldModel != null) {
            model.update();
        } else {
            model.set("create_datetime", new Date());
            model.save();
        }

        // 获取到字段对象列表，遍历保存即可
        // 获取发来的字段数据。
        Map<String, String[]> paraMap = getParaMap();

        // 先获得已有的ids，见比较，以确定是修改还是删除。取到已经存在的id。
        List<Record> existIds = Db.find("select field_id from sys_field_model where table_id = ? ", model.getTableId());
        // The existing ids are read before any field changes, so rows missing from the submission
        // can still be found and deleted below.
        List<Object> deleteIds = new ArrayList<>(existIds.size());
        List<Record> records = new ArrayList<>();

        for (String key : paraMap.keySet()) {
            if (key.startsWith("field_id_")) {
                // Each field is keyed by a field_id_<id> parameter; substring(9) strips the
                // nine-character prefix, so field_id_42 yields 42, and that suffix locates the
                // sibling parameters below.
                String fieldId = key.substring(9);
                Record record = null;

                // Suffixes starting with '-' skip the lookup and always become new records; a
                // non-negative id with no stored row also becomes a new record.
                if (!fieldId.startsWith("-")) {
                    FieldModel fieldModel = FieldModel.dao.findById(fieldId);
                    if (fieldModel != null && fieldModel.get("field_id") != null) {
                        record = fieldModel.toRecord();
                    }
                }

                // New records get the parent table id and a creation time but no field_id, which
                // later routes them to Db.save.
                if (record == null) {
                    record = new Record();
                    record.set("table_id", model.getTableId());
                    record.set("create_datetime", new Date());
                }

                record.set("field_name", getPara("field_name_" + fieldId));
                record.set("field_key", getPara("field_key_" + fieldId));
                record.set("field_type", getPara("field_type_" + fieldId));
                record.set("field_length", getPara("field_length_" + fieldId));
                record.set("decimal_point", getPara("decimal_point_" + fieldId));
                record.set("order_no", getPara("order_no_" + fieldId));
                // Checkbox values count as true only when equal to on; an absent checkbox stores
                // 0.
                record.set("is_primary", "on".equals(getPara("is_primary_" + fieldId)) ? 1 : 0);
                record.set("is_nullable", "on".equals(getPara("is_nullable_" + fieldId)) ? 1 : 0);
                record.set("field_config", getPara("field_config_" + fieldId));
                record.set("field_order", getPara("field_order_" + fieldId));
                // A missing field_default parameter is stored as the string NULL.
                record.set("field_default", getPara("field_default_" + fieldId, "NULL"));

                records.add(record);
            }
        }

        // 剩下的就是要删除的。
        for (Record existRecord : existIds) {
            boolean isExist = false;
            // Compares each stored field_id against the kept records; new records have a null
            // field_id and never match, so any stored id not resubmitted is marked for deletion.
            for (Record updateRecord : records) {
                if (existRecord.get("field_id").equals(updateRecord.get("field_id"))) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                deleteIds.add(existRecord.get("field_id"));
            }
        }

        // 保存，如果已经存在就更新，不存在就添加
        for (Record record : records) {
            // Records loaded from the database keep their field_id and are updated in place; the
            // rest are inserted.
            if (record.get("field_id") != null) {
                Db.update("sys_field_model", "field_id", record);
            } else {
                Db.save("sys_field_model", "field_id", record);
            }
        }

        // 遍历删除
        for (Object deleteId : deleteIds) {
            // Deletes run after the saves and remove only rows that were stored before this
            // request and not resubmitted.
            FieldModel.dao.deleteById(deleteId);
        }

        SysLogService.service.setSyslog(1, " 保存表模型【" + model.getTableName() + "】成功！");
        renderJson(new Result(true, "保存表模型信息成功！"));
    }


    /**
     * 删除
     */
    @RequiresPermissions("system:generator:table:del")
    public void delete() {
        String[] ids = getParaValues("ids");
        if (ids != null && ids.length > 0) {
            boolean b = true;
            for (String id : ids) {
                // Results are ANDed, so one failed table delete marks the whole request as failed
                // while the loop still tries every id.
                b &= TableModel.dao.deleteByIds(id);
            }

            String paramSql = "";
            for (String id : ids) {
                paramSql += ",?";
            }
            // One placeholder per id, e.g. three ids give ",?,?,?" and substring(1) drops the
            // leading comma to "?,?,?"; the ids are bound as parameters, and field rows are
            // deleted even when some table deletes failed.
            Db.delete("delete from sys_field_model where table_id in (" + paramSql.substring(1) + ")", (Object[]) ids);
            SysLogService.service.setSyslog(b ? 1 : 0, "删除表模型【id:" + StringUtils.join(ids, ",") + "】" + (b ? "成功" : "失败") + " !");
            renderJson(new Result(b, b ? "删除成功！" : "删除失败！"));
        } else {
            // A missing or empty ids list is answered as a successful no-op.
            renderJson(new Result(true, "删除成功！"));
        }
    }

    /**
     * 生成代码
     */
    public void generateCode() {
        // Set to success only if generation returns without throwing; errors are logged and sent
        // over the log websocket, but the response carries no message.
        Result result = new Result(false);

        TableModel tableModel = TableModel.dao.findById(getPara("table_id"));
        // Fields are passed in order_no order, so generation sees them in their configured
        // sequence.
        List<FieldModel> fieldModels = FieldModel.dao.find("select * from sys_field_model where table_id = ? order by order_no asc", getPara("table_id"));
        try {
            CodeGenerator.generatorModel(tableModel, fieldModels);

            result.setSuccess(true);
        } catch (IOException e) {
            logger.error("生成代码异常！", e);
            LogWebSocketService.sendError(e);
        } catch (Exception e) {
            logger.error("生成代码异常！", e);
            LogWebSocketService.sendError(e);
        }

        renderJson(result);
    }


    /**
     * 批量预览
     */
    public void preview() {
        String tableId = getPara("table_id");

        // 获取表模型
        TableModel tableModel = TableModel.dao.findById(tableId);
        // Only the model is handed to preview2.html; nothing is generated here.
        setAttr("tableModel", tableModel);

        // 渲染到预览页面
        render("preview2.html");
    }


    /**
     * Dispatches file-browser requests for a model's generated output: oper list returns the
     * folder tree and content streams one file, while any other oper value renders nothing in this
     * method.
     */
    public void xceApi() throws IOException {
        if (isParaBlank("table_id")) {
            renderJson(new Result(false, "表模型编号不存在！"));
            return;
        }

        String oper = getPara("oper");
        if (isParaBlank("oper")) {
            renderJson(new Result(false, "未知操作！"));
            return;
        }

        TableModel tableModel = TableModel.dao.findById(getPara("table_id"));
        if (tableModel == null) {
            renderJson(new Result(false, "表模型不存在！"));
            return;
        }

        switch (oper) {
            case "list": {
                listFile(tableModel);
                break;
            }
            case "content": {
                download(tableModel);
                break;
            }
        }
    }

    @NotAction
    public void listFile(TableModel tableModel) {
        // Tree paths are relative to the model's template output folder and start with '/', the
        // same form that download appends to that folder.
        List fileList = readFileList(new File(CodeGenerator.getModelTemplateOutputFilePath(tableModel)), "");
        // The JSON envelope is assembled by hand around the Gson-serialized list.
        renderJson("{ \"success\": true, \"data\": " + GsonUtils.get().toJson(fileList) + "}");
    }


    @NotAction
    private List readFileList(File codePath, String parentPath) {
        List list = new ArrayList();
        // Walks depth-first; each entry's path and id are the parent path plus '/' and the name,
        // e.g. /src/App.java, and folders start expanded via spread. When listFiles returns null,
        // as for a missing folder, the result is an empty list.
        File[] files = codePath.listFiles();
        if (files != null) {
            for (File file : files) {
                String filePath = parentPath + "/" + file.getName();
                Map<String, Object> fileInfo = MapUtils.of("title", file.getName(), "spread", file.isDirectory(), "path", filePath, "id", filePath);
                fileInfo.put("isFolder", file.isDirectory());
                if (file.isDirectory()) {
                    fileInfo.put("children", readFileList(file, filePath));
                }
                list.add(fileInfo);
            }
        }
        return list;
    }

    @NotAction
    private String fixPath(String path) {
        //防止路径穿越漏洞
        if (StringUtils.isBlank(path)) {
            return path;
        }
        // A path containing '~' or '..' is rejected with ParameterValidationException, and a blank
        // path is returned unchanged. Otherwise doubled slashes collapse and a leading '/' is
        // added, e.g. a//b.txt becomes /a/b.txt.
        if (path.indexOf("~") >= 0 || path.indexOf("..") >= 0) {
            throw new ParameterValidationException("路径不正确！");
        }
        path = path.replace("..", "").replace("//", "/");
        if (!path.startsWith("/")) {
            path = "/" + path;
        }

        return path;
    }

    @NotAction
    public void download(TableModel tableModel) throws IOException {
        String path = fixPath(getPara("path"));
        // The normalized path is appended to the model's template output folder, the same root
        // that readFileList walks.
        File downFile = new File(CodeGenerator.getModelTemplateOutputFilePath(tableModel) + path);
        if (!downFile.exists()) {
            renderJson(new Result(false, "找不到文件！"));
            return;
        }

        // Streams the file itself in 1024-byte chunks until read returns -1 and closes both
        // streams in finally; IO errors are only printed, not reported to the client.
        render(new Render() {
            private final static String DEFAULT_CONTENT_TYPE = "application/octet-stream;";

            @Override
            public void render() {
                //设置下载头信息
                response.setHeader("Accept-Ranges", "bytes");
                // The Content-disposition value is built from the enclosing controller's request
                // and the file name.
                String downloadFileNameHeader = ResponseUtils.getDownloadFileNameHeader(TableModelController.this.getRequest(), downFile.getName());
                response.setHeader("Content-disposition", downloadFileNameHeader);

                ServletOutputStream outputStream = null;
                InputStream fis = null;
                try {
                    outputStream = response.getOutputStream();
                    fis = new BufferedInputStream(new FileInputStream(downFile));
                    byte[] cache = new byte[1024];
                    int count = 0;
                    while ((count = fis.read(cache)) != -1) {
                        outputStream.write(cache, 0, count);
                    }
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void previewFile() {
        String tid = getPara("tid");
        String path = getPara("path");
        String charset = getPara("charset");

        Result result = new Result(false, "未知错误！");
        // Both tid and path must be non-blank, and either containing '..' is refused before any
        // file is read.
        if (path == null || tid == null || path.trim().length() <= 0 || tid.trim().length() <= 0) {
            result.setMessage("无效的预览参数！");
        } else if ((path != null && path.contains("..")) || (tid != null && tid.contains(".."))) {
            result.setMessage("无效的文件路径！");
        } else {
            TableModel tableModel = TableModel.dao.findById(tid);
            // Reads from getCodeOutputPath, a different CodeGenerator path from the template
            // output folder that xceApi browses.
            String previewFile = CodeGenerator.getCodeOutputPath(tableModel) + path;

            String fileContent = null;
            try {
                File file = new File(previewFile);
                // The charset parameter chooses the decoding, with UTF-8 used when it is blank; a
                // missing or unreadable file yields the IO failure message.
                fileContent = FileUtils.readFileToString(file, StringUtils.isBlank(charset) ? "UTF-8" : charset);
                result.setSuccess(true);
                result.setMessage("读取成功！");
                result.setData(fileContent);
            } catch (IOException e) {
                result.setSuccess(false);
                result.setMessage("文件读取IO异常！");
                logger.error("文件预览异常！", e);
            }
        }

        renderJson(result);
    }

    /**
     * The overload taking a TableModel is marked NotAction, so this no-argument method is the
     * routed download action.
     */
    public void download() {
        String tableId = getPara("table_id");

        // 获取表模型
        TableModel tableModel = TableModel.dao.findById(tableId);

        // 根据表名获取代码位置，压缩打包
        File zip = ZipUtil.zip(CodeGenerator.getCodeOutputPath(tableModel));

        // 下载压缩包
        render(new FileRender(zip, tableModel.getTableName() + ".zip"));
    }

    /**
     * 代码管理页面
     */
    public void codePage() {
        TableModel tableModel = TableModel.dao.findById(getPara("table_id"));
        String port = getPara("port");

        // Integer.parseInt throws on a missing or non-numeric port; the parsed value lets
        // WebServerService report whether a test server runs on it.
        setAttr("hasStartedWeb", WebServerService.hasStartedWeb(Integer.parseInt(port)));
        setAttr("tableModel", tableModel);

        render("code.html");
    }

    /**
     * 编译代码
     */
    public void compile() {
        String tableId = getPara("table_id");

        // 获取表模型
        TableModel tableModel = TableModel.dao.findById(tableId);
        // Success is reported unconditionally once compileCode returns.
        CodeGenerator.compileCode(tableModel);

        renderJson(new Result(true, "编译完成！"));
    }


    /**
     * 测试运行
     */
    public void startWeb() {
        String tableId = getPara("table_id");

        // 获取表模型
        TableModel tableModel = TableModel.dao.findById(tableId);

        try {
            // The port picked by startTestWeb goes back both in the message and as a port field,
            // the same kind of value that stopWeb and codePage read from their port parameter.
            int webPort = CodeGenerator.startTestWeb(tableModel);
            renderJson(new Result(true, "正在启动Web[:" + webPort + "]服务！").set("port", webPort));
        } catch (Exception exception) {
            logger.error("启动Web服务异常！", exception);
            renderJson(new Result(false, "启动Web服务异常！" + exception.getMessage()));
        }
    }

    /**
     * 关闭测试运行
     */
    public void stopWeb() {
        String port = getPara("port");

        try {
            // A missing or non-numeric port throws inside the try, so it is reported as a stop
            // failure and logged.
            CodeGenerator.stopTestWeb(Integer.parseInt(port));
            renderJson(new Result(true, "停止Web[:" + port + "]服务成功！"));
        } catch (Exception exception) {
            logger.error("停止Web[:" + port + "]服务异常！", exception);
            renderJson(new Result(false, "停止Web[:" + port + "]服务异常！" + exception.getMessage()));
        }
    }

    /**
     * 部署
     */
    @RequiresPermissions("system:generator:table:deploy")
    public void deploy() {
        String tableId = getPara("table_id");

        // 获取表模型
        TableModel tableModel = TableModel.dao.findById(tableId);

        try {
            // Any exception from deployCode becomes a failure result carrying its message.
            CodeGenerator.deployCode(tableModel);

            renderJson(new Result(true, "部署代码成功！"));
        } catch (Exception exception) {
            logger.error("部署代码异常！", exception);
            renderJson(new Result(false, "部署代码异常," + exception.getMessage()));
        }
    }
}
