// Stand-in for iText's PageSize: a page rectangle in points (1/72 inch).
// iText (AGPL) is not used: only the members this project's callers use, written anew.
package com.itextpdf.kernel.geom;

public class PageSize {
    /** A4, 595 x 842 pt (shared and changeable, as in iText). */
    public static final PageSize A4 = new PageSize(595, 842);

    private float x;
    private float y;
    private float width;
    private float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Shrinks the rectangle by the margins, or grows it by them when {@code reverse}.
     */
    public PageSize applyMargins(float topIndent, float rightIndent, float bottomIndent, float leftIndent, boolean reverse) {
        int sign = reverse ? -1 : 1;
        x += sign * leftIndent;
        width -= sign * (leftIndent + rightIndent);
        y += sign * bottomIndent;
        height -= sign * (topIndent + bottomIndent);
        return this;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
