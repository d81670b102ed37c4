/*
 * Mutable set of five floats (left, right, top, bottom and radius), each 0 until set, exposed as a
 * ViewTypeProvider with the fixed view type 18. The setters do no range checks, so negative or NaN
 * values are stored as given.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class FloatMetricsItem implements ViewTypeProvider {

    private float left;
    private float right;
    private float top;
    private float bottom;
    private float radius;

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    @Override
    public int getViewType() {
        return 18;
    }
}
