/*
 * Holds fixed color constants as packed ARGB ints, all fully opaque with alpha 255. The default
 * pen color is black, and the eraser color is white.
 */
package com.velmerix.mobile.whiteboard.view;

import android.graphics.Color;

public class Colors {
    public static final class Palette {
        public static final int   BLACK = Color.argb(255, 0, 0, 0);//黑色
        public static final int   RED = Color.argb(255, 255, 0, 0);//红色
        public static final int   BLUE = Color.argb(255, 0, 0, 255);//蓝色
        public static final int   WHITE = Color.argb(255, 255, 255, 255);//白色
        public static final int   DEFAULT_PEN_COLOR = BLACK;//默认画笔颜色
        public static final int   ERASE = WHITE;//橡皮擦:用白板的底色(白色)覆盖笔迹

    }
}
