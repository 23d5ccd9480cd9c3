// Stand-in for the Lynx engine's media resource service (engine not available here).
package com.lynx.tasm.service;

public interface ILynxResourceService {
    void preloadMedia(String uri, String preloadKey, String videoId, long size);

    void cancelPreloadMedia(String preloadKey, String videoId);
}
