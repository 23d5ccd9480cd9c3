/*
 * Copies popup settings from a map of string parameters into a SparkPopupSchemaParam. The single
 * static method checks a fixed sequence of keys, and for each key found in the map it hands the
 * raw string to a ValueParser method that matches the target type (int, boolean, string or color).
 * It then passes the result, or for strings the raw value, to the matching setter. Every
 * ValueParser call also receives the key name, the whole map, the schema Uri and a boolean flag
 * that varies per key. Keys missing from the map leave the param untouched, so values set on it
 * beforehand survive.
 */
package com.bytedance.lynx.spark.schema.model;

import android.net.Uri;

import com.bytedance.lynx.spark.schema.parser.ValueParser;

import java.util.Map;

/**
 * Final class with no fields and a single static method; all state lives in the arguments passed
 * to that method.
 */
public final class SparkPopupSchemaParamParser {
    /**
     * Fills param in place and returns nothing. params is used on the very first statement, so it
     * must be non-null. param is only used once some key is found, so a map with none of the keys
     * leaves param unchanged. If a ValueParser call throws, the exception propagates, and setters
     * already called stay applied, leaving param partly filled. Example: a map holding only
     * height=300 and bid=x leads to exactly two setter calls, setBid then setHeight, because the
     * bid block comes before the height block.
     */
    public static final void parseParams(SparkPopupSchemaParam param, Map<String, String> params, Uri schema) {
        // Holds the current key name and is reassigned before most lookups. Some blocks use string
        // literals directly instead, so its value only matters inside the block that last assigned
        // it.
        String key;
        // Each block tests the looked-up value for null instead of calling containsKey, so a key
        // mapped to null counts as absent. An empty string is non-null and is still handed to the
        // parser.
        String useTtnet = params.get("__use_ttnet");
        if (useTtnet != null) {
            // Integer keys go through parseInt and only the returned int is stored; the raw string
            // is not kept on param.
            param.set_useTtnet(ValueParser.parseInt("__use_ttnet", useTtnet, params, schema, false));
        }

        // Lookups are case-sensitive and exact, so this camelCase key matches only accessKey; a
        // map holding access_key instead is handled by the next block.
        key = "accessKey";
        String accessKey = params.get(key);
        if (accessKey != null) {
            // For string keys the value returned by parseString is not assigned. The setter below
            // receives the raw string read from the map, so a returned value never reaches param,
            // and only the call itself, including any exception it throws, has an effect here.
            ValueParser.parseString(key, accessKey, params, schema, false);
            param.setAccessKey(accessKey);
        }

        // access_key is a separate key from accessKey above. Both may be present in one map, and
        // each is stored through its own setter, so neither overrides the other.
        key = "access_key";
        String accessKeyBp = params.get(key);
        if (accessKeyBp != null) {
            ValueParser.parseString(key, accessKeyBp, params, schema, false);
            param.setAccessKeyBp(accessKeyBp);
        }

        // Booleans go through parseBoolean. Like every call in this method, it receives the full
        // params map and the schema Uri, so the parser has access to entries other than this one.
        String appendCommonParams = params.get("append_common_params");
        if (appendCommonParams != null) {
            // The parsed boolean goes straight into the setter; a value the parser does not accept
            // is handled entirely inside parseBoolean, and this method has no fallback of its own.
            param.setAppendCommonParams(ValueParser.parseBoolean("append_common_params", appendCommonParams, params, schema, false));
        }

        String autoPlayBgm = params.get("auto_play_bgm");
        if (autoPlayBgm != null) {
            param.setAutoPlayBgm(ValueParser.parseInt("auto_play_bgm", autoPlayBgm, params, schema, false));
        }

        // Uses a literal for both the lookup and the parser call; if the key name changes, both
        // literals have to change together.
        String bid = params.get("bid");
        if (bid != null) {
            ValueParser.parseString("bid", bid, params, schema, false);
            param.setBid(bid);
        }

        // block_back_press and disable_back_press further down are independent keys with
        // independent setters. When both are given, this method sets both and does not reconcile
        // them.
        String blockBackPress = params.get("block_back_press");
        if (blockBackPress != null) {
            param.setBlockBackPress(ValueParser.parseBoolean("block_back_press", blockBackPress, params, schema, true));
        }

        String bundle = params.get("bundle");
        if (bundle != null) {
            // The last argument differs between keys (true here, false for bid above). It is
            // passed through unchanged, and this method gives it no other meaning.
            ValueParser.parseString("bundle", bundle, params, schema, true);
            param.setBundle(bundle);
        }

        // The map key redirect_cdn_by_region does not match the setter name. The literal is what
        // the map is searched with, so renaming the setter must not change it.
        key = "redirect_cdn_by_region";
        String cdnRegionRedirect = params.get(key);
        if (cdnRegionRedirect != null) {
            param.setCdnRegionRedirect(ValueParser.parseBoolean(key, cdnRegionRedirect, params, schema, false));
        }

        String channel = params.get("channel");
        if (channel != null) {
            ValueParser.parseString("channel", channel, params, schema, true);
            param.setChannel(channel);
        }

        // click_time is kept as the raw string; no numeric conversion happens in this method.
        key = "click_time";
        String clickTime = params.get(key);
        if (clickTime != null) {
            ValueParser.parseString(key, clickTime, params, schema, false);
            param.setClickTime(clickTime);
        }

        // Colors are parsed when the base key or any of its dark/light variants is present
        key = "container_bg_color";
        // All three variants are read before the test below, so that the presence of any one of
        // them triggers parsing.
        String containerBgColor = params.get(key);
        key = "container_bg_color_dark";
        String containerBgColorDark = params.get(key);
        key = "container_bg_color_light";
        String containerBgColorLight = params.get(key);
        // Example: a map with only container_bg_color_dark makes containerBgColor null, yet the
        // condition is true and parseColor is still called.
        if (containerBgColor != null || containerBgColorDark != null || containerBgColorLight != null) {
            // In that case the base value passed here is null, while parseColor still receives the
            // whole map holding the _dark and _light entries. The base key is written as a literal
            // because key was last assigned the _light name above, and passing it would send the
            // wrong key.
            param.setContainerBgColor(ValueParser.parseColor("container_bg_color", containerBgColor, params, schema, true));
        }

        key = "disable_auto_remove_loading";
        String disableAutoRemoveLoading = params.get(key);
        if (disableAutoRemoveLoading != null) {
            // disable_auto_remove_loading and hide_loading further down are separate keys; each is
            // parsed and stored on its own.
            param.setDisableAutoRemoveLoading(ValueParser.parseBoolean(key, disableAutoRemoveLoading, params, schema, true));
        }

        key = "disable_back_press";
        String disableBackPress = params.get(key);
        if (disableBackPress != null) {
            param.setDisableBackPress(ValueParser.parseBoolean(key, disableBackPress, params, schema, true));
        }

        key = "disable_builtin";
        String disableBuiltin = params.get(key);
        if (disableBuiltin != null) {
            param.setDisableBuiltin(ValueParser.parseBoolean(key, disableBuiltin, params, schema, false));
        }

        key = "disable_cdn";
        String disableCdn = params.get(key);
        if (disableCdn != null) {
            // The key disable_cdn feeds setDisableCDN. Only the map key is matched by exact
            // spelling; the setter's casing has no effect on lookup.
            param.setDisableCDN(ValueParser.parseBoolean(key, disableCdn, params, schema, false));
        }

        key = "disable_gecko";
        String disableGecko = params.get(key);
        if (disableGecko != null) {
            param.setDisableGecko(ValueParser.parseBoolean(key, disableGecko, params, schema, false));
        }

        key = "disable_gecko_update";
        String disableGeckoUpdate = params.get(key);
        if (disableGeckoUpdate != null) {
            // disable_gecko and disable_gecko_update are separate flags. Giving one does not imply
            // the other here.
            param.setDisableGeckoUpdate(ValueParser.parseBoolean(key, disableGeckoUpdate, params, schema, false));
        }

        key = "disable_hardware_accelerate";
        String disableHardwareAccelerate = params.get(key);
        if (disableHardwareAccelerate != null) {
            param.setDisableHardwareAccelerate(ValueParser.parseBoolean(key, disableHardwareAccelerate, params, schema, true));
        }

        key = "disable_offline";
        String disableOffline = params.get(key);
        if (disableOffline != null) {
            param.setDisableOffline(ValueParser.parseBoolean(key, disableOffline, params, schema, false));
        }

        key = "disable_outside_click_close";
        String disableOutsideClickClose = params.get(key);
        if (disableOutsideClickClose != null) {
            // disable_outside_click_close and force_dialog_non_cancelable further down are read
            // independently. No combination of them is checked in this method.
            param.setDisableOutsideClickClose(ValueParser.parseBoolean(key, disableOutsideClickClose, params, schema, true));
        }

        key = "disable_save_image";
        String disableSaveImage = params.get(key);
        if (disableSaveImage != null) {
            param.setDisableSaveImage(ValueParser.parseBoolean(key, disableSaveImage, params, schema, true));
        }

        String dragBack = params.get("drag_back");
        if (dragBack != null) {
            param.setDragBack(ValueParser.parseBoolean("drag_back", dragBack, params, schema, true));
        }

        String dragByGesture = params.get("drag_by_gesture");
        if (dragByGesture != null) {
            param.setDragByGesture(ValueParser.parseBoolean("drag_by_gesture", dragByGesture, params, schema, true));
        }

        String dragDownCloseThreshold = params.get("drag_down_close_threshold");
        if (dragDownCloseThreshold != null) {
            // drag_down_close_threshold and drag_down_threshold below are distinct keys. Each is
            // parsed to an int separately, and no range or ordering between them is checked here.
            param.setDragDownCloseThreshold(ValueParser.parseInt("drag_down_close_threshold", dragDownCloseThreshold, params, schema, true));
        }

        key = "drag_down_threshold";
        String dragDownThreshold = params.get(key);
        if (dragDownThreshold != null) {
            param.setDragDownThreshold(ValueParser.parseInt(key, dragDownThreshold, params, schema, true));
        }

        String dragHandleForceFlat = params.get("drag_handle_force_flat");
        if (dragHandleForceFlat != null) {
            param.setDragHandleForceFlat(ValueParser.parseBoolean("drag_handle_force_flat", dragHandleForceFlat, params, schema, true));
        }

        String dragHeight = params.get("drag_height");
        if (dragHeight != null) {
            // No relation between drag_height, height, drag_min_margin_top and min_margin_top is
            // enforced here; each is parsed and stored as given.
            param.setDragHeight(ValueParser.parseInt("drag_height", dragHeight, params, schema, true));
        }

        key = "drag_min_margin_top";
        String dragMinMarginTop = params.get(key);
        if (dragMinMarginTop != null) {
            param.setDragMinMarginTop(ValueParser.parseInt(key, dragMinMarginTop, params, schema, true));
        }

        key = "drag_up_threshold";
        String dragUpThreshold = params.get(key);
        if (dragUpThreshold != null) {
            param.setDragUpThreshold(ValueParser.parseInt(key, dragUpThreshold, params, schema, true));
        }

        String dynamic = params.get("dynamic");
        if (dynamic != null) {
            // dynamic is parsed as an int, while resource_dynamic further down is a boolean; the
            // two keys do not affect each other.
            param.setDynamic(ValueParser.parseInt("dynamic", dynamic, params, schema, false));
        }

        String enableCanvas = params.get("enable_canvas");
        if (enableCanvas != null) {
            param.setEnableCanvas(ValueParser.parseBoolean("enable_canvas", enableCanvas, params, schema, true));
        }

        key = "enable_canvas_optimize";
        String enableCanvasOptimize = params.get(key);
        if (enableCanvasOptimize != null) {
            // The key enable_canvas_optimize feeds setEnableCanvasOptimization. The map key is the
            // shorter form, and only that spelling matches.
            param.setEnableCanvasOptimization(ValueParser.parseBoolean(key, enableCanvasOptimize, params, schema, true));
        }

        key = "enable_code_cache";
        String enableCodeCache = params.get(key);
        if (enableCodeCache != null) {
            // Unlike most enable_ keys, enable_code_cache is parsed as an int rather than a
            // boolean, so a value such as 2 is stored as given.
            param.setEnableCodeCache(ValueParser.parseInt(key, enableCodeCache, params, schema, false));
        }

        key = "enable_dynamic_v8";
        String enableDynamicV8 = params.get(key);
        if (enableDynamicV8 != null) {
            param.setEnableDynamicV8(ValueParser.parseBoolean(key, enableDynamicV8, params, schema, true));
        }

        key = "enable_js_runtime";
        String enableJsRuntime = params.get(key);
        if (enableJsRuntime != null) {
            param.setEnableJSRuntime(ValueParser.parseBoolean(key, enableJsRuntime, params, schema, false));
        }

        key = "enable_memory_cache";
        String enableMemoryCache = params.get(key);
        if (enableMemoryCache != null) {
            param.setEnableMemoryCache(ValueParser.parseBoolean(key, enableMemoryCache, params, schema, false));
        }

        key = "enable_pending_js_task";
        String enablePendingJsTask = params.get(key);
        if (enablePendingJsTask != null) {
            param.setEnablePendingJsTask(ValueParser.parseBoolean(key, enablePendingJsTask, params, schema, false));
        }

        key = "enable_prefetch";
        String enablePrefetch = params.get(key);
        if (enablePrefetch != null) {
            // enable_prefetch is also parsed as an int, the same as enable_code_cache above.
            param.setEnablePrefetch(ValueParser.parseInt(key, enablePrefetch, params, schema, false));
        }

        key = "enable_pull_down_close";
        String enablePullDownClose = params.get(key);
        if (enablePullDownClose != null) {
            param.setEnablePullDownClose(ValueParser.parseBoolean(key, enablePullDownClose, params, schema, true));
        }

        key = "enable_relative_calculation";
        String enableRelativeCalculation = params.get(key);
        if (enableRelativeCalculation != null) {
            param.setEnableRelativeCalculation(ValueParser.parseBoolean(key, enableRelativeCalculation, params, schema, true));
        }

        String fallbackUrl = params.get("fallback_url");
        if (fallbackUrl != null) {
            // fallback_url is stored as the raw string. This method does not check it against url
            // or surl.
            ValueParser.parseString("fallback_url", fallbackUrl, params, schema, true);
            param.setFallbackUrl(fallbackUrl);
        }

        key = "forbidden_anim";
        String forbiddenAnim = params.get(key);
        if (forbiddenAnim != null) {
            param.setForbiddenAnim(ValueParser.parseBoolean(key, forbiddenAnim, params, schema, false));
        }

        String forceDialogNonCancelable = params.get("force_dialog_non_cancelable");
        if (forceDialogNonCancelable != null) {
            param.setForceDialogNonCancelable(ValueParser.parseBoolean("force_dialog_non_cancelable", forceDialogNonCancelable, params, schema, true));
        }

        key = "force_h5";
        String forceH5 = params.get(key);
        if (forceH5 != null) {
            // force_h5 is parsed as a boolean and stored; which renderer is then used is not
            // decided in this method.
            param.setForceH5(ValueParser.parseBoolean(key, forceH5, params, schema, true));
        }

        String forceThemeStyle = params.get("force_theme_style");
        if (forceThemeStyle != null) {
            ValueParser.parseString("force_theme_style", forceThemeStyle, params, schema, true);
            param.setForceThemeStyle(forceThemeStyle);
        }

        String gravity = params.get("gravity");
        if (gravity != null) {
            // gravity and landscape_gravity further down are stored separately. Choosing between
            // them by orientation does not happen here.
            ValueParser.parseString("gravity", gravity, params, schema, true);
            param.setGravity(gravity);
        }

        String group = params.get("group");
        if (group != null) {
            ValueParser.parseString("group", group, params, schema, true);
            param.setGroup(group);
        }

        String height = params.get("height");
        if (height != null) {
            // height is parsed as an int, while preset_height, variable_height and lynxview_height
            // are separate keys, each read on its own.
            param.setHeight(ValueParser.parseInt("height", height, params, schema, true));
        }

        String hideError = params.get("hide_error");
        if (hideError != null) {
            param.setHideError(ValueParser.parseBoolean("hide_error", hideError, params, schema, true));
        }

        String hideLoading = params.get("hide_loading");
        if (hideLoading != null) {
            param.setHideLoading(ValueParser.parseBoolean("hide_loading", hideLoading, params, schema, true));
        }

        key = "hide_system_video_poster";
        String hideSystemVideoPoster = params.get(key);
        if (hideSystemVideoPoster != null) {
            param.setHideSystemVideoPoster(ValueParser.parseBoolean(key, hideSystemVideoPoster, params, schema, true));
        }

        key = "ignore_cache_policy";
        String ignoreCachePolicy = params.get(key);
        if (ignoreCachePolicy != null) {
            // ignore_cache_policy is parsed as an int even though its name reads like a flag.
            param.setIgnoreCachePolicy(ValueParser.parseInt(key, ignoreCachePolicy, params, schema, false));
        }

        key = "ignore_keyboard_status_change";
        String ignoreKeyboardStatusChange = params.get(key);
        if (ignoreKeyboardStatusChange != null) {
            param.setIgnoreKeyboardStatusChange(ValueParser.parseBoolean(key, ignoreKeyboardStatusChange, params, schema, true));
        }

        key = "initial_data";
        String initialData = params.get(key);
        if (initialData != null) {
            // initial_data is stored as the raw string, and any structured content inside it is
            // not decoded by this method.
            ValueParser.parseString(key, initialData, params, schema, true);
            param.setInitialData(initialData);
        }

        key = "keyboard_adjust";
        String keyboardAdjust = params.get(key);
        if (keyboardAdjust != null) {
            // keyboard_adjust is an int, and keyboard_compat below is a separate boolean. Both may
            // be given together.
            param.setKeyboardAdjust(ValueParser.parseInt(key, keyboardAdjust, params, schema, false));
        }

        String keyboardCompat = params.get("keyboard_compat");
        if (keyboardCompat != null) {
            param.setKeyboardCompat(ValueParser.parseBoolean("keyboard_compat", keyboardCompat, params, schema, false));
        }

        key = "landscape_gravity";
        String landscapeGravity = params.get(key);
        if (landscapeGravity != null) {
            ValueParser.parseString(key, landscapeGravity, params, schema, true);
            param.setLandscapeGravity(landscapeGravity);
        }

        key = "landscape_height";
        String landscapeHeight = params.get(key);
        if (landscapeHeight != null) {
            // Landscape sizes are parsed the same way as height and width but stored through their
            // own setters, so portrait values are never copied into them here.
            param.setLandscapeHeight(ValueParser.parseInt(key, landscapeHeight, params, schema, true));
        }

        key = "landscape_screen_size_as_portrait";
        String landscapeScreenSizeAsPortrait = params.get(key);
        if (landscapeScreenSizeAsPortrait != null) {
            // This flag is only stored; the landscape sizes above are not changed by it in this
            // method.
            param.setLandscapeScreenSizeAsPortrait(ValueParser.parseBoolean(key, landscapeScreenSizeAsPortrait, params, schema, true));
        }

        key = "landscape_transition_animation";
        String landscapeTransitionAnimation = params.get(key);
        if (landscapeTransitionAnimation != null) {
            ValueParser.parseString(key, landscapeTransitionAnimation, params, schema, true);
            param.setLandscapeTransitionAnimation(landscapeTransitionAnimation);
        }

        key = "landscape_width";
        String landscapeWidth = params.get(key);
        if (landscapeWidth != null) {
            param.setLandscapeWidth(ValueParser.parseInt(key, landscapeWidth, params, schema, true));
        }

        key = "loading_bg_color";
        String loadingBgColor = params.get(key);
        key = "loading_bg_color_dark";
        String loadingBgColorDark = params.get(key);
        key = "loading_bg_color_light";
        String loadingBgColorLight = params.get(key);
        if (loadingBgColor != null || loadingBgColorDark != null || loadingBgColorLight != null) {
            // Same three-way presence test as the container color. The literal base name is used
            // because key now holds loading_bg_color_light.
            param.setLoadingBgColor(ValueParser.parseColor("loading_bg_color", loadingBgColor, params, schema, true));
        }

        key = "loading_height_in_adaptive_mode";
        String loadingHeightInAdaptiveMode = params.get(key);
        if (loadingHeightInAdaptiveMode != null) {
            // Stored as an int alongside the other size values; no relation to height is computed
            // here.
            param.setLoadingHeightInAdaptiveMode(ValueParser.parseInt(key, loadingHeightInAdaptiveMode, params, schema, true));
        }

        key = "lock_resource";
        String lockResource = params.get(key);
        if (lockResource != null) {
            param.setLockResource(ValueParser.parseBoolean(key, lockResource, params, schema, false));
        }

        key = "lock_variable_height_expanded";
        String lockVariableHeightExpanded = params.get(key);
        if (lockVariableHeightExpanded != null) {
            param.setLockVariableHeightExpanded(ValueParser.parseBoolean(key, lockVariableHeightExpanded, params, schema, true));
        }

        key = "lynxview_height";
        String lynxviewHeight = params.get(key);
        if (lynxviewHeight != null) {
            // lynxview_height and lynxview_width are separate from height and width and are not
            // derived from them here.
            param.setLynxviewHeight(ValueParser.parseInt(key, lynxviewHeight, params, schema, true));
        }

        key = "lynxview_width";
        String lynxviewWidth = params.get(key);
        if (lynxviewWidth != null) {
            param.setLynxviewWidth(ValueParser.parseInt(key, lynxviewWidth, params, schema, true));
        }

        key = "mask_bg_color";
        String maskBgColor = params.get(key);
        key = "mask_bg_color_dark";
        String maskBgColorDark = params.get(key);
        key = "mask_bg_color_light";
        String maskBgColorLight = params.get(key);
        // mask_bg_color is read independently of show_mask further down, so giving a mask color
        // does not turn show_mask on in this method.
        if (maskBgColor != null || maskBgColorDark != null || maskBgColorLight != null) {
            // As with the other colors, the base value can be null when only a _dark or _light
            // variant exists.
            param.setMaskBgColor(ValueParser.parseColor("mask_bg_color", maskBgColor, params, schema, true));
        }

        String minMarginTop = params.get("min_margin_top");
        if (minMarginTop != null) {
            param.setMinMarginTop(ValueParser.parseInt("min_margin_top", minMarginTop, params, schema, true));
        }

        key = "navigation_bar_bg_color";
        String navigationBarBgColor = params.get(key);
        key = "navigation_bar_bg_color_dark";
        String navigationBarBgColorDark = params.get(key);
        key = "navigation_bar_bg_color_light";
        String navigationBarBgColorLight = params.get(key);
        if (navigationBarBgColor != null || navigationBarBgColorDark != null || navigationBarBgColorLight != null) {
            // Example: a map with only navigation_bar_bg_color_light triggers this call with a
            // null base value and the literal base key name.
            param.setNavigationBarBgColor(ValueParser.parseColor("navigation_bar_bg_color", navigationBarBgColor, params, schema, true));
        }

        key = "navigation_font_mode";
        String navigationFontMode = params.get(key);
        if (navigationFontMode != null) {
            // navigation_font_mode is stored as the raw string with no check against a set of
            // allowed values here.
            ValueParser.parseString(key, navigationFontMode, params, schema, true);
            param.setNavigationFontMode(navigationFontMode);
        }

        key = "need_sec_link";
        String needSecLink = params.get(key);
        if (needSecLink != null) {
            // need_sec_link and sec_link_scene further down are independent. A scene can be stored
            // even when this flag is absent.
            param.setNeedSecLink(ValueParser.parseBoolean(key, needSecLink, params, schema, true));
        }

        String netWorker = params.get("net_worker");
        if (netWorker != null) {
            // net_worker is parsed as an int, separate from the __use_ttnet int read at the start.
            param.setNetWorker(ValueParser.parseInt("net_worker", netWorker, params, schema, false));
        }

        key = "only_local";
        String onlyLocal = params.get(key);
        if (onlyLocal != null) {
            // only_local and the disable_ resource flags above are stored independently; no
            // conflict between them is resolved here.
            param.setOnlyLocal(ValueParser.parseBoolean(key, onlyLocal, params, schema, false));
        }

        key = "parallel_fetch_resource";
        String parallelFetchResource = params.get(key);
        if (parallelFetchResource != null) {
            param.setParallelFetchResource(ValueParser.parseBoolean(key, parallelFetchResource, params, schema, false));
        }

        key = "peek_down_close_threshold";
        String peekDownCloseThreshold = params.get(key);
        if (peekDownCloseThreshold != null) {
            // peek_down_close_threshold is a third threshold next to the two drag_down ones, also
            // parsed to an int with no cross-check.
            param.setPeekDownCloseThreshold(ValueParser.parseInt(key, peekDownCloseThreshold, params, schema, true));
        }

        key = "popup_compat_show_event";
        String popupCompatShowEvent = params.get(key);
        if (popupCompatShowEvent != null) {
            param.setPopupCompatShowEvent(ValueParser.parseBoolean(key, popupCompatShowEvent, params, schema, false));
        }

        key = "popup_follow_activity_ui";
        String popupFollowActivityUi = params.get(key);
        if (popupFollowActivityUi != null) {
            param.setPopupFollowActivityUi(ValueParser.parseBoolean(key, popupFollowActivityUi, params, schema, true));
        }

        // The camelCase key preloadFonts is matched exactly, so a map holding preload_fonts would
        // not set this field.
        key = "preloadFonts";
        String preloadFonts = params.get(key);
        if (preloadFonts != null) {
            ValueParser.parseString(key, preloadFonts, params, schema, true);
            param.setPreloadFonts(preloadFonts);
        }

        // The map key is preload_setting_keys and the setter is setPreloadSettingsKeys; only the
        // key literal's spelling affects lookup.
        key = "preload_setting_keys";
        String preloadSettingKeys = params.get(key);
        if (preloadSettingKeys != null) {
            ValueParser.parseString(key, preloadSettingKeys, params, schema, false);
            param.setPreloadSettingsKeys(preloadSettingKeys);
        }

        key = "preset_height";
        String presetHeight = params.get(key);
        if (presetHeight != null) {
            // preset_height and preset_width are stored as separate ints, and neither is derived
            // from height or width.
            param.setPresetHeight(ValueParser.parseInt(key, presetHeight, params, schema, true));
        }

        key = "preset_safe_point";
        String presetSafePoint = params.get(key);
        if (presetSafePoint != null) {
            param.setPresetSafePoint(ValueParser.parseBoolean(key, presetSafePoint, params, schema, true));
        }

        key = "preset_width";
        String presetWidth = params.get(key);
        if (presetWidth != null) {
            param.setPresetWidth(ValueParser.parseInt(key, presetWidth, params, schema, true));
        }

        String radius = params.get("radius");
        if (radius != null) {
            // radius is parsed as an int; it is the only corner setting this method reads.
            param.setRadius(ValueParser.parseInt("radius", radius, params, schema, true));
        }

        key = "redirect_regions";
        String redirectRegions = params.get(key);
        if (redirectRegions != null) {
            // redirect_regions is stored as a raw string, and no splitting into separate regions
            // happens here.
            ValueParser.parseString(key, redirectRegions, params, schema, false);
            param.setRedirectRegions(redirectRegions);
        }

        key = "resize_duration";
        String resizeDuration = params.get(key);
        if (resizeDuration != null) {
            ValueParser.parseString(key, resizeDuration, params, schema, false);
            // resize_duration is kept as a string, whereas skeleton_duration further down is
            // parsed to an int.
            param.setResizeDuration(resizeDuration);
        }

        key = "resource_dynamic";
        String resourceDynamic = params.get(key);
        if (resourceDynamic != null) {
            param.setResourceDynamic(ValueParser.parseBoolean(key, resourceDynamic, params, schema, false));
        }

        key = "sec_link_scene";
        String secLinkScene = params.get(key);
        if (secLinkScene != null) {
            ValueParser.parseString(key, secLinkScene, params, schema, true);
            param.setSecLinkScene(secLinkScene);
        }

        key = "self_adaptive_height";
        String selfAdaptiveHeight = params.get(key);
        if (selfAdaptiveHeight != null) {
            // self_adaptive_height is stored as given; loading_height_in_adaptive_mode above is
            // set separately and is not tied to it here.
            param.setSelfAdaptiveHeight(ValueParser.parseBoolean(key, selfAdaptiveHeight, params, schema, true));
        }

        key = "session_id";
        String sessionId = params.get(key);
        if (sessionId != null) {
            ValueParser.parseString(key, sessionId, params, schema, false);
            // session_id is stored as the raw string with no format check in this method.
            param.setSessionId(sessionId);
        }

        key = "share_group";
        String shareGroup = params.get(key);
        if (shareGroup != null) {
            param.setShareGroup(ValueParser.parseBoolean(key, shareGroup, params, schema, true));
        }

        key = "show_allowing_state_loss";
        String showAllowingStateLoss = params.get(key);
        if (showAllowingStateLoss != null) {
            param.setShowAllowingStateLoss(ValueParser.parseBoolean(key, showAllowingStateLoss, params, schema, true));
        }

        String showMask = params.get("show_mask");
        if (showMask != null) {
            // show_mask only sets the flag; the mask color is handled by the mask_bg_color block
            // above.
            param.setShowMask(ValueParser.parseBoolean("show_mask", showMask, params, schema, true));
        }

        key = "show_progress_bar_in_all_page";
        String showProgressBarInAllPage = params.get(key);
        if (showProgressBarInAllPage != null) {
            param.setShowProgressBarInAllPage(ValueParser.parseBoolean(key, showProgressBarInAllPage, params, schema, true));
        }

        key = "silent_load_type";
        String silentLoadType = params.get(key);
        if (silentLoadType != null) {
            // silent_load_type is parsed as an int and stored as given.
            param.setSilentLoadType(ValueParser.parseInt(key, silentLoadType, params, schema, false));
        }

        key = "skeleton_duration";
        String skeletonDuration = params.get(key);
        if (skeletonDuration != null) {
            // skeleton_duration is the only skeleton setting parsed as a number; the alpha values
            // below stay strings.
            param.setSkeletonDuration(ValueParser.parseInt(key, skeletonDuration, params, schema, true));
        }

        key = "skeleton_from_alpha";
        String skeletonFromAlpha = params.get(key);
        if (skeletonFromAlpha != null) {
            ValueParser.parseString(key, skeletonFromAlpha, params, schema, true);
            // skeleton_from_alpha and skeleton_to_alpha are both stored as raw strings, with no
            // numeric range check here.
            param.setSkeletonFromAlpha(skeletonFromAlpha);
        }

        key = "skeleton_path";
        String skeletonPath = params.get(key);
        if (skeletonPath != null) {
            ValueParser.parseString(key, skeletonPath, params, schema, true);
            param.setSkeletonPath(skeletonPath);
        }

        key = "skeleton_to_alpha";
        String skeletonToAlpha = params.get(key);
        if (skeletonToAlpha != null) {
            ValueParser.parseString(key, skeletonToAlpha, params, schema, true);
            param.setSkeletonToAlpha(skeletonToAlpha);
        }

        key = "skeleton_with_animation";
        String skeletonWithAnimation = params.get(key);
        if (skeletonWithAnimation != null) {
            param.setSkeletonWithAnimation(ValueParser.parseBoolean(key, skeletonWithAnimation, params, schema, true));
        }

        key = "spark_perf_bid";
        String sparkPerfBid = params.get(key);
        if (sparkPerfBid != null) {
            ValueParser.parseString(key, sparkPerfBid, params, schema, false);
            // spark_perf_bid is a separate key from bid, so each keeps its own value when both are
            // given.
            param.setSparkPerfBid(sparkPerfBid);
        }

        key = "starling_channel";
        String starlingChannel = params.get(key);
        if (starlingChannel != null) {
            ValueParser.parseString(key, starlingChannel, params, schema, false);
            // starling_channel is a string, while starling_fallback below is a boolean. Either may
            // appear without the other.
            param.setStarlingChannel(starlingChannel);
        }

        key = "starling_fallback";
        String starlingFallback = params.get(key);
        if (starlingFallback != null) {
            param.setStarlingFallback(ValueParser.parseBoolean(key, starlingFallback, params, schema, false));
        }

        key = "status_bar_bg_color";
        String statusBarBgColor = params.get(key);
        key = "status_bar_bg_color_dark";
        String statusBarBgColorDark = params.get(key);
        key = "status_bar_bg_color_light";
        String statusBarBgColorLight = params.get(key);
        if (statusBarBgColor != null || statusBarBgColorDark != null || statusBarBgColorLight != null) {
            // Same presence rule as the other four colors. Status bar color, status_font_mode and
            // trans_status_bar are each set independently.
            param.setStatusBarBgColor(ValueParser.parseColor("status_bar_bg_color", statusBarBgColor, params, schema, true));
        }

        key = "status_font_mode";
        String statusFontMode = params.get(key);
        if (statusFontMode != null) {
            ValueParser.parseString(key, statusFontMode, params, schema, true);
            param.setStatusFontMode(statusFontMode);
        }

        key = "subscribe_network_level";
        String subscribeNetworkLevel = params.get(key);
        if (subscribeNetworkLevel != null) {
            param.setSubscribeNetworkLevel(ValueParser.parseBoolean(key, subscribeNetworkLevel, params, schema, false));
        }

        String surl = params.get("surl");
        if (surl != null) {
            ValueParser.parseString("surl", surl, params, schema, true);
            // surl and url further down are both stored when present. This method does not pick
            // one over the other.
            param.setSurl(surl);
        }

        key = "thread_strategy";
        String threadStrategy = params.get(key);
        if (threadStrategy != null) {
            // thread_strategy is parsed as an int; any meaning of its values lies outside this
            // method.
            param.setThreadStrategy(ValueParser.parseInt(key, threadStrategy, params, schema, false));
        }

        key = "trans_navigation_bar";
        String transNavigationBar = params.get(key);
        if (transNavigationBar != null) {
            param.setTransNavigationBar(ValueParser.parseBoolean(key, transNavigationBar, params, schema, true));
        }

        key = "trans_status_bar";
        String transStatusBar = params.get(key);
        if (transStatusBar != null) {
            // trans_status_bar and trans_navigation_bar above are separate booleans, each parsed
            // only when its own key is present.
            param.setTransStatusBar(ValueParser.parseBoolean(key, transStatusBar, params, schema, true));
        }

        key = "transition_animation";
        String transitionAnimation = params.get(key);
        if (transitionAnimation != null) {
            ValueParser.parseString(key, transitionAnimation, params, schema, true);
            param.setTransitionAnimation(transitionAnimation);
        }

        key = "ui_running_mode";
        String uiRunningMode = params.get(key);
        if (uiRunningMode != null) {
            // ui_running_mode is parsed as a boolean despite its name and stored as given.
            param.setUiRunningMode(ValueParser.parseBoolean(key, uiRunningMode, params, schema, true));
        }

        String url = params.get("url");
        if (url != null) {
            ValueParser.parseString("url", url, params, schema, true);
            // url is stored as the raw string, the same as surl and fallback_url.
            param.setUrl(url);
        }

        String useForest = params.get("use_forest");
        if (useForest != null) {
            param.setUseForest(ValueParser.parseBoolean("use_forest", useForest, params, schema, false));
        }

        key = "use_mutable_context";
        String useMutableContext = params.get(key);
        if (useMutableContext != null) {
            param.setUseMutableContext(ValueParser.parseBoolean(key, useMutableContext, params, schema, true));
        }

        key = "use_preload";
        String usePreload = params.get(key);
        if (usePreload != null) {
            // use_preload and use_preload_resource_h5 below are independent booleans.
            param.setUsePreload(ValueParser.parseBoolean(key, usePreload, params, schema, false));
        }

        key = "use_preload_resource_h5";
        String usePreloadResourceH5 = params.get(key);
        if (usePreloadResourceH5 != null) {
            param.setUsePreloadResourceH5(ValueParser.parseBoolean(key, usePreloadResourceH5, params, schema, false));
        }

        key = "variable_height";
        String variableHeight = params.get(key);
        if (variableHeight != null) {
            // variable_height is an int, while lock_variable_height_expanded above is a separate
            // boolean.
            param.setVariableHeight(ValueParser.parseInt(key, variableHeight, params, schema, true));
        }

        key = "wait_gecko_update";
        String waitGeckoUpdate = params.get(key);
        if (waitGeckoUpdate != null) {
            // wait_gecko_update and disable_gecko_update are read independently, so both can be
            // stored as true in the same call.
            param.setWaitGeckoUpdate(ValueParser.parseBoolean(key, waitGeckoUpdate, params, schema, false));
        }

        String width = params.get("width");
        if (width != null) {
            // width is the last key handled. Setters run in block order, so each is called at most
            // once per call to parseParams.
            param.setWidth(ValueParser.parseInt("width", width, params, schema, true));
        }

    }
}
