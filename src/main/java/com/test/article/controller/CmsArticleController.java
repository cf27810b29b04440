/*
 * Serves the article admin screens under /article/list: page renders, a JSON list, save and delete
 * of CmsArticle rows, plus a lookup list for the catalog_id field. The listing actions build a
 * parameter map from the request and pass it to named SQL templates. They return either every row
 * for the given echo values or one page of rows. Saving binds the posted model and picks update or
 * insert by looking up its article_id, then runs fixModel, verifyModel and the write inside one
 * transaction. The class-level view permission guards every action, and some actions add a finer
 * one.
 */
package com.test.article.controller;

import cc.jweb.adai.web.cms.article.model.CmsArticle;
import cc.jweb.adai.web.system.generator.utils.GeneratorUtils;
import cc.jweb.adai.web.system.log.service.SysLogService;
import cc.jweb.boot.common.exception.ParameterValidationException;
import cc.jweb.boot.common.lang.Result;
import cc.jweb.boot.controller.JwebController;
import cc.jweb.boot.db.Db;
import cc.jweb.boot.utils.lang.IDGenerator;
import cc.jweb.boot.utils.lang.StringUtils;

import com.jfinal.aop.Before;
import com.jfinal.core.ActionKey;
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
 * 栏目文章ArticleController
 *
 */
@RequiresPermissions("generator:25:view")
@RequestMapping(value = "/article/list", viewPath = "/WEB-INF/views/com/test/article/gid_25")
public class CmsArticleController extends JwebController {


    /**
     * 栏目文章主页
     */
    public void index() {
        render("index.html");
    }

    /**
     * 编辑栏目文章页面
     */
    @RequiresPermissions("generator:25:edit")
    public void editPage() {

        // The id comes from the article_id parameter; when it is absent or matches no row, the
        // template still gets an empty CmsArticle as detail.
        String id = getPara("article_id");

        CmsArticle cmsArticle = null;

        if (id != null) {

            cmsArticle = CmsArticle.dao.findById(id);

            if (cmsArticle == null)
                cmsArticle = new CmsArticle();
        }

        // Covers the case where no id was sent at all, since the branch above only runs for a
        // present id.
        if (cmsArticle == null)
            cmsArticle = new CmsArticle();
        setAttr("detail", cmsArticle);
        keepPara();
        render("edit.html");
    }

    /**
     * 获取列表json
     */
    @RequiresPermissions("generator:25:list")
    public void list() {
        // Filters parsed from the paging parameters go back into the same map under _filters_,
        // where the SQL template reads them.
        Map<String, Object> params = getPageParamsPlus();

        params.put("_filters_", GeneratorUtils.parseFilterParams(params));

        Object[] values = getParaValues("values");
        // This failure result with code 400 is only a starting value: both branches below mark
        // success and set code 0, the else branch by replacing the object.
        Result result = new Result(false, "未知异常！");
        result.set("code", 400);
        // Echo mode: when values are sent, the values and a key column go to the list template,
        // and all matching rows come back in one list without paging.
        if (StringUtils.isNotBlank(values)) {
            params.put("_values_", values);
            String valueKey = getPara("valueKey");
            // valueKey must be a column label of the table mapped to CmsArticle, or the request
            // fails with ParameterValidationException; when absent, it defaults to article_id.
            if (valueKey != null && !TableMapping.me().getTable(CmsArticle.class).hasColumnLabel(valueKey))
                throw new ParameterValidationException("回显字段不存在！");
            params.put("_valueKey_", valueKey != null ? valueKey : "article_id");
            //查询表单回显
            result.setListData(Db.find(Db.getSqlPara("gid-25-tno-1-com.test.article.cms_article.queryPageList", params)));
            result.setSuccess(true);
            result.set("code", 0);
        } else {
            //分页查询
            result = Db.paginate("gid-25-tno-1-com.test.article.cms_article.queryPageList"
                    , "gid-25-tno-1-com.test.article.cms_article.count"
                    , params);
            // The total stored under Result.LIST_TOTAL_KEY is copied to count as well, so the
            // response carries it under both keys.
            result.set("count", result.get(Result.LIST_TOTAL_KEY));
            result.setSuccess(true);
            result.set("code", 0);
        }
        renderJson(result);
    }

    /**
     * 保存栏目文章
     */
    @Before(Tx.class)
    @RequiresPermissions(value = {"generator:25:add", "generator:25:edit"}, logical = Logical.OR)
    public void save() {

        CmsArticle columnModel = getColumnModel(CmsArticle.class);

        CmsArticle oldModel = null;

        Object id = columnModel.get("article_id");

        // Example: id a1 found gives an update with modify_datetime set; a1 not found gives an
        // insert that keeps a1; no id gives an insert with a SnowFlake id from IDGenerator.
        if (id != null)
            oldModel = CmsArticle.dao.findById(id);

        if (oldModel != null) {

            // 设置更新时间
            columnModel.set("modify_datetime", new Date());

            // fixModel runs before verifyModel and the write: it removes null-valued attributes,
            // so the update or save leaves those columns out rather than writing null.
            fixModel(columnModel);
            verifyModel(columnModel);
            columnModel.update();
        } else {
            if (id == null)
                columnModel.set("article_id", IDGenerator.nextId("cms_article", "SnowFlake"));
            // 新增时，设置创建时间
            columnModel.set("create_datetime", new Date());

            fixModel(columnModel);
            verifyModel(columnModel);

            columnModel.save();
        }
        // The log and the response come only after the write returns; a validation exception
        // thrown earlier skips both.
        SysLogService.service.setSyslog(1, "保存文章【" + columnModel.getArticleTitle() + "】成功！");
        renderJson(new Result(true, "保存文章信息成功！"));
    }

