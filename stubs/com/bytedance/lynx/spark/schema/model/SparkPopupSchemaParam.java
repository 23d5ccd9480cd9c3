// Stand-in for the Spark container: the popup settings that a schema carries (set by SparkPopupSchemaParamParser).
package com.bytedance.lynx.spark.schema.model;

public class SparkPopupSchemaParam {
    private int _useTtnet;
    private String accessKey;
    private String accessKeyBp;
    private boolean appendCommonParams;
    private int autoPlayBgm;
    private String bid;
    private boolean blockBackPress;
    private String bundle;
    private boolean cdnRegionRedirect;
    private String channel;
    private String clickTime;
    private int containerBgColor;
    private boolean disableAutoRemoveLoading;
    private boolean disableBackPress;
    private boolean disableBuiltin;
    private boolean disableCDN;
    private boolean disableGecko;
    private boolean disableGeckoUpdate;
    private boolean disableHardwareAccelerate;
    private boolean disableOffline;
    private boolean disableOutsideClickClose;
    private boolean disableSaveImage;
    private boolean dragBack;
    private boolean dragByGesture;
    private int dragDownCloseThreshold;
    private int dragDownThreshold;
    private boolean dragHandleForceFlat;
    private int dragHeight;
    private int dragMinMarginTop;
    private int dragUpThreshold;
    private int dynamic;
    private boolean enableCanvas;
    private boolean enableCanvasOptimization;
    private int enableCodeCache;
    private boolean enableDynamicV8;
    private boolean enableJSRuntime;
    private boolean enableMemoryCache;
    private boolean enablePendingJsTask;
    private int enablePrefetch;
    private boolean enablePullDownClose;
    private boolean enableRelativeCalculation;
    private String fallbackUrl;
    private boolean forbiddenAnim;
    private boolean forceDialogNonCancelable;
    private boolean forceH5;
    private String forceThemeStyle;
    private String gravity;
    private String group;
    private int height;
    private boolean hideError;
    private boolean hideLoading;
    private boolean hideSystemVideoPoster;
    private int ignoreCachePolicy;
    private boolean ignoreKeyboardStatusChange;
    private String initialData;
    private int keyboardAdjust;
    private boolean keyboardCompat;
    private String landscapeGravity;
    private int landscapeHeight;
    private boolean landscapeScreenSizeAsPortrait;
    private String landscapeTransitionAnimation;
    private int landscapeWidth;
    private int loadingBgColor;
    private int loadingHeightInAdaptiveMode;
    private boolean lockResource;
    private boolean lockVariableHeightExpanded;
    private int lynxviewHeight;
    private int lynxviewWidth;
    private int maskBgColor;
    private int minMarginTop;
    private int navigationBarBgColor;
    private String navigationFontMode;
    private boolean needSecLink;
    private int netWorker;
    private boolean onlyLocal;
    private boolean parallelFetchResource;
    private int peekDownCloseThreshold;
    private boolean popupCompatShowEvent;
    private boolean popupFollowActivityUi;
    private String preloadFonts;
    private String preloadSettingsKeys;
    private int presetHeight;
    private boolean presetSafePoint;
    private int presetWidth;
    private int radius;
    private String redirectRegions;
    private String resizeDuration;
    private boolean resourceDynamic;
    private String secLinkScene;
    private boolean selfAdaptiveHeight;
    private String sessionId;
    private boolean shareGroup;
    private boolean showAllowingStateLoss;
    private boolean showMask;
    private boolean showProgressBarInAllPage;
    private int silentLoadType;
    private int skeletonDuration;
    private String skeletonFromAlpha;
    private String skeletonPath;
    private String skeletonToAlpha;
    private boolean skeletonWithAnimation;
    private String sparkPerfBid;
    private String starlingChannel;
    private boolean starlingFallback;
    private int statusBarBgColor;
    private String statusFontMode;
    private boolean subscribeNetworkLevel;
    private String surl;
    private int threadStrategy;
    private boolean transNavigationBar;
    private boolean transStatusBar;
    private String transitionAnimation;
    private boolean uiRunningMode;
    private String url;
    private boolean useForest;
    private boolean useMutableContext;
    private boolean usePreload;
    private boolean usePreloadResourceH5;
    private int variableHeight;
    private boolean waitGeckoUpdate;
    private int width;

    public void set_useTtnet(int value) {
        _useTtnet = value;
    }

    public void setAccessKey(String value) {
        accessKey = value;
    }

    public void setAccessKeyBp(String value) {
        accessKeyBp = value;
    }

    public void setAppendCommonParams(boolean value) {
        appendCommonParams = value;
    }

    public void setAutoPlayBgm(int value) {
        autoPlayBgm = value;
    }

    public void setBid(String value) {
        bid = value;
    }

    public void setBlockBackPress(boolean value) {
        blockBackPress = value;
    }

    public void setBundle(String value) {
        bundle = value;
    }

