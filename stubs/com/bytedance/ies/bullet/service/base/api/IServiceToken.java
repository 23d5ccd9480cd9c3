// Stand-in for the page container SDK's service token (SDK not available here).
package com.bytedance.ies.bullet.service.base.api;

public interface IServiceToken {
}
