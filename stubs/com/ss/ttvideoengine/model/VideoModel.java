// Stand-in for the native video engine's fetched video model (com.ss.ttvideoengine); the stand-in plays direct URLs only.
package com.ss.ttvideoengine.model;

public class VideoModel {
}
