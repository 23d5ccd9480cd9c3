/*
 * Shows a Compose-based popup that lets the signed-in user apply for a beta feature, hosted in a
 * DialogFragment. The fragment arguments give a feature key and an initial applied flag. The key
 * looks up a settings-driven popup config, whose background image, user-name color and button
 * colors override built-in defaults. The apply button calls FeaturePermissionApi.applyFeature in a
 * lifecycle-bound coroutine and stores the result in remembered state, which disables the button,
 * swaps its label and colors and picks the toast text. getButtonColor chooses the before- or
 * after-apply button config from that state, and parseColorOrDefault falls back whenever a
 * configured color is absent or unparseable.
 */
package com.bytedance.dreamina.permissionimpl.widget

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.permissionapi.FeaturePermissionApi
import com.bytedance.dreamina.report.BetaApplyPopupReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.feature.ApplyPopupConfig
import com.bytedance.dreamina.settings.feature.BetaFeatureConfig
import com.bytedance.dreamina.settings.feature.BetaFeatureConfigSettings
import com.bytedance.dreamina.ui.compose.fresco.FrescoImage
import com.bytedance.dreamina.ui.compose.fresco.impl.rememberImageComponent
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.theme.DreaminaTheme
import com.bytedance.dreamina.ui.utils.ToastUtils
import com.bytedance.dreamina.utils.coroutine.launchWithLifecycle
import com.lemon.dreamina.R

class FeatureApplyDialog : DialogFragment() {
    /**
     * Read from the arguments once, on first access. Falls back to an empty string when the
     * arguments or the key are missing.
     */
    val featureKey: String by lazy {
        arguments?.getString("feature_key") ?: ""
    }

    /**
     * Only seeds the UI state. A missing argument gives false, so the button starts enabled.
     */
    val isApplied: Boolean by lazy {
        arguments?.getBoolean("is_applied") ?: false
    }

    /**
     * Resolved through Broker on first use. The `as` cast throws ClassCastException if the
     * returned object is not an IAccountService.
     */
    val accountService: IAccountService by lazy {
        Broker.get().with(IAccountService::class.java).get() as IAccountService
    }

