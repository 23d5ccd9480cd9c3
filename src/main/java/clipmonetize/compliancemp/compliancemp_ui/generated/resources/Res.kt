// Compose resources accessors of this package, as the resources plugin generates them.
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package clipmonetize.compliancemp.compliancemp_ui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The nested objects serve only as receivers. In this package every accessor extends Res.string,
 * and all of them point into the one strings.commonMain.cvr file.
 */
object Res {
    object string
    object plurals
    object drawable
    object font
}

/**
 * Each string is a byte range of the shared strings.commonMain.cvr file, here offset 0 and size
 * 43, and the key age_ban_confirm finds the value inside it. The one ResourceItem has no
 * qualifiers, so it is the only variant for every locale.
 */
val Res.string.age_ban_confirm: StringResource by lazy { StringResource("string:age_ban_confirm", "age_ban_confirm", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 0, 43))) }
/**
 * Each entry starts one byte past the end of the one before. Here 0 + 43 + 1 = 44, and the next
 * entry starts at 44 + 43 + 1 = 88.
 */
val Res.string.age_ban_content: StringResource by lazy { StringResource("string:age_ban_content", "age_ban_content", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 44, 43))) }
val Res.string.age_ban_title: StringResource by lazy { StringResource("string:age_ban_title", "age_ban_title", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 88, 41))) }
/**
 * The rule holds through the whole file. For example, 88 + 41 + 1 = 130 here and 130 + 64 + 1 =
 * 195 next, and the last entry, month_september, ends at 1387 + 43 = 1430.
 */
val Res.string.age_check_dialog_content: StringResource by lazy { StringResource("string:age_check_dialog_content", "age_check_dialog_content", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 130, 64))) }
val Res.string.age_check_dialog_continue: StringResource by lazy { StringResource("string:age_check_dialog_continue", "age_check_dialog_continue", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 195, 69))) }
val Res.string.age_check_dialog_dismiss: StringResource by lazy { StringResource("string:age_check_dialog_dismiss", "age_check_dialog_dismiss", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 265, 64))) }
val Res.string.age_check_dialog_title: StringResource by lazy { StringResource("string:age_check_dialog_title", "age_check_dialog_title", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 330, 62))) }
/**
 * The offsets are absolute, so a change to the length of any value in the .cvr file shifts every
 * later offset. The file and these accessors must change together, or every later string reads the
 * wrong bytes.
 */
val Res.string.age_check_failed_content: StringResource by lazy { StringResource("string:age_check_failed_content", "age_check_failed_content", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 393, 64))) }
val Res.string.age_check_failed_title: StringResource by lazy { StringResource("string:age_check_failed_title", "age_check_failed_title", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 458, 62))) }
val Res.string.age_check_passed_toast: StringResource by lazy { StringResource("string:age_check_passed_toast", "age_check_passed_toast", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 521, 62))) }
/**
 * The id string:age_lock_content identifies the resource and must stay unique in this package. The
 * second argument is the key used inside the .cvr data.
 */
val Res.string.age_lock_content: StringResource by lazy { StringResource("string:age_lock_content", "age_lock_content", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 584, 48))) }
val Res.string.age_lock_title: StringResource by lazy { StringResource("string:age_lock_title", "age_lock_title", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 633, 42))) }
/**
 * age_request_confirm and age_request_content each take 55 bytes, at 676 and 732, so 676 + 55 + 1
 * = 732 is the step between them.
 */
val Res.string.age_request_confirm: StringResource by lazy { StringResource("string:age_request_confirm", "age_request_confirm", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 676, 55))) }
val Res.string.age_request_content: StringResource by lazy { StringResource("string:age_request_content", "age_request_content", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 732, 55))) }
val Res.string.age_request_title: StringResource by lazy { StringResource("string:age_request_title", "age_request_title", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 788, 49))) }
/**
 * Sizes differ per entry, 84 bytes here against 41 for the next one. An offset therefore cannot be
 * computed from an entry's index and has to be read from its line.
 */
val Res.string.cannot_complete_age_verification: StringResource by lazy { StringResource("string:cannot_complete_age_verification", "cannot_complete_age_verification", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 838, 84))) }
/**
 * dialog_got_it sits at 923 because of key order, after cannot_complete_age_verification: 838 + 84
 * + 1 = 923.
 */
val Res.string.dialog_got_it: StringResource by lazy { StringResource("string:dialog_got_it", "dialog_got_it", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 923, 41))) }
/**
 * Entries are sorted by key, not by calendar. month_april comes first and month_january falls
 * between month_february and month_july, with the offsets rising in the same order.
 */
val Res.string.month_april: StringResource by lazy { StringResource("string:month_april", "month_april", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 965, 35))) }
val Res.string.month_august: StringResource by lazy { StringResource("string:month_august", "month_august", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1001, 36))) }
val Res.string.month_december: StringResource by lazy { StringResource("string:month_december", "month_december", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1038, 42))) }
/**
 * Nothing here maps month numbers to these accessors. The declaration order is alphabetical, so it
 * cannot serve as a month index.
 */
val Res.string.month_february: StringResource by lazy { StringResource("string:month_february", "month_february", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1081, 42))) }
val Res.string.month_january: StringResource by lazy { StringResource("string:month_january", "month_january", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1124, 41))) }
val Res.string.month_july: StringResource by lazy { StringResource("string:month_july", "month_july", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1166, 34))) }
val Res.string.month_june: StringResource by lazy { StringResource("string:month_june", "month_june", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1201, 34))) }
val Res.string.month_march: StringResource by lazy { StringResource("string:month_march", "month_march", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1236, 35))) }
/**
 * 1272 + 29 + 1 = 1302 gives the offset of month_november on the next line.
 */
val Res.string.month_may: StringResource by lazy { StringResource("string:month_may", "month_may", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1272, 29))) }
val Res.string.month_november: StringResource by lazy { StringResource("string:month_november", "month_november", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1302, 42))) }
val Res.string.month_october: StringResource by lazy { StringResource("string:month_october", "month_october", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1345, 41))) }
/**
 * Each StringResource is built on first access and reused after that. Building it reads no bytes;
 * the range is read only when the string is resolved.
 */
val Res.string.month_september: StringResource by lazy { StringResource("string:month_september", "month_september", setOf(ResourceItem(setOf(), "composeResources/clipmonetize.compliancemp.compliancemp_ui.generated.resources/values/strings.commonMain.cvr", 1387, 43))) }
