// Stand-in for the Lynx engine's decoded template (engine not available here).
package com.lynx.tasm;

public class TemplateBundle {
    private final byte[] data;

    public TemplateBundle(byte[] data) {
        this.data = data;
    }

    public static TemplateBundle fromTemplate(byte[] data) {
        return new TemplateBundle(data);
    }

    public boolean isValid() {
        return data != null && data.length > 0;
    }
}
