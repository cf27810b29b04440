/*
 * Serves the admin screens for SysFile rows under /asdfasd: page renders, a JSON list with an echo
 * mode, save and delete. Listing builds a parameter map for named SQL templates. Save binds the
 * posted model and picks update or insert by looking up file_id, then runs fixModel, verifyModel
 * and the write inside one transaction. fixModel fills a default file type where it would
 * otherwise drop a null.
 */
package coms.sdfasdf.controller;

import cc.jweb.adai.web.system.file.model.SysFile;
import cc.jweb.adai.web.system.generator.utils.GeneratorUtils;
import cc.jweb.adai.web.system.log.service.SysLogService;
import cc.jweb.boot.common.exception.ParameterValidationException;
import cc.jweb.boot.common.lang.Result;
import cc.jweb.boot.controller.JwebController;
import cc.jweb.boot.db.Db;
import cc.jweb.boot.utils.lang.IDGenerator;
import cc.jweb.boot.utils.lang.StringUtils;

import com.jfinal.aop.Before;
import com.jfinal.core.NotAction;
import com.jfinal.plugin.activerecord.TableMapping;
import com.jfinal.plugin.activerecord.tx.Tx;

import io.jboot.web.controller.annotation.RequestMapping;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresPermissions;

/**
 * sys_file_fileController
 *
 */
@RequiresPermissions("generator:28:view")
@RequestMapping(value = "/asdfasd", viewPath = "/WEB-INF/views/coms/sdfasdf/gid_28")
public class SysFileController extends JwebController {


    /**
     * sys_file_file主页
     */
    public void index() {
        render("index.html");
    }

    /**
     * 编辑sys_file_file页面
     */
    @RequiresPermissions("generator:28:edit")
    public void editPage() {

        // Both an absent file_id and one that matches no row give an empty SysFile to the edit
        // template.
        String id = getPara("file_id");

        SysFile sysFile = null;

        if (id != null) {

            sysFile = SysFile.dao.findById(id);

            if (sysFile == null)
                sysFile = new SysFile();
        }

        if (sysFile == null)
            sysFile = new SysFile();
        setAttr("detail", sysFile);
        keepPara();
        render("edit.html");
    }

    /**
     * 获取列表json
     */
    @RequiresPermissions("generator:28:list")
    public void list() {
        Map<String, Object> params = getPageParamsPlus();

        // Parsed filters are stored back into the map under _filters_ for the SQL templates.
        params.put("_filters_", GeneratorUtils.parseFilterParams(params));

        Object[] values = getParaValues("values");
        Result result = new Result(false, "未知异常！");
        result.set("code", 400);
        // When values are sent, every matching row on valueKey (default file_id) comes back
        // without paging; a valueKey that is not a column label of the SysFile table is rejected
        // with ParameterValidationException.
        if (StringUtils.isNotBlank(values)) {
            params.put("_values_", values);
            String valueKey = getPara("valueKey");
            if (valueKey != null && !TableMapping.me().getTable(SysFile.class).hasColumnLabel(valueKey))
                throw new ParameterValidationException("回显字段不存在！");
            params.put("_valueKey_", valueKey != null ? valueKey : "file_id");
            //查询表单回显
            result.setListData(Db.find(Db.getSqlPara("gid-28-tno-1-coms.sdfasdf.sys_file.queryPageList", params)));
            result.setSuccess(true);
            result.set("code", 0);
        } else {
            //分页查询
            result = Db.paginate("gid-28-tno-1-coms.sdfasdf.sys_file.queryPageList"
                    , "gid-28-tno-1-coms.sdfasdf.sys_file.count"
                    , params);
            // In paged mode, the total under Result.LIST_TOTAL_KEY is copied into count next to
            // the list, and code 0 replaces the initial 400.
            result.set("count", result.get(Result.LIST_TOTAL_KEY));
            result.setSuccess(true);
            result.set("code", 0);
        }
        renderJson(result);
    }

