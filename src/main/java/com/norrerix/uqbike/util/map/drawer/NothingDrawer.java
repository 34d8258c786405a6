/*
 * Null-object drawer that acts as both builder and product. Style setters ignore their values and
 * build returns this same instance, so one stateless object serves every Geo that cannot be drawn.
 */
package com.norrerix.uqbike.util.map.drawer;

public class NothingDrawer implements Drawer, Drawer.Build{

    @Override
    public void draw() {
        //do nothing
    }

    @Override
    public void clean() {
        //do nothing
    }

    @Override
    public Drawer.Build strokeWidth(int strokeWidth) {
        return this;
    }

    @Override
    public Drawer.Build strokeColor(int strokeColor) {
        return this;
    }

    @Override
    public Drawer.Build fillColor(int fillColor) {
        return this;
    }

    @Override
    public Drawer build() {
        return this;
    }
}
