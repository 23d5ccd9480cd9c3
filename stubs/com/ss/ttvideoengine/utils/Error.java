// Stand-in for the native video engine's error value (com.ss.ttvideoengine): domain, code and description.
package com.ss.ttvideoengine.utils;

import java.util.HashMap;
import java.util.Map;

public class Error {
    public final String domain;
    public final int code;
    public final String description;
    public final Map<String, Object> parameters = new HashMap<>();
    public int internalCode;

    public Error(String domain, int code) {
        this(domain, code, null);
    }

    public Error(String domain, int code, String description) {
        this.domain = domain;
        this.code = code;
        this.description = description;
    }

    public Error(String domain, int code, int internalCode) {
        this(domain, code, null);
        this.internalCode = internalCode;
    }

    @Override
    public String toString() {
        return "Error(domain=" + domain + ", code=" + code + ", description=" + description + ")";
    }
}
