/*
 * Maps rows of cms_article, keyed by article_id, onto a JFinal ActiveRecord model. Each getter
 * reads the named column from the model's loaded attributes, not from the annotated field of the
 * same meaning.
 */
package cc.jweb.adai.web.cms.article.model;

import cc.jweb.boot.annotation.Column;

import com.jfinal.plugin.activerecord.Model;

import io.jboot.db.annotation.Table;

/**
 * 栏目文章表
 */
@Table(tableName = "cms_article", primaryKey = "article_id")
public class CmsArticle extends Model<CmsArticle> {

	/**
	 * Shared instance for queries only; it must not carry row data.
	 */
	public static final CmsArticle dao = new CmsArticle().dao();

	private static final long serialVersionUID = -1604036630985L;

	/**
	 * 文章编号
	 */
	@Column(field = "article_id")
	private String articleId;

	/**
	 * 所在栏目
	 */
	@Column(field = "catalog_id")
	private String catalogId;

	/**
	 * 文章类型
	 */
	@Column(field = "article_type")
	private String articleType;

	/**
	 * 标题
	 */
	@Column(field = "article_title")
	private String articleTitle;

	/**
	 * 副标题
	 */
	@Column(field = "article_subtitle")
	private String articleSubtitle;

	/**
	 * 来源
	 */
	@Column(field = "source")
	private String source;

	/**
	 * 作者
	 */
	@Column(field = "author")
	private String author;

	/**
	 * 缩略图
	 */
	@Column(field = "thumbnail")
	private String thumbnail;

	/**
	 * 创建时间
	 */
	@Column(field = "create_datetime")
	private java.util.Date createDatetime;

	/**
	 * 修改时间
	 */
	@Column(field = "modify_datetime")
	private java.util.Date modifyDatetime;

	/**
	 * 浏览次数
	 */
	@Column(field = "view_count")
	private Integer viewCount;


	/**
	 * Returns null when the row was loaded without the article_id column, since get only looks up
	 * the attribute map.
	 */
	public String getArticleId() {
		return get("article_id");
	}

	public String getCatalogId() {
		return get("catalog_id");
	}

	public String getArticleType() {
		return get("article_type");
	}

	/**
	 * The title column; TableModelControllerTest expects it as the fourth column of cms_article,
	 * named 标题.
	 */
	public String getArticleTitle() {
		return get("article_title");
	}

	public String getArticleSubtitle() {
		return get("article_subtitle");
	}

	public String getSource() {
		return get("source");
	}

	public String getAuthor() {
		return get("author");
	}

	public String getThumbnail() {
		return get("thumbnail");
	}


}
