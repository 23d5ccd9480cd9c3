/*
 * Builds a registry of setting items keyed by their string key. Each SettingItemInfo records four
 * things: the key, an owner, a free-text description and a JVM type descriptor naming the type the
 * setting's value is expected to take. A caller passes in its own map to copyAllSettings. That
 * method first copies whatever is in the shared static allSettings map, then adds the fixed list
 * built by putDefaultSettings. Because the fixed list is written second, it replaces any
 * allSettings entry with the same key in the caller's map, while allSettings itself is left as it
 * was. Neither method returns a value; results reach the caller only through the map it passed in.
 */
package com.bytedance.news.common.settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static, so there is one registry per loaded class, and every caller reads the
 * same allSettings map and gets the same default list.
 */
public class AllSettingsProvider {
    /**
     * Shared, publicly writable map that other code may fill before copyAllSettings runs; it
     * starts empty, and nothing in this class adds to it. As a ConcurrentHashMap it supports
     * single reads and writes from several threads, but it throws NullPointerException for a null
     * key or null value. The field is not final, so assigning a new map to it changes what every
     * later copy reads.
     */
    public static Map<String, SettingItemInfo> allSettings = new ConcurrentHashMap<>();

    /**
     * Fills the caller's map in two steps. Because putAll copies mappings rather than the
     * SettingItemInfo objects, values taken from allSettings are the very instances stored there,
     * and changing their fields through the caller's map also changes what allSettings holds. A
     * null map argument fails with NullPointerException at the first step. Worked count: with
     * allSettings holding three keys that are not among the defaults, an empty map ends with 77
     * entries; if one of those three is device_level, it ends with 76.
     */
    public static void copyAllSettings(Map<String, SettingItemInfo> map) {
        // This copy must come first so the defaults written next take precedence. If allSettings
        // contains device_level, the caller still ends up with the default item for that key, not
        // the shared one. If another thread changes allSettings during the copy, the
        // ConcurrentHashMap iteration is weakly consistent, so the copy may or may not include the
        // change and does not throw ConcurrentModificationException.
        map.putAll(allSettings);
        // Runs after the copy and adds every one of the 74 default keys. After this call the
        // caller's map holds at least those keys, even when allSettings is empty.
        putDefaultSettings(map);
    }