    public void setCdnRegionRedirect(boolean value) {
        cdnRegionRedirect = value;
    }

    public void setChannel(String value) {
        channel = value;
    }

    public void setClickTime(String value) {
        clickTime = value;
    }

    public void setContainerBgColor(int value) {
        containerBgColor = value;
    }

    public void setDisableAutoRemoveLoading(boolean value) {
        disableAutoRemoveLoading = value;
    }

    public void setDisableBackPress(boolean value) {
        disableBackPress = value;
    }

    public void setDisableBuiltin(boolean value) {
        disableBuiltin = value;
    }

    public void setDisableCDN(boolean value) {
        disableCDN = value;
    }

    public void setDisableGecko(boolean value) {
        disableGecko = value;
    }

    public void setDisableGeckoUpdate(boolean value) {
        disableGeckoUpdate = value;
    }

    public void setDisableHardwareAccelerate(boolean value) {
        disableHardwareAccelerate = value;
    }

    public void setDisableOffline(boolean value) {
        disableOffline = value;
    }

    public void setDisableOutsideClickClose(boolean value) {
        disableOutsideClickClose = value;
    }

    public void setDisableSaveImage(boolean value) {
        disableSaveImage = value;
    }

    public void setDragBack(boolean value) {
        dragBack = value;
    }

    public void setDragByGesture(boolean value) {
        dragByGesture = value;
    }

    public void setDragDownCloseThreshold(int value) {
        dragDownCloseThreshold = value;
    }

    public void setDragDownThreshold(int value) {
        dragDownThreshold = value;
    }

    public void setDragHandleForceFlat(boolean value) {
        dragHandleForceFlat = value;
    }

    public void setDragHeight(int value) {
        dragHeight = value;
    }

    public void setDragMinMarginTop(int value) {
        dragMinMarginTop = value;
    }

    public void setDragUpThreshold(int value) {
        dragUpThreshold = value;
    }

    public void setDynamic(int value) {
        dynamic = value;
    }

    public void setEnableCanvas(boolean value) {
        enableCanvas = value;
    }

    public void setEnableCanvasOptimization(boolean value) {
        enableCanvasOptimization = value;
    }

    public void setEnableCodeCache(int value) {
        enableCodeCache = value;
    }

    public void setEnableDynamicV8(boolean value) {
        enableDynamicV8 = value;
    }

    public void setEnableJSRuntime(boolean value) {
        enableJSRuntime = value;
    }

    public void setEnableMemoryCache(boolean value) {
        enableMemoryCache = value;
    }

    public void setEnablePendingJsTask(boolean value) {
        enablePendingJsTask = value;
    }

    public void setEnablePrefetch(int value) {
        enablePrefetch = value;
    }

    public void setEnablePullDownClose(boolean value) {
        enablePullDownClose = value;
    }

    public void setEnableRelativeCalculation(boolean value) {
        enableRelativeCalculation = value;
    }

    public void setFallbackUrl(String value) {
        fallbackUrl = value;
    }

    public void setForbiddenAnim(boolean value) {
        forbiddenAnim = value;
    }

    public void setForceDialogNonCancelable(boolean value) {
        forceDialogNonCancelable = value;
    }

    public void setForceH5(boolean value) {
        forceH5 = value;
    }

    public void setForceThemeStyle(String value) {
        forceThemeStyle = value;
    }

    public void setGravity(String value) {
        gravity = value;
    }

    public void setGroup(String value) {
        group = value;
    }

    public void setHeight(int value) {
        height = value;
    }

    public void setHideError(boolean value) {
        hideError = value;
    }

    public void setHideLoading(boolean value) {
        hideLoading = value;
    }

    public void setHideSystemVideoPoster(boolean value) {
        hideSystemVideoPoster = value;
    }

    public void setIgnoreCachePolicy(int value) {
        ignoreCachePolicy = value;
    }

    public void setIgnoreKeyboardStatusChange(boolean value) {
        ignoreKeyboardStatusChange = value;
    }

    public void setInitialData(String value) {
        initialData = value;
    }

    public void setKeyboardAdjust(int value) {
        keyboardAdjust = value;
    }

    public void setKeyboardCompat(boolean value) {
        keyboardCompat = value;
    }

    public void setLandscapeGravity(String value) {
        landscapeGravity = value;
    }

    public void setLandscapeHeight(int value) {
        landscapeHeight = value;
    }

    public void setLandscapeScreenSizeAsPortrait(boolean value) {
        landscapeScreenSizeAsPortrait = value;
    }

    public void setLandscapeTransitionAnimation(String value) {
        landscapeTransitionAnimation = value;
    }

    public void setLandscapeWidth(int value) {
        landscapeWidth = value;
    }

    public void setLoadingBgColor(int value) {
        loadingBgColor = value;
    }

    public void setLoadingHeightInAdaptiveMode(int value) {
        loadingHeightInAdaptiveMode = value;
    }

