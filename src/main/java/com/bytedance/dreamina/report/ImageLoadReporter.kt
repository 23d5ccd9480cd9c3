/*
 * Describes one image-load event as an immutable record whose constructor values Gson serializes
 * under the snake_case keys given by each @SerializedName, and passes "image_load" to the
 * Reportable base constructor. Every field but generateType is nullable and defaults to null, so a
 * caller only has to supply generateType. equals, hashCode and toString are written by hand over
 * all thirteen fields, giving data-class-like value semantics. The nested annotation classes have
 * no members of their own; their companion objects only group the string constants meant for
 * enterFrom, fromPage, loadType, scene and status.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a val, so the values are fixed at construction and a different outcome needs a
 * new instance. Nothing checks that a string field holds one of the nested constants, so any
 * string is accepted.
 */
public class ImageLoadReporter(
    // 加载耗时
    @SerializedName(value = "cost_time")
    public val costTime: Long? = null,
    // 作品 effect_id
    @SerializedName(value = "effect_id")
    public val effectId: String? = null,
    // 进入页面来源
    @SerializedName(value = "enter_from")
    public val enterFrom: String? = null,
    // 整体错误码
    @SerializedName(value = "error_code")
    public val errorCode: Long? = null,
    // 整体错误信息
    @SerializedName(value = "error_msg")
    public val errorMsg: String? = null,
    // 所在页面
    @SerializedName(value = "from_page")
    public val fromPage: String? = null,
    // 生成类型
    @SerializedName(value = "generate_type")
    public val generateType: Long,
    // 作品 id
    @SerializedName(value = "image_id")
    public val imageId: String? = null,
    // 加载类型
    @SerializedName(value = "load_type")
    public val loadType: String? = null,
    // 加载位置
    @SerializedName(value = "scene")
    public val scene: String? = null,
    // 加载状态
    @SerializedName(value = "status")
    public val status: String? = null,
    // 模板 id
    @SerializedName(value = "template_id")
    public val templateId: String? = null,
    // 底层错误码
    @SerializedName(value = "underlying_error_code")
    public val underlyingErrorCode: Long? = null,
) : Reportable("image_load") {
        /**
         * Two reports are equal only when all thirteen fields match under ==, where two nulls
         * count as equal. The identity check returns early when both sides are the same instance.
         */
        public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageLoadReporter) return false

        if (costTime != other.costTime) return false
        if (effectId != other.effectId) return false
        if (enterFrom != other.enterFrom) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (fromPage != other.fromPage) return false
        if (generateType != other.generateType) return false
        if (imageId != other.imageId) return false
        if (loadType != other.loadType) return false
        if (scene != other.scene) return false
        if (status != other.status) return false
        if (templateId != other.templateId) return false
        if (underlyingErrorCode != other.underlyingErrorCode) return false

        return true
    }

    /**
     * Folds the fields in declaration order with the multiply-by-31 scheme, counting a null field
     * as 0 and letting Int arithmetic wrap on overflow. For example, with generateType 0,
     * underlyingErrorCode 5 and every other field null, each step before the last yields 0, so the
     * result is 5. Any field added here must also be compared in equals, so that equal reports
     * always share a hash.
     */
    public override fun hashCode(): Int {
        var result = costTime?.hashCode() ?: 0
        result = 31 * result + (effectId?.hashCode() ?: 0)
        result = 31 * result + (enterFrom?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (fromPage?.hashCode() ?: 0)
        result = 31 * result + generateType.hashCode()
        result = 31 * result + (imageId?.hashCode() ?: 0)
        result = 31 * result + (loadType?.hashCode() ?: 0)
        result = 31 * result + (scene?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (underlyingErrorCode?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String =
        "ImageLoadReporter(costTime=$costTime, effectId=$effectId, enterFrom=$enterFrom, errorCode=$errorCode, errorMsg=$errorMsg, fromPage=$fromPage, generateType=$generateType, imageId=$imageId, loadType=$loadType, scene=$scene, status=$status, templateId=$templateId, underlyingErrorCode=$underlyingErrorCode)"

    /**
     * Values for enterFrom. The annotation class itself is empty and only namespaces the constants
     * in its companion.
     */
    public annotation class EnterFrom {
        public companion object {
            // LYNX H5
            public const val H5: String = "h5"

            // 原生创建页
            public const val NATIVE_CREATE: String = "native_create"
        }
    }

    /**
     * Values for fromPage. CREATE_TEXT holds the same string as CREATE_HOME, so both names report
     * "create_home" and cannot be told apart downstream.
     */
    public annotation class FromPage {
        public companion object {
            // 作品管理页
            public const val ASSET: String = "asset"

            // 创建页
            public const val CREATE: String = "create"

            // 创建页-推荐页
            public const val CREATE_HOME: String = "create_home"

            // 创建页-贺卡页
            public const val CREATE_POSTCARD: String = "create_postcard"

            // 创建页-推荐页-最新
            public const val CREATE_RECOMMEND_LATEST: String = "create_recommend_latest"

            // 创建页-推荐页-推荐
            public const val CREATE_RECOMMEND_RECOMMEND: String = "create_recommend_recommend"

            // CREATE_HOME
            public const val CREATE_TEXT: String = CREATE_HOME

            // 发现页-推荐页
            public const val DISCOVER_RECOMMEND: String = "discover_recommend"

            public const val EDITOR: String = "editor"

            // 热帖详情页
            public const val HOT_DETAIL: String = "hot_detail"

            // 发现 tab 数字人
            public const val HUMAN: String = "human"

            // 个人 tab
            public const val MINE: String = "mine"

            // 数字人 tab-我的动态
            public const val MY_TALKING_VIDEO: String = "my_talking_video"

            public const val NO: String = "no"

            // 我的作品集列表页
            public const val PORTFOLIO_LIST: String = "portfolio_list"

            // 我的模板作品列表页
            public const val POST_CARD_LIST: String = "post_card_list"

            // 预览页
            public const val PREVIEW: String = "preview"

            public const val YES: String = "yes"
        }
    }

    /**
     * Values for loadType. Each string sent is the snake_case form of its constant's name.
     */
    public annotation class LoadType {
        public companion object {
            // 画面中蒙版加载
            public const val MASKING: String = "masking"

            // 画面中生成加载
            public const val OUTPUT_GENERATING: String = "output_generating"

            // 画面中占位加载
            public const val OUTPUT_PLACEHOLDER: String = "output_placeholder"

            // 画面中最终加载
            public const val OUTPUT_SHOW: String = "output_show"

            // 参考图加载
            public const val REFERENCE_IMAGE: String = "reference_image"

            // 参考图缩略图加载
            public const val REFERENCE_IMAGE_THUMB: String = "reference_image_thumb"

            // 结果图加载
            public const val RESULT: String = "result"
        }
    }

    /**
     * Values for scene. Three refer to the create page and one to the preview page.
     */
    public annotation class Scene {
        public companion object {
            // 创建页-typo全屏加载
            public const val CREATE_PAGE_FULL_SCREEN: String = "create_page_full_screen"

            // 创建页-typo半屏加载
            public const val CREATE_PAGE_HALF_SCREEN: String = "create_page_half_screen"

            // 创建页-typo任务图加载
            public const val CREATE_PAGE_RESULT_IMG: String = "create_page_result_img"

            // 预览页加载
            public const val PREVIEW_PAGE: String = "preview_page"
        }
    }

    /**
     * Values for status: the literal strings "failed", "success" or "unknown".
     */
    public annotation class Status {
        public companion object {
            // 加载失败
            public const val FAILED: String = "failed"

            // 成功
            public const val SUCCESS: String = "success"

            // 加载中
            public const val UNKNOWN: String = "unknown"
        }
    }
}
