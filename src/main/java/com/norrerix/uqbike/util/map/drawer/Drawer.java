/*
 * Common contract for map shape drawers. draw puts the shape on the map and clean takes it off.
 * Build sets the stroke and fill styles before creating a drawer.
 */
package com.norrerix.uqbike.util.map.drawer;

public interface Drawer {
    void draw();
    void clean();

    interface Build {
        Build strokeWidth(int strokeWidth);
        Build strokeColor(int strokeColor);
        Build fillColor(int fillColor);

        Drawer build();
    }
}
