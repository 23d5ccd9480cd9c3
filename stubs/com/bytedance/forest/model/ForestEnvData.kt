// Stand-in for the Forest loader's environment data, which a host injects and Forest only keeps.
package com.bytedance.forest.model

class ForestEnvData
