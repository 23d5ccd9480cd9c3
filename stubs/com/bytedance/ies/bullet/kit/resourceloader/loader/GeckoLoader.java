// Stand-in for the page container SDK's Gecko package loader (SDK not available here).
package com.bytedance.ies.bullet.kit.resourceloader.loader;

public class GeckoLoader {
}