    /**
     * 修复Model
     *
     * @param columnModel Model
     */
    @NotAction
    private void fixModel(CmsArticle columnModel) {
        // Attribute names are collected into a separate set first, so attributes can be removed
        // from the model while the checks run. On update, a null create_datetime is removed, so
        // the stored value is left unchanged.
        Set<String> attrs = columnModel._getAttrsEntrySet().stream().map(stringObjectEntry -> stringObjectEntry.getKey())
                .collect(Collectors.toSet());
        if (attrs.contains("article_id") && columnModel.get("article_id") == null)
            columnModel.remove("article_id");
        if (attrs.contains("catalog_id") && columnModel.get("catalog_id") == null)
            columnModel.remove("catalog_id");
        if (attrs.contains("article_type") && columnModel.get("article_type") == null)
            columnModel.remove("article_type");
        if (attrs.contains("article_title") && columnModel.get("article_title") == null)
            columnModel.remove("article_title");
        if (attrs.contains("author") && columnModel.get("author") == null)
            columnModel.remove("author");
        if (attrs.contains("create_datetime") && columnModel.get("create_datetime") == null)
            columnModel.remove("create_datetime");
        if (attrs.contains("view_count") && columnModel.get("view_count") == null)
            columnModel.remove("view_count");
    }

    /**
     * 验证Model
     *
     * @param columnModel Model
     */
    @NotAction
    private void verifyModel(CmsArticle columnModel) {

        // Each check fires only when the attribute is present and non-null, so omitted fields
        // pass. For example, an article_title of 129 characters throws and one of 128 passes. The
        // exception leaves save before update or save is called.
        Set<String> attrs = columnModel._getAttrsEntrySet().stream().map(stringObjectEntry -> stringObjectEntry.getKey())
                .collect(Collectors.toSet());
        if (attrs.contains("article_id") && columnModel.getArticleId() != null && columnModel.getArticleId().length() > 32)
            throw new ParameterValidationException("文章编号的长度不能超过32个字符！");
        if (attrs.contains("catalog_id") && columnModel.getCatalogId() != null && columnModel.getCatalogId().length() > 32)
            throw new ParameterValidationException("所在栏目的长度不能超过32个字符！");
        if (attrs.contains("article_type") && columnModel.getArticleType() != null && columnModel.getArticleType().length() > 24)
            throw new ParameterValidationException("文章类型的长度不能超过24个字符！");
        if (attrs.contains("article_title") && columnModel.getArticleTitle() != null && columnModel.getArticleTitle().length() > 128)
            throw new ParameterValidationException("标题的长度不能超过128个字符！");
        if (attrs.contains("article_subtitle") && columnModel.getArticleSubtitle() != null && columnModel.getArticleSubtitle().length() > 512)
            throw new ParameterValidationException("副标题的长度不能超过512个字符！");
        if (attrs.contains("source") && columnModel.getSource() != null && columnModel.getSource().length() > 128)
            throw new ParameterValidationException("来源的长度不能超过128个字符！");
        if (attrs.contains("author") && columnModel.getAuthor() != null && columnModel.getAuthor().length() > 32)
            throw new ParameterValidationException("作者的长度不能超过32个字符！");
        if (attrs.contains("thumbnail") && columnModel.getThumbnail() != null && columnModel.getThumbnail().length() > 128)
            throw new ParameterValidationException("缩略图的长度不能超过128个字符！");
    }

    /**
     * 删除栏目文章
     */
    @Before(Tx.class)
    @RequiresPermissions("generator:25:del")
    public void delete() {

        String[] ids = getParaValues("ids");

        if (ids != null && ids.length > 0) {
            boolean b = true;
            for (String id : ids) {
                // &= does not short-circuit, so every id is still tried after one fails; b ends
                // false if any deleteById returns false. For example, with ids a,b,c and b
                // missing, the result is a failure while the calls for a and c still run.
                b &= CmsArticle.dao.deleteById(id);
            }
            SysLogService.service.setSyslog(b ? 1 : 0, "删除文章【id:" + StringUtils.join(ids, ",") + "】" + (b ? "成功" : "失败") + " !");
            renderJson(new Result(b, b ? "删除成功！" : "删除失败！"));
        } else {
            // A missing or empty ids list is answered as success, and nothing is deleted or
            // logged.
            renderJson(new Result(true, "删除成功！"));
        }
    }

    /**
     * 点击字段【所在栏目】的分页列表
     */
    @ActionKey("/article/list/catalog_id/cms_catalog/list")
    public void catalogIdCmsCatalogList() {
        // Same two-mode scheme as list, but for the catalog_id picker: sent values go under
        // catalog_ids instead of _values_, and no valueKey is read.
        Map<String, Object> params = getPageParamsPlus();

        params.put("_filters_", GeneratorUtils.parseFilterParams(params));

        Object[] values = getParaValues("values");
        Result result = new Result(false, "未知异常！");
        result.set("code", 400);
        if (StringUtils.isNotBlank(values)) {
            params.put("catalog_ids", values);
            //查询表单回显
            result.setListData(Db.find(Db.getSqlPara("gid-25-tno-1-com.test.article.cms_article.catalog_id_cms_catalog_list", params)));
            result.setSuccess(true);
            result.set("code", 0);
        } else {

            //分页查询
            result = Db.paginate("gid-25-tno-1-com.test.article.cms_article.catalog_id_cms_catalog_list"
                    , "gid-25-tno-1-com.test.article.cms_article.catalog_id_cms_catalog_count"
                    , params);
            result.set("count", result.get(Result.LIST_TOTAL_KEY));
            result.setSuccess(true);
            result.set("code", 0);
        }
        renderJson(result);
    }

}


// end CmsArticleController
