// Stand-in for the page container SDK's resource loader (SDK not available here).
package com.bytedance.ies.bullet.service.base;

import com.bytedance.ies.bullet.kit.resourceloader.loader.CommonTaskConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IResourceLoaderService {
    void loadAsync(String url, CommonTaskConfig config, Function1<ResourceInfo, Unit> onSuccess,
                   Function1<Throwable, Unit> onFail);
}
