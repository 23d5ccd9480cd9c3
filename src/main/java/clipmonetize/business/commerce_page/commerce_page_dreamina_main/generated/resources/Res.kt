// Compose resources accessors of this package, as the resources plugin generates them.
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Res holds no state of its own. The nested objects serve as receivers for the extension
 * properties below, so each resource is read as Res.drawable.name or Res.font.name.
 */
object Res {
    object string
    object plurals
    object drawable
    object font
}

/**
 * Each accessor is built once, on first read, and then cached by lazy. The id puts the type before
 * the name. The single ResourceItem has no qualifiers, so the same file serves every locale, theme
 * and density.
 */
val Res.drawable.ic_close: DrawableResource by lazy { DrawableResource("drawable:ic_close", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/drawable/ic_close.png", -1, -1))) }
val Res.drawable.ic_sku_arrow: DrawableResource by lazy { DrawableResource("drawable:ic_sku_arrow", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/drawable/ic_sku_arrow.png", -1, -1))) }
/**
 * The checkbox icons point to .xml files while the other drawables point to .png files. The
 * accessor is a DrawableResource either way, and only the path shows the format.
 */
val Res.drawable.icon_checkbox_checked: DrawableResource by lazy { DrawableResource("drawable:icon_checkbox_checked", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/drawable/icon_checkbox_checked.xml", -1, -1))) }
val Res.drawable.icon_checkbox_unchecked: DrawableResource by lazy { DrawableResource("drawable:icon_checkbox_unchecked", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/drawable/icon_checkbox_unchecked.xml", -1, -1))) }
/**
 * Each accessor is a top-level val, so reading it builds only the descriptor and opens no file.
 */
val Res.drawable.subscribe_bg_artisan: DrawableResource by lazy { DrawableResource("drawable:subscribe_bg_artisan", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/drawable/subscribe_bg_artisan.png", -1, -1))) }
val Res.drawable.subscribe_bg_maestro: DrawableResource by lazy { DrawableResource("drawable:subscribe_bg_maestro", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/drawable/subscribe_bg_maestro.png", -1, -1))) }
val Res.drawable.subscribe_bg_standard: DrawableResource by lazy { DrawableResource("drawable:subscribe_bg_standard", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/drawable/subscribe_bg_standard.png", -1, -1))) }
/**
 * An offset and size of -1 mark the whole file as the resource. The string entries of a .cvr file
 * differ, since they each give a byte range.
 */
val Res.font.font_credits_amount: FontResource by lazy { FontResource("font:font_credits_amount", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/font/font_credits_amount.ttf", -1, -1))) }
val Res.font.font_credits_total: FontResource by lazy { FontResource("font:font_credits_total", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/font/font_credits_total.ttf", -1, -1))) }
val Res.font.sku_price_font_compact: FontResource by lazy { FontResource("font:sku_price_font_compact", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/font/sku_price_font_compact.ttf", -1, -1))) }
/**
 * The path repeats this package's name under composeResources. Moving the package or renaming a
 * file therefore needs the accessor regenerated, because the path is not derived at run time.
 */
val Res.font.sku_price_font_regular: FontResource by lazy { FontResource("font:sku_price_font_regular", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources/font/sku_price_font_regular.ttf", -1, -1))) }
