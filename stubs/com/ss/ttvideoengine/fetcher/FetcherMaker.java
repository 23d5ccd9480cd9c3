// Stand-in for the video engine's URL fetcher factory (com.ss.ttvideoengine.fetcher): holds its context; the stand-in fetches nothing.
package com.ss.ttvideoengine.fetcher;

import android.content.Context;

public class FetcherMaker {
    public final Context mContext;

    public FetcherMaker(Context context) {
        mContext = context;
    }
}