    // Registers the built-in setting items: key, owner, description and value type descriptor.
    public static void putDefaultSettings(Map map) {
        // One local variable is reused for all 74 entries, and each block must assign a fresh
        // SettingItemInfo before setting fields. Setting fields on the old reference instead would
        // rewrite the item already stored under the previous key, because the map holds that same
        // object. The parameter is a raw Map, so any map type is accepted and these puts are
        // unchecked. Every call builds new SettingItemInfo objects, so two calls never share
        // instances from this list.
        SettingItemInfo settingItemInfo;
        {
            // Every block follows the same six steps: create, set key, set owner, set description,
            // set typeDescriptor, then put. The map key in the put is a separate literal from the
            // key field. In each block here the two match, but nothing derives one from the other
            // or checks them, so a new block must spell both identically.
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_feed_single_error_msg";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "调整生成失败及排队透传文案-2.0错误文案";
            // The typeDescriptor uses the JVM field descriptor form: an L, the fully qualified
            // class name with slashes instead of dots, and a closing semicolon. Tracing this one,
            // dropping the L and the semicolon and turning slashes into dots gives a dotted class
            // name ending in ImageGenErrorConfig. Only the string is stored; this code never loads
            // or checks the class, so a misspelled descriptor is not caught here.
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/ImageGenErrorConfig;";
            // put's return value, the previous mapping for this key, is ignored. An earlier value,
            // whether copied from allSettings or already in the caller's map, is replaced without
            // any signal.
            map.put("dreamina_feed_single_error_msg", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "lynx_injected_channel_data";
            settingItemInfo.owner = "dev02@corp.example";
            settingItemInfo.description = "lynx native 缓存信息注入配置";
            // This descriptor names the general interface java/util/Map rather than a dedicated
            // class, so it says nothing about the key or value types inside. The same descriptor
            // appears again for the share panel entry further down, so a descriptor cannot be used
            // to identify a single setting.
            settingItemInfo.typeDescriptor = "Ljava/util/Map;";
            map.put("lynx_injected_channel_data", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_trendy_play_tags";
            settingItemInfo.owner = "dev03@corp.example";
            settingItemInfo.description = "即梦照片变潮玩标签配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/TrendyPlayTagsConfig;";
            map.put("dreamina_trendy_play_tags", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "agent_tool_name_to_text_mapping";
            settingItemInfo.owner = "dev04@corp.example";
            settingItemInfo.description = "agent toolname映射配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/agent/AgentToolNameMappingConfig;";
            map.put("agent_tool_name_to_text_mapping", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_network_image_cdn_config";
            settingItemInfo.owner = "dev05@corp.example";
            settingItemInfo.description = "imageX cdn host列表配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/host/ImageXCdnHostList;";
            map.put("dreamina_network_image_cdn_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_fresco_config";
            settingItemInfo.owner = "dev06@corp.example";
            settingItemInfo.description = "Fresco 动态配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/host/FrescoDynamicConfig;";
            map.put("dreamina_fresco_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_prompt_free_symbol";
            settingItemInfo.owner = "dev05@corp.example";
            settingItemInfo.description = "prompt词豁免字符";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/FreeSymbolConfig;";
            map.put("dreamina_prompt_free_symbol", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_refined_anchor";
            settingItemInfo.owner = "dev07@corp.example";
            settingItemInfo.description = "精细化锚点";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/RefinedAnchorConfig;";
            map.put("dreamina_refined_anchor", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "cdn_security_config";
            settingItemInfo.owner = "dev06@corp.example";
            settingItemInfo.description = "cdn 安全风控配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/host/CdnSecurityConfig;";
            map.put("cdn_security_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_c2pa_config";
            settingItemInfo.owner = "dev08@corp.example";
            settingItemInfo.description = "c2pa配置设置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/ug/C2PACommonConfig;";
            map.put("dreamina_c2pa_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "store_guide_enable";
            settingItemInfo.owner = "dev09@corp.example";
            settingItemInfo.description = "好评弹窗实验settings";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/ug/SourceGuideConfig;";
            map.put("store_guide_enable", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "demo_son_ab_settings";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "父实验为本地实验，子实验为普通的实验";
            // The simple class name here is just Config, so only the package path in the
            // descriptor tells it apart. Searching for the type by simple name alone would match
            // any other class called Config.
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/demo/Config;";
            map.put("demo_son_ab_settings", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_blur_view_enable_config";
            settingItemInfo.owner = "dev10@corp.example";
            settingItemInfo.description = "高斯模糊配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/blurview/BlurViewConfig;";
            map.put("dreamina_blur_view_enable_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "lynx_code_cache_config";
            settingItemInfo.owner = "dev06@corp.example";
            settingItemInfo.description = "Lynx CodeCache 配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/lynx/LynxCodeCacheConfig;";
            map.put("lynx_code_cache_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "global_feature_switch";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "全局功能防出错开关";
            // This descriptor sits directly in the settings package with no subpackage, unlike its
            // neighbours. Keep the path exactly as written, because the string is stored as is and
            // nothing resolves it at this point.
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/FeatureConfig;";
            map.put("global_feature_switch", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_settings_config";
            settingItemInfo.owner = "dev11@corp.example";
            settingItemInfo.description = "设置页内入口显示";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/nativesettings/SettingsConfig;";
            map.put("dreamina_settings_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "test_libra_exposure";
            settingItemInfo.owner = "dev04@corp.example";
            settingItemInfo.description = "海外版实验测试";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/test/TestLibraExposureConfig;";
            map.put("test_libra_exposure", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "sug_prompt_config";
            settingItemInfo.owner = "dev12@corp.example";
            settingItemInfo.description = "生图气泡推荐词配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/SugPromptConfig;";
            map.put("sug_prompt_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "tt_video_engine_config";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "播放器播放配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/story/PlayerConfig;";
            map.put("tt_video_engine_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_share_aweme_config";
            settingItemInfo.owner = "dev13@corp.example";
            settingItemInfo.description = "投稿到抖音";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/ug/ShareAwemeConfig;";
            map.put("dreamina_share_aweme_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "video_template_client_config";
            settingItemInfo.owner = "dev04@corp.example";
            settingItemInfo.description = "动作模板配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/VideoActionConfig;";
            map.put("video_template_client_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "access_deepseek_config";
            settingItemInfo.owner = "dev03@corp.example";
            settingItemInfo.description = "接入deepseek能力实验";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/AccessDeepSeekConfig;";
            map.put("access_deepseek_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            // Lookups compare this key character for character. Any change to its spelling,
            // including the conent part, changes which stored entry a caller finds, and breaks any
            // code that reads the old key.
            settingItemInfo.key = "story_operate_conent_config";
            settingItemInfo.owner = "dev09@corp.example";
            settingItemInfo.description = "推荐tab ui内容";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/story/StoryContentLabelUIConfig;";
            map.put("story_operate_conent_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_input_outside_ui";
            settingItemInfo.owner = "dev11@corp.example";
            settingItemInfo.description = "想象tab输入框外露生成模态";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/InputOutsideUiConfig;";
            map.put("dreamina_input_outside_ui", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_gen_image_button_settings";
            settingItemInfo.owner = "dev14@corp.example";
            settingItemInfo.description = "输入框中按钮配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/ImageGenInputButtonConfig;";
            map.put("dreamina_gen_image_button_settings", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_lynx_slide_config";
            settingItemInfo.owner = "dev15@corp.example";
            settingItemInfo.description = "lynx容器可左右横滑的配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/lynx/LynxSlideConfig;";
            map.put("dreamina_lynx_slide_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "ai_feature_process_titles";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "做同款继续生成ai feature文案映射";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/AiFeatureTitleConfig;";
            map.put("ai_feature_process_titles", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "player_hard_decode_config";
            settingItemInfo.owner = "dev01@corp.example";
            // Descriptions are free text and are not unique: this one is identical to the
            // description of story_bmf_config further down. Only the key tells entries apart; the
            // description does not.
            settingItemInfo.description = "超分配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/story/DecodeConfig;";
            map.put("player_hard_decode_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "praise_dialog_reject_config";
            settingItemInfo.owner = "dev09@corp.example";
            settingItemInfo.description = "好评弹窗频控逻辑";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/ug/PraiseDialogRejectConfig;";
            map.put("praise_dialog_reject_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "generate_ref_config";
            settingItemInfo.owner = "dev15@corp.example";
            settingItemInfo.description = "引用逻辑开关实验";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/GenerateRefConfig;";
            map.put("generate_ref_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_career_questionnaire_config";
            settingItemInfo.owner = "dev05@corp.example";
            settingItemInfo.description = "职业问卷技术配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/questionnaire/QuestionTechConfig;";
            map.put("dreamina_career_questionnaire_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_text_config";
            settingItemInfo.owner = "dev06@corp.example";
            settingItemInfo.description = "文案动态配置下发";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/DynamicTextConfig;";
            map.put("dreamina_text_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_lines_act";
            settingItemInfo.owner = "dev16@corp.example";
            settingItemInfo.description = "对口型settings配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/aifunction/LinesActConfig;";
            map.put("dreamina_lines_act", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "short_video_bitrate_limits";
            settingItemInfo.owner = "dev04@corp.example";
            settingItemInfo.description = "视频压缩配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/ve/VideoBitrateLimitsConfig;";
            map.put("short_video_bitrate_limits", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "lv_dynamic_detail_imagesrc_ctr";
            settingItemInfo.owner = "dev04@corp.example";
            settingItemInfo.description = "灵感冷启动预加载的条目个数配置";
            // The key and the type name share no words here. A value type cannot be worked out
            // from a key, or the reverse, except through this table.
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/host/ExplorePreInitConfig;";
            map.put("lv_dynamic_detail_imagesrc_ctr", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_bach_detect_config";
            settingItemInfo.owner = "dev17@corp.example";
            settingItemInfo.description = "Bach本地检测开关";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/DreaminaBachDetectConfig;";
            map.put("dreamina_bach_detect_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "lynx_schema";
            settingItemInfo.owner = "dev18@corp.example";
            settingItemInfo.description = "lynx_schema下发";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/lynx/LynxSchemaConfig;";
            map.put("lynx_schema", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "pick_image_limit_config";
            settingItemInfo.owner = "dev12@corp.example";
            settingItemInfo.description = "选图的尺寸、比例等限制的配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/PickImageLimitConfig;";
            map.put("pick_image_limit_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "frontier_config";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "生图/视频长链接配置";
            // The simple class name FrontierConfig also appears in the message_frontier_config
            // entry below, but under a different package path. The two descriptors therefore name
            // different types, so comparisons must use the whole descriptor string.
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/FrontierConfig;";
            map.put("frontier_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "net_risk_control_config";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "风控文案配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/net/TipsConfig;";
            map.put("net_risk_control_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "message_frontier_config";
            settingItemInfo.owner = "";
            settingItemInfo.description = "消息长链接配置";
            // Same simple name as the frontier_config type above, but the path segment before it
            // differs. Because the full strings differ, the two entries never collide even if a
            // consumer keys something by descriptor.
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/message/FrontierConfig;";
            map.put("message_frontier_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_disk_manager_config";
            settingItemInfo.owner = "dev05@corp.example";
            settingItemInfo.description = "即梦磁盘管理实验";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/disk/DiskManagerConfig;";
            map.put("dreamina_disk_manager_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_help_center_config";
            settingItemInfo.owner = "dev12@corp.example";
            settingItemInfo.description = "帮助中心参数配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/nativesettings/HelpCenterParamsConfig;";
            map.put("dreamina_help_center_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "jsbridge_config";
            settingItemInfo.owner = "dev04@corp.example";
            settingItemInfo.description = "JSBridge配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/web/JSBridgeConfig;";
            map.put("jsbridge_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_gen_ui_optimize";
            settingItemInfo.owner = "dev14@corp.example";
            settingItemInfo.description = "1. 生成流item顶部的UI重新排版。 2. 1:1的修改为2X2排版";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/GenerateUiOptimizeConfig;";
            map.put("dreamina_gen_ui_optimize", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "region_check_config";
            settingItemInfo.owner = "dev04@corp.example";
            settingItemInfo.description = "数字户口地区拦截配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/region/RegionCheckConfig;";
            map.put("region_check_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "push_keepalive";
            settingItemInfo.owner = "dev19@corp.example";
            settingItemInfo.description = "push";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/host/PushKeepAliveEntity;";
            map.put("push_keepalive", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "story_player_config";
            settingItemInfo.owner = "dev04@corp.example";
            settingItemInfo.description = "短片播放器配置策略";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/story/StoryPlayerConfig;";
            map.put("story_player_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_memory_optimize";
            settingItemInfo.owner = "dev06@corp.example";
            settingItemInfo.description = "即梦移动端内存优化专项父实验";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/host/MemoryOptimizeConfig;";
            map.put("dreamina_memory_optimize", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "lynx_internal_package_settings";
            settingItemInfo.owner = "dev14@corp.example";
            settingItemInfo.description = "lynx 内置版本大于本地版本时，使用内置版本";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/lynx/LynxInternalPackageConfig;";
            map.put("lynx_internal_package_settings", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "account_group_login_config";
            settingItemInfo.owner = "dev20@corp.example";
            settingItemInfo.description = "共享登录配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/account/AccountGroupLoginConfig;";
            map.put("account_group_login_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_share_panel_config";
            settingItemInfo.owner = "dev21@corp.example";
            settingItemInfo.description = "分享面板配置，含渠道、ui";
            // Second entry typed only as java/util/Map, like the one near the top. Any code that
            // inspects this table should expect a plain map type, not a dedicated config class,
            // for both of these keys.
            settingItemInfo.typeDescriptor = "Ljava/util/Map;";
            map.put("dreamina_share_panel_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "keep_in_memory_config";
            settingItemInfo.owner = "dev03@corp.example";
            settingItemInfo.description = "deepseek页面是否常驻内存配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/DeepSeekPageKeepInMemoryConfig;";
            map.put("keep_in_memory_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_lip_sync_pre_detect_timeout";
            settingItemInfo.owner = "dev11@corp.example";
            settingItemInfo.description = "对口型预检测超时配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/LipSyncPreDetectTimeoutConfig;";
            map.put("dreamina_lip_sync_pre_detect_timeout", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_generate_vip_priority_ab";
            settingItemInfo.owner = "dev05@corp.example";
            settingItemInfo.description = "多优先级排队策略实验（Setting拉取服务端实验）";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/MultiPriorityConfig;";
            map.put("dreamina_generate_vip_priority_ab", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_daily_dialog_config";
            settingItemInfo.owner = "dev05@corp.example";
            settingItemInfo.description = "每日积分弹窗配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/business/FreeCreditDialogConfig;";
            map.put("dreamina_daily_dialog_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            // Unlike most keys, this one is mixed case. String lookups in a map are
            // case-sensitive, so callers must use this exact capitalization. Note also that the
            // key spells Deeplink while the descriptor's class spells DeepLink, so the two differ
            // in case and neither can be built from the other.
            settingItemInfo.key = "DeeplinkAllowList";
            settingItemInfo.owner = "dev22@corp.example";
            settingItemInfo.description = "DeepLink 允许名单";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/web/DeepLinkAllowList;";
            map.put("DeeplinkAllowList", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "client_live_photo_control";
            settingItemInfo.owner = "dev09@corp.example";
            settingItemInfo.description = "是否由端上控制livePhoto模式";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/LivePhotoControlConfig;";
            map.put("client_live_photo_control", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_beta_feature_config";
            settingItemInfo.owner = "dev06@corp.example";
            settingItemInfo.description = "内测功能配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/feature/BetaFeatureConfig;";
            map.put("dreamina_beta_feature_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_creator_agreement_config";
            settingItemInfo.owner = "dev06@corp.example";
            settingItemInfo.description = "创作者协议";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/publish/CreatorAgreementConfig;";
            map.put("dreamina_creator_agreement_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_capability_introduce";
            settingItemInfo.owner = "dev07@corp.example";
            settingItemInfo.description = "能力(模型)弹窗介绍配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/CapabilityIntroduceConfig;";
            map.put("dreamina_capability_introduce", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            // Another key in mixed upper and lower case. A lookup with any other casing misses
            // this entry and finds nothing, or finds a different entry if one was added under that
            // spelling.
            settingItemInfo.key = "AI_Effect_CONFIG";
            settingItemInfo.owner = "dev23@corp.example";
            settingItemInfo.description = "AI特效入口开关";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/AIEffectConfig;";
            map.put("AI_Effect_CONFIG", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "story_bmf_config";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "超分配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/story/BmfConfig;";
            map.put("story_bmf_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_credit_acquire_panel_config";
            settingItemInfo.owner = "dev12@corp.example";
            settingItemInfo.description = "商业化免费次数耗尽引导面板配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/business/CreditPanelConfig;";
            map.put("dreamina_credit_acquire_panel_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "device_level";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "设备打分配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/host/DeviceLevel;";
            // A short, general key like this one is the kind most likely to also appear in
            // allSettings. Because of the order in copyAllSettings, this default item always wins
            // in the caller's map.
            map.put("device_level", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "lv_dynamic_ab_pic_remake";
            settingItemInfo.owner = "dev14@corp.example";
            settingItemInfo.description = "灵感图片内容新增二创功能";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/MakeSamePicRemake;";
            map.put("lv_dynamic_ab_pic_remake", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "video_generate_result_query_interval";
            settingItemInfo.owner = "dev24@corp.example";
            settingItemInfo.description = "视频生成结果轮询间隔";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/VideoGenerateResultQueryInterval;";
            map.put("video_generate_result_query_interval", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "re_edit_forbid_config";
            settingItemInfo.owner = "dev03@corp.example";
            settingItemInfo.description = "剪同款、重新编辑等字段屏蔽配置，主要作用于对下发字段做实验的场景";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/generate/ReEditForbidConfig;";
            map.put("re_edit_forbid_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_share_reflow_config";
            settingItemInfo.owner = "dev21@corp.example";
            settingItemInfo.description = "分享回流正则匹配";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/ug/ShareReflowConfig;";
            map.put("dreamina_share_reflow_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_lynx_channel_map";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "主框架改版实验1期，新旧页面打包实验";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/lynx/LynxSchemaChannelConfig;";
            map.put("dreamina_lynx_channel_map", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "short_video_network_quality_resolution_mapping";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "网络质量与视频分辨率配置策略";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/story/NetResolutionMapping;";
            // Keys vary widely in length and style, and nothing here enforces a naming pattern. A
            // new entry only has to be a non-null string that is unique within this list.
            // Otherwise a later block silently replaces an earlier one with the same key.
            map.put("short_video_network_quality_resolution_mapping", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "falcon_config";
            settingItemInfo.owner = "dev25@corp.example";
            settingItemInfo.description = "H5离线化载配置";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/gecko/FalconConfig;";
            map.put("falcon_config", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "lynx_view_preload_config_v2";
            settingItemInfo.owner = "dev01@corp.example";
            settingItemInfo.description = "lynxview缓存优化开关";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/lynx/LynxConfig;";
            map.put("lynx_view_preload_config_v2", settingItemInfo);
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.key = "dreamina_story_makesame";
            settingItemInfo.owner = "dev04@corp.example";
            settingItemInfo.description = "短片展示AI Feature并引导使用实验";
            settingItemInfo.typeDescriptor = "Lcom/bytedance/dreamina/settings/story/StoryMakesameConfig;";
            // Last put of the list. Since a put replaces any earlier value for the same key, a
            // block added below with a key already used above would override the earlier item. The
            // map always keeps one entry per key, so with the keys as they stand, all 74 are
            // distinct.
            map.put("dreamina_story_makesame", settingItemInfo);
        }
    }
}
