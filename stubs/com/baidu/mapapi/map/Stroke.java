// Stand-in for the Baidu map SDK's Stroke (not served by any registry): outline width and ARGB colour.
package com.baidu.mapapi.map;

public class Stroke {
    private final int width;
    private final int color;

    public Stroke(int width, int color) {
        this.width = width;
        this.color = color;
    }
}
