// Stand-in for the player kit's option record (com.ss.android.ugc.playerkit): key, value type code, scene and value.
package com.ss.android.ugc.playerkit.model;

public class DynamicOption {
    public final int key;
    public final int type;
    public final int scene;
    public final Object value;

    public DynamicOption(int key, int type, int scene, Object value) {
        this.key = key;
        this.type = type;
        this.scene = scene;
        this.value = value;
    }
}
