// The rest of the first commit's app.db.ShapeBuilder: the shape-appearance builder role R8 merged into it. The
// role ModuleFactory builds it for, the resort table's feature status column adapter, is
// src/main/java/app/db/ShapeBuilder.java. Waits here until a caller of this role is found.
package app.db;

import app.ui.util.ColorFill;

import app.ui.util.CountSpec;

import app.ui.util.FloatWidthSpec;

import app.ui.util.ShapeSpec;

import app.ui.util.WidthSpec;

import app.ui.paint.ScrimFactory;

/**
 * Collects four colors, four widths and four counts, each preset by the no-argument constructor to
 * a fresh ColorFill, a zero FloatWidthSpec or a zero CountSpec, and puts them into a ShapeSpec on
 * build().
 */
public final class ShapeBuilder {
    /**
     * Fields are typed Object but build() casts them, so colors must be ScrimFactory instances,
     * widths WidthSpec and counts CountSpec, or build() throws ClassCastException.
     */
    public Object colorA;
    public Object colorB;
    public Object colorC;
    public Object colorD;
    public Object width1;
    public Object width2;
    public Object width3;
    public Object width4;
    public Object count1;
    public Object count2;
    public Object count3;
    public Object count4;

    public ShapeBuilder() {
        this.colorA = new ColorFill();
        this.colorB = new ColorFill();
        this.colorC = new ColorFill();
        this.colorD = new ColorFill();
        this.width1 = new FloatWidthSpec(0.0f);
        this.width2 = new FloatWidthSpec(0.0f);
        this.width3 = new FloatWidthSpec(0.0f);
        this.width4 = new FloatWidthSpec(0.0f);
        this.count1 = new CountSpec(0);
        this.count2 = new CountSpec(0);
        this.count3 = new CountSpec(0);
        this.count4 = new CountSpec(0);
    }

    /**
     * Hands the builder's own objects to the spec by reference, so later setter calls replace
     * fields here but not in a spec already built; after the int constructor every spec field
     * comes out null.
     */
    public ShapeSpec build() {
        // The spec is made with 0, and then all twelve of its fields are overwritten.
        ShapeSpec spec = new ShapeSpec(0);
        spec.colorA = (ScrimFactory) this.colorA;
        spec.colorB = (ScrimFactory) this.colorB;
        spec.colorC = (ScrimFactory) this.colorC;
        spec.colorD = (ScrimFactory) this.colorD;
        spec.width1 = (WidthSpec) this.width1;
        spec.width2 = (WidthSpec) this.width2;
        spec.width3 = (WidthSpec) this.width3;
        spec.width4 = (WidthSpec) this.width4;
        spec.count1 = (CountSpec) this.count1;
        spec.count2 = (CountSpec) this.count2;
        spec.count3 = (CountSpec) this.count3;
        spec.count4 = (CountSpec) this.count4;
        return spec;
    }

    /**
     * Each of the four slots gets its own new FloatWidthSpec of the same width.
     */
    public void setAllWidths(float width) {
        setWidth1(width);
        setWidth2(width);
        setWidth3(width);
        setWidth4(width);
    }

    public void setWidth4(float width) {
        this.width4 = new FloatWidthSpec(width);
    }

    public void setWidth3(float width) {
        this.width3 = new FloatWidthSpec(width);
    }

    public void setWidth1(float width) {
        this.width1 = new FloatWidthSpec(width);
    }

    public void setWidth2(float width) {
        this.width2 = new FloatWidthSpec(width);
    }

    // Leaves every field unset.
    public ShapeBuilder(int unused) {
    }
}
