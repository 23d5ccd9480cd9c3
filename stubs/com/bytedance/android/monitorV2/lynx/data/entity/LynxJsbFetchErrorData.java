// Stand-in for the page monitor SDK: one failed fetch through a Lynx page's bridge.
package com.bytedance.android.monitorV2.lynx.data.entity;

public class LynxJsbFetchErrorData {
}