    /**
     * Null when no feature item matches the key or the item has no popup config. Every reader uses
     * safe calls, so null means built-in defaults throughout. Being lazy, it reflects the settings
     * only as they were at first access.
     */
    val applyPopupConfig: ApplyPopupConfig? by lazy {
        val configSett = getSettings(BetaFeatureConfigSettings::class) as BetaFeatureConfig
        configSett.findFeatureItem(featureKey)?.applyPopupConfig
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background leaves only the 20dp rounded Box visible instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    @Composable
    fun DialogContent() {
        // remember keeps the value across recompositions, but not when the composition is
        // recreated. In that case it re-seeds from the isApplied argument, not from a later
        // successful apply.
        val isApply = remember {
            mutableStateOf(isApplied)
        }
        Box(
            modifier = Modifier
                .width(288.dp)
                .height(380.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(DreaminaTheme.colorScheme.background.primary)
        ) {
            // Drawn first inside the Box, so the Column below paints over the background image.
            FrescoImage(
                uri = applyPopupConfig?.backgroundImageUrl,
                modifier = Modifier.fillMaxSize(),
                component = rememberImageComponent { }
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The close icon is right-aligned. A 32dp size with a 16dp corner radius makes its
                // backdrop a circle, and the 8dp padding leaves a 16dp glyph. Ripple indication is
                // turned off.
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_close
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .size(32.dp)
                        .background(ComposeColor(0x73353B45), RoundedCornerShape(16.dp))
                        .padding(8.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Dismissing while allowing state loss means closing does not throw if
                            // the host's state has already been saved.
                            dismissAllowingStateLoss()
                        },
                    tint = DreaminaTheme.colorScheme.background.primary
                )
                // The weighted spacer takes all leftover height, pushing the avatar, name and
                // button to the bottom of the 380dp card.
                Spacer(modifier = Modifier.weight(1f))
                FrescoImage(
                    uri = accountService.avatarUrl,
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .border(1.dp, ComposeColor.White, CircleShape)
                        .padding(1.dp),
                    component = rememberImageComponent { }
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = accountService.userName,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = parseColorOrDefault(applyPopupConfig?.userNameTextColor, ComposeColor.White),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The report is sent on every click, right after the coroutine is launched. It
                // does not wait for, and does not depend on, the apply result.
                Button(
                    onClick = {
                        launchWithLifecycle {
                            val featurePermissionApi =
                                Broker.get().with(FeaturePermissionApi::class.java).get() as FeaturePermissionApi
                            // Writing the state triggers recomposition. On success the button
                            // becomes disabled and switches to the after-apply label and colors.
                            // On failure the state stays false, so the user can tap again.
                            isApply.value = featurePermissionApi.applyFeature(featureKey)
                            val msg = if (isApply.value) {
                                R.string.dreamina_apply_success
                            } else {
                                R.string.dreamina_apply_failed
                            }
                            ToastUtils.show(
                                DreaminaPopup.toast()
                                    .textRes(msg),
                                this@FeatureApplyDialog.requireContext()
                            )
                        }
                        BetaApplyPopupReporter("apply").reportWithContext()
                    },
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxWidth()
                        .height(44.dp),
                    enabled = !isApply.value,
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = getButtonColor(ApplyBtnProperty.BACKGROUND_COLOR, false),
                        disabledContainerColor = getButtonColor(ApplyBtnProperty.BACKGROUND_COLOR, true)
                    ),
                    border = BorderStroke(
                        1.dp,
                        getButtonColor(ApplyBtnProperty.BORDER_COLOR, isApply.value)
                    )
                ) {
                    Text(
                        text = stringResource(id = if (isApply.value) R.string.dreamina_already_applied else R.string.dreamina_apply_now),
                        style = TextStyle(
                            color = getButtonColor(ApplyBtnProperty.TEXT_COLOR, isApply.value),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(500)
                        )
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Removes the dialog's title bar. This happens in onCreateView, before the returned view
        // becomes the dialog's content.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return ComposeView(requireContext()).apply {
            setContent {
                DreaminaTheme {
                    DialogContent()
                }
            }
        }
    }

    /**
     * Resolves one button color for the given state. For example, TEXT_COLOR with isApply true and
     * an afterApplyBtn without textColor resolves to White. The same property with isApply false
     * and no config resolves to 0xFF090C14.
     */
    fun getButtonColor(property: ApplyBtnProperty, isApply: Boolean): ComposeColor {
        // Either branch yields null when there is no popup config, and every property then uses
        // its hard-coded default.
        val buttonConfig = if (isApply) {
            applyPopupConfig?.afterApplyBtn
        } else {
            applyPopupConfig?.beforeApplyBtn
        }
        return when (property) {
            ApplyBtnProperty.BACKGROUND_COLOR -> {
                parseColorOrDefault(
                    buttonConfig?.backgroundColor,
                    if (isApply) {
                        ComposeColor.Transparent
                    } else {
                        ComposeColor(0xFFEBF8FF)
                    }
                )
            }
            ApplyBtnProperty.BORDER_COLOR -> {
                parseColorOrDefault(
                    buttonConfig?.borderColor,
                    if (isApply) {
                        ComposeColor.White
                    } else {
                        ComposeColor(0xFFEBF8FF)
                    }
                )
            }
            ApplyBtnProperty.TEXT_COLOR -> {
                parseColorOrDefault(
                    buttonConfig?.textColor,
                    if (isApply) {
                        ComposeColor.White
                    } else {
                        ComposeColor(0xFF090C14)
                    }
                )
            }
        }
    }

    /**
     * Turns a config string into a Compose color. Null or blank input returns the default without
     * parsing. Color.parseColor accepts forms like "#FF0000" or "#80FF0000" and throws
     * IllegalArgumentException otherwise, which runCatching turns into null, so "12345" also
     * yields the default.
     */
    fun parseColorOrDefault(textColor: String?, default: ComposeColor): ComposeColor {
        val color = textColor?.takeIf { it.isNotBlank() }?.let {
            kotlin.runCatching {
                ComposeColor(Color.parseColor(it))
            }.getOrNull()
        }
        return color ?: default
    }

    companion object {}

    /**
     * Selects which of the three button colors getButtonColor returns. Each value has its own
     * config field and its own pair of defaults.
     */
    enum class ApplyBtnProperty {
        BACKGROUND_COLOR,
        BORDER_COLOR,
        TEXT_COLOR
    }
}
