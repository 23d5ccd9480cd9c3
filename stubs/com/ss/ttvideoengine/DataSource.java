// Stand-in for the native video engine's play-API source (com.ss.ttvideoengine); the stand-in plays URLs only and keeps it.
package com.ss.ttvideoengine;

public interface DataSource {
}
