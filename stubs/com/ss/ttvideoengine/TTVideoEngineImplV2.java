// Stand-in for the native video engine's implementation object (com.ss.ttvideoengine): the option fields its config wrappers read and write.
package com.ss.ttvideoengine;

public class TTVideoEngineImplV2 {
    public int mHijackRetryBackupDNSType;
    public int mHijackRetryMainDNSType;
    public boolean mHijackRetry;
    public int mOverlayMode;
    public int mInitSubtitleId;
    public boolean mInitSubIsRealtimeTranslated;
    public int mRenderHDR2SDR;
    public boolean mEnableHeartBeat;
    public boolean mEnableForceDisableOESRender;
    public int mEnableClearMDLCache;
    public boolean mMdlInfoSetEnable;
    public boolean mForceDisableOESRender;
    public int mFirstFrameOpenTexture;
    public int mABRWithSR;
    public int mForbidP2P;
    public boolean mExoEnableNativeMdl;
    public int mDecoderRenderClearTextureRenderRef;
    public int mVC2LowerRenderCapacity;
    public int mDecoderRenderVC2RenderLatencyGeneral;
    public int mDecoderRenderVC2RenderLatencySR;
    public int mTextureRenderForbidReuseVideoSurfaceTexture;
    public int mTextureRenderForbidForbidReuseTexture;
    public int mRenderType;
    public int mEnableDecoderRenderVC2RenderLatency;
    public int mEnableNotifyRenderException;
    public int mAutoDisconnectedCpu;
    public int mLayoutType;
}
