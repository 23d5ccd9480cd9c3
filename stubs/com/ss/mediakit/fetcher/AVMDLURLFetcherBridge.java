// Stand-in for the media data loader's URL fetcher bridge (com.ss.mediakit.fetcher): holds the fetcher maker that the engine hands it.
package com.ss.mediakit.fetcher;

import com.ss.ttvideoengine.fetcher.FetcherMaker;

public class AVMDLURLFetcherBridge {
    public static FetcherMaker sFetcherMaker;

    public static void setFetcherMaker(FetcherMaker maker) {
        sFetcherMaker = maker;
    }
}
