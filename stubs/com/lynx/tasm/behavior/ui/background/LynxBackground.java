// Stand-in for the Lynx engine's element background (engine not available here): only the border
// radius that the "border-radius" style sets.
package com.lynx.tasm.behavior.ui.background;

public class LynxBackground {
    public static class BorderRadius {
        private final float[] array;

        public BorderRadius(float[] array) {
            this.array = array;
        }

        public float[] getArray() {
            return array;
        }
    }

    private BorderRadius borderRadius;

    public BorderRadius getBorderRadius() {
        return borderRadius;
    }

    /** One radius for all four corners. */
    public void setBorderRadius(float radius) {
        borderRadius = new BorderRadius(new float[]{radius, radius, radius, radius});
    }
}