    public void setLockResource(boolean value) {
        lockResource = value;
    }

    public void setLockVariableHeightExpanded(boolean value) {
        lockVariableHeightExpanded = value;
    }

    public boolean getLockVariableHeightExpanded() {
        return lockVariableHeightExpanded;
    }

    public void setLynxviewHeight(int value) {
        lynxviewHeight = value;
    }

    public void setLynxviewWidth(int value) {
        lynxviewWidth = value;
    }

    public void setMaskBgColor(int value) {
        maskBgColor = value;
    }

    public void setMinMarginTop(int value) {
        minMarginTop = value;
    }

    public void setNavigationBarBgColor(int value) {
        navigationBarBgColor = value;
    }

    public void setNavigationFontMode(String value) {
        navigationFontMode = value;
    }

    public void setNeedSecLink(boolean value) {
        needSecLink = value;
    }

    public void setNetWorker(int value) {
        netWorker = value;
    }

    public void setOnlyLocal(boolean value) {
        onlyLocal = value;
    }

    public void setParallelFetchResource(boolean value) {
        parallelFetchResource = value;
    }

    public void setPeekDownCloseThreshold(int value) {
        peekDownCloseThreshold = value;
    }

    public void setPopupCompatShowEvent(boolean value) {
        popupCompatShowEvent = value;
    }

    public void setPopupFollowActivityUi(boolean value) {
        popupFollowActivityUi = value;
    }

    public void setPreloadFonts(String value) {
        preloadFonts = value;
    }

    public void setPreloadSettingsKeys(String value) {
        preloadSettingsKeys = value;
    }

    public void setPresetHeight(int value) {
        presetHeight = value;
    }

    public void setPresetSafePoint(boolean value) {
        presetSafePoint = value;
    }

    public void setPresetWidth(int value) {
        presetWidth = value;
    }

    public void setRadius(int value) {
        radius = value;
    }

    public void setRedirectRegions(String value) {
        redirectRegions = value;
    }

    public void setResizeDuration(String value) {
        resizeDuration = value;
    }

    public void setResourceDynamic(boolean value) {
        resourceDynamic = value;
    }

    public void setSecLinkScene(String value) {
        secLinkScene = value;
    }

    public void setSelfAdaptiveHeight(boolean value) {
        selfAdaptiveHeight = value;
    }

    public void setSessionId(String value) {
        sessionId = value;
    }

    public void setShareGroup(boolean value) {
        shareGroup = value;
    }

    public void setShowAllowingStateLoss(boolean value) {
        showAllowingStateLoss = value;
    }

    public void setShowMask(boolean value) {
        showMask = value;
    }

    public void setShowProgressBarInAllPage(boolean value) {
        showProgressBarInAllPage = value;
    }

    public void setSilentLoadType(int value) {
        silentLoadType = value;
    }

    public void setSkeletonDuration(int value) {
        skeletonDuration = value;
    }

    public void setSkeletonFromAlpha(String value) {
        skeletonFromAlpha = value;
    }

    public void setSkeletonPath(String value) {
        skeletonPath = value;
    }

    public void setSkeletonToAlpha(String value) {
        skeletonToAlpha = value;
    }

    public void setSkeletonWithAnimation(boolean value) {
        skeletonWithAnimation = value;
    }

    public void setSparkPerfBid(String value) {
        sparkPerfBid = value;
    }

    public void setStarlingChannel(String value) {
        starlingChannel = value;
    }

    public void setStarlingFallback(boolean value) {
        starlingFallback = value;
    }

    public void setStatusBarBgColor(int value) {
        statusBarBgColor = value;
    }

    public void setStatusFontMode(String value) {
        statusFontMode = value;
    }

    public void setSubscribeNetworkLevel(boolean value) {
        subscribeNetworkLevel = value;
    }

    public void setSurl(String value) {
        surl = value;
    }

    public void setThreadStrategy(int value) {
        threadStrategy = value;
    }

    public void setTransNavigationBar(boolean value) {
        transNavigationBar = value;
    }

    public void setTransStatusBar(boolean value) {
        transStatusBar = value;
    }

    public void setTransitionAnimation(String value) {
        transitionAnimation = value;
    }

    public void setUiRunningMode(boolean value) {
        uiRunningMode = value;
    }

    public void setUrl(String value) {
        url = value;
    }

    public void setUseForest(boolean value) {
        useForest = value;
    }

    public void setUseMutableContext(boolean value) {
        useMutableContext = value;
    }

    public void setUsePreload(boolean value) {
        usePreload = value;
    }

    public void setUsePreloadResourceH5(boolean value) {
        usePreloadResourceH5 = value;
    }

    public void setVariableHeight(int value) {
        variableHeight = value;
    }

    public void setWaitGeckoUpdate(boolean value) {
        waitGeckoUpdate = value;
    }

    public void setWidth(int value) {
        width = value;
    }
}
