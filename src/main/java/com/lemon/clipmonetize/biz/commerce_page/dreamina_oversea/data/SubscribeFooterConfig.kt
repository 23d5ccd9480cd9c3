/*
 * Decides how the subscription page footer looks and behaves from the user's details and the
 * chosen product. SubscribeFooterConfig holds the display flags plus lazily evaluated composable
 * text, so strings resolve only when the footer is drawn. getFooterConfigNew picks exactly one of
 * four configurations: no user, no product, a cancellable auto-renew plan matching the product, or
 * the normal purchase footer. The class compares and hashes by all eight properties.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

import androidx.compose.runtime.Composable

import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.footer_auto_renew_button_text
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.footer_button_text
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.footer_renew_date_tip

import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.getCurrentExpiredDate
import com.lemon.clipmonetize.biz.product_service.ProductInfo
import com.lemon.clipmonetize.infra.utils.formatEpochSeconds
import com.lemon.lv.clipmonetize.data.UserDetailInfo

import org.jetbrains.compose.resources.stringResource

/**
 * Button and tip texts are composable lambdas, so they resolve in the composable that invokes
 * them. disableButtonStyle is the only var; since it feeds hashCode, changing it after storing the
 * object in a hashed collection changes its hash.
 */
class SubscribeFooterConfig(
    val isShowFooter: Boolean = true,//是否显示底部
    val buttonText: @Composable () -> String = { stringResource(Res.string.footer_button_text) },//按钮的文案
    val enableClick: Boolean = true,//是否可点击
    var disableButtonStyle: Boolean = false,//是否禁用状态
    val disableButton: Boolean = false,//按钮不展示
    val isShowAgreement: Boolean = true,//是否展示同意用户协议
    val bottomTip: @Composable (() -> String)? = null, //按钮下面的文案
    val isShowCancelLink: Boolean = false,//是否展示取消续费的链接
) {
    // Must be called from a composable because it reads string resources directly.
    companion object {
        /**
         * 描述: 组建底部的布局配置
         */
        @Composable
        fun getFooterConfigNew(
            productInfo: ProductInfo? = null,
            enable: Boolean,
            userDetailInfo: UserDetailInfo? = null,
        ): SubscribeFooterConfig {
            // Resolved once before any branch, so it is read on every call, and then captured by
            // the button lambdas below.
            val expiredTime = stringResource(Res.string.footer_button_text)
            // No user means the footer is hidden and inert, with an empty button text.
            if (userDetailInfo == null) {
                return SubscribeFooterConfig(
                    isShowFooter = false,
                    enableClick = false,
                    disableButtonStyle = false,
                    isShowAgreement = false,
                    isShowCancelLink = false,
                    disableButton = false,
                    buttonText = { "" },
                )
            } else {
                // Without a product the footer still shows, agreement included by default, but the
                // button is greyed and not clickable.
                if (productInfo == null) {
                    return SubscribeFooterConfig(
                        enableClick = false,
                        disableButtonStyle = true,
                        isShowCancelLink = false,
                        disableButton = false,
                        buttonText = { expiredTime },
                    )
                }
                // Computed before the flag check but only used in the auto-renew branch.
                val expiredDate = getCurrentExpiredDate(userDetailInfo, productInfo)
                //如果当前档位有自动续费则不可以操作按钮
                if (userDetailInfo.flag == true) {
                    // A plan matches only when level, cycle and canCancel all line up with this
                    // product.
                    val sameAutoRenewPlanList = userDetailInfo.autoRenewPlans?.filter {
                        it.level == productInfo.level && it.cycle == productInfo.subscribeCycle && it.canCancel
                    }
                    // A null or empty match list falls through to the normal purchase footer.
                    if (sameAutoRenewPlanList?.isNotEmpty() == true) {
                        // A missing expiry date yields an empty tip, which also hides the cancel
                        // link below.
                        val expiredDateTip = expiredDate?.let {
                            formatEpochSeconds(it, "yyyy-MM-dd")
                        }?.let {
                            stringResource(Res.string.footer_renew_date_tip, it)
                        } ?: ""
                        return SubscribeFooterConfig(
                            enableClick = false,
                            disableButtonStyle = true,
                            isShowAgreement = false,
                            isShowCancelLink = expiredDateTip.isNotEmpty(),
                            disableButton = false,
                            buttonText = {
                                stringResource(
                                    Res.string.footer_auto_renew_button_text
                                )
                            },
                            bottomTip = { expiredDateTip },
                        )
                    }
                }
                // Clickable unless purchase is disabled with no disable content:
                // disablePurchase=true and content "x" still gives true, while
                // disablePurchase=true and content null gives false.
                return SubscribeFooterConfig(
                    enableClick = !productInfo.disablePurchase || !productInfo.disablePurchaseContent.isNullOrEmpty(),
                    disableButtonStyle = false,
                    isShowCancelLink = false,
                    disableButton = false,
                    buttonText = { expiredTime },
                )
            }
        }
    }

    // Lambdas print as object descriptions, not their resolved text.
    override fun toString(): String {
        return "SubscribeFooterConfig(isShowFooter=$isShowFooter, buttonText=$buttonText, enableClick=$enableClick, disableButtonStyle=$disableButtonStyle, disableButton=$disableButton, isShowAgreement=$isShowAgreement, bottomTip=$bottomTip, isShowCancelLink=$isShowCancelLink)"
    }

    // Uses the usual 31 multiplier. Lambdas hash by identity, so separately created lambdas with
    // the same text hash differently.
    override fun hashCode(): Int {
        var result = isShowFooter.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + enableClick.hashCode()
        result = 31 * result + disableButtonStyle.hashCode()
        result = 31 * result + disableButton.hashCode()
        result = 31 * result + isShowAgreement.hashCode()
        result = 31 * result + (bottomTip?.hashCode() ?: 0)
        result = 31 * result + isShowCancelLink.hashCode()
        return result
    }

    // Lambda fields compare by reference, so two configs built in separate calls are unequal even
    // when every flag and text matches.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribeFooterConfig) return false
        if (isShowFooter != other.isShowFooter) return false
        if (buttonText != other.buttonText) return false
        if (enableClick != other.enableClick) return false
        if (disableButtonStyle != other.disableButtonStyle) return false
        if (disableButton != other.disableButton) return false
        if (isShowAgreement != other.isShowAgreement) return false
        if (bottomTip != other.bottomTip) return false
        if (isShowCancelLink != other.isShowCancelLink) return false
        return true
    }
}
