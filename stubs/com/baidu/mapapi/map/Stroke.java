// Stand-in for the Baidu map SDK's Stroke (not served by any registry): outline width and ARGB colour, which the
// stand-in map does not draw.
package com.baidu.mapapi.map;

public class Stroke {

    public Stroke(int width, int color) {
    }
}
