// Stand-in for the native video engine's CDN log record (com.ss.ttvideoengine); the stand-in emits none.
package com.ss.ttvideoengine.utils;

public class DataLoaderCDNLog {
}