    /**
     * 保存sys_file_file
     */
    @Before(Tx.class)
    @RequiresPermissions(value = {"generator:28:add", "generator:28:edit"}, logical = Logical.OR)
    public void save() {

        SysFile columnModel = getColumnModel(SysFile.class);

        SysFile oldModel = null;

        Object id = columnModel.get("file_id");

        // A file_id matching a stored row selects update; otherwise it is an insert, with a
        // SnowFlake id generated only when none was sent. Only the insert branch sets a timestamp.
        if (id != null)
            oldModel = SysFile.dao.findById(id);

        if (oldModel != null) {


            // fixModel runs before verifyModel, so a filled-in file_type is also length-checked
            // and removed nulls are not written.
            fixModel(columnModel);
            verifyModel(columnModel);
            columnModel.update();
        } else {
            if (id == null)
                columnModel.set("file_id", IDGenerator.nextId("sys_file", "SnowFlake"));
            // 新增时，设置创建时间
            columnModel.set("create_datetime", new Date());

            fixModel(columnModel);
            verifyModel(columnModel);

            columnModel.save();
        }
        // Unlike the delete log, the status flag here is fixed at 1, because a failed write throws
        // before this point.
        SysLogService.service.setSyslog("asdfasdfa", 1, "保存文件【" + columnModel.getFileName() + "】成功！");
        renderJson(new Result(true, "保存文件信息成功！"));
    }

    /**
     * 修复Model
     *
     * @param columnModel Model
     */
    @NotAction
    private void fixModel(SysFile columnModel) {
        // A present but null file_type becomes OTHER instead of being removed, so an explicitly
        // empty type is stored as OTHER on both insert and update. Other listed attributes with
        // null values are dropped, and the write leaves those columns out.
        Set<String> attrs = columnModel._getAttrsEntrySet().stream().map(stringObjectEntry -> stringObjectEntry.getKey())
                .collect(Collectors.toSet());
        if (attrs.contains("file_id") && columnModel.get("file_id") == null)
            columnModel.remove("file_id");
        if (attrs.contains("file_type") && columnModel.get("file_type") == null)
            columnModel.set("file_type", "OTHER");
        if (attrs.contains("file_name") && columnModel.get("file_name") == null)
            columnModel.remove("file_name");
        if (attrs.contains("file_path") && columnModel.get("file_path") == null)
            columnModel.remove("file_path");
        if (attrs.contains("file_size") && columnModel.get("file_size") == null)
            columnModel.remove("file_size");
        if (attrs.contains("create_datetime") && columnModel.get("create_datetime") == null)
            columnModel.remove("create_datetime");
    }

    /**
     * 验证Model
     *
     * @param columnModel Model
     */
    @NotAction
    private void verifyModel(SysFile columnModel) {

        // The limits are 32 characters for file_id, file_type and file_suffix and 128 for
        // file_name and file_path; absent or null attributes are skipped. The filled-in OTHER has
        // 5 characters, well within its limit.
        Set<String> attrs = columnModel._getAttrsEntrySet().stream().map(stringObjectEntry -> stringObjectEntry.getKey())
                .collect(Collectors.toSet());
        if (attrs.contains("file_id") && columnModel.getFileId() != null && columnModel.getFileId().length() > 32)
            throw new ParameterValidationException("文件编号的长度不能超过32个字符！");
        if (attrs.contains("file_type") && columnModel.getFileType() != null && columnModel.getFileType().length() > 32)
            throw new ParameterValidationException("文件类型的长度不能超过32个字符！");
        if (attrs.contains("file_name") && columnModel.getFileName() != null && columnModel.getFileName().length() > 128)
            throw new ParameterValidationException("文件名的长度不能超过128个字符！");
        if (attrs.contains("file_suffix") && columnModel.getFileSuffix() != null && columnModel.getFileSuffix().length() > 32)
            throw new ParameterValidationException("后缀名的长度不能超过32个字符！");
        if (attrs.contains("file_path") && columnModel.getFilePath() != null && columnModel.getFilePath().length() > 128)
            throw new ParameterValidationException("文件路径的长度不能超过128个字符！");
    }

    /**
     * 删除sys_file_file
     */
    @Before(Tx.class)
    @RequiresPermissions("generator:28:del")
    public void delete() {

        String[] ids = getParaValues("ids");

        if (ids != null && ids.length > 0) {
            boolean b = true;
            for (String id : ids) {
                // &= keeps deleting after a failed id; b is false if any deleteById returned
                // false, and the log status and the response both follow it.
                b &= SysFile.dao.deleteById(id);
            }
            SysLogService.service.setSyslog("asdfasdfa", b ? 1 : 0, "删除文件【id:" + StringUtils.join(ids, ",") + "】" + (b ? "成功" : "失败") + " !");
            renderJson(new Result(b, b ? "删除成功！" : "删除失败！"));
        } else {
            // A missing or empty ids list returns success without touching the table or the log.
            renderJson(new Result(true, "删除成功！"));
        }
    }

}


// end SysFileController
