package com.velmerix.mobile.takephoto.cropperimage.cropwindow.handle;

import android.graphics.Rect;

import com.velmerix.mobile.takephoto.cropperimage.cropwindow.edge.Edge;
import com.velmerix.mobile.takephoto.cropperimage.cropwindow.edge.EdgePair;
import com.velmerix.mobile.takephoto.cropperimage.util.AspectRatioUtil;

/**
 * A crop window handle that is associated with one horizontal and one vertical edge.
 */
abstract class CropEdgeHandle {

    // The edges this handle is associated with:
    private Edge horizontalEdge;
    private Edge verticalEdge;

    // Reusable object to hold the active edges:
    private EdgePair activeEdges;

    /**
     * Constructor
     * @param horizontalEdge the horizontal edge of this handle
     * @param verticalEdge   the vertical edge of this handle
     */
    CropEdgeHandle(Edge horizontalEdge, Edge verticalEdge) {

        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;

        // The pair starts as horizontal-primary, vertical-secondary; selectActiveEdges reorders it
        // in place, so every caller shares this one instance.
        activeEdges = new EdgePair(this.horizontalEdge, this.verticalEdge);
    }

    /**
     * Adjust this edge handle's current active edges to the new given x and y
     * coordinates.
     *
     * @param x                x-coordinate of the new position
     * @param y                y-coordinate of the new position
     * @param imageRect        the bounding rectangle of the image
     * @param snapRadius       the radius of the edge snap
     */
    void adjustEdges(float x, float y, Rect imageRect, float snapRadius) {

        // Get the active edges to get adjusted:
        EdgePair activeEdges = getActiveEdges();

        // The edges:
        Edge primaryEdge = activeEdges.primary;
        Edge secondaryEdge = activeEdges.secondary;

        // Either edge of the pair may be null, so each is moved only when present; both get the
        // same point and snap radius.
        if (primaryEdge != null) {
            // Move the primary edge:
            primaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, 1);
        }

        if (secondaryEdge != null) {
            // Move the secondary edge:
            secondaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, 1);
        }
    }

    /**
     * Get the edges that are currently active.
     */
    EdgePair getActiveEdges() {
        return activeEdges;
    }

    /**
     * Update the edges based on the given (x,y) coordinates.
     *
     * @param x            x-coordinate to update with
     * @param y            y-coordinate to update with
     */
    abstract void updateEdges(float x, float y, float targetAspectRatio, Rect imageRect,
                              float snapRadius);

    /**
     * Obtain the current edges, depending on the given (x,y) coordinates and considering the
     * target aspect ratio.
     *
     * @param x                x-coordinate
     * @param y                y-coordinate
     * @param targetAspectRatio    the aspect ratio we are aiming for
     */
    EdgePair selectActiveEdges(float x, float y, float targetAspectRatio) {

        // The current aspect ratio if we were move the primary edge to (x, y):
        float potentialAspectRatio = computeAspectRatio(x, y);

        // Moving the vertical edge first when the candidate box is too wide keeps the drag from
        // widening past the target ratio; equal ratios fall to the horizontal edge.
        if (potentialAspectRatio > targetAspectRatio) {
            activeEdges.primary = verticalEdge;
            activeEdges.secondary = horizontalEdge;

        } else {
            activeEdges.primary = horizontalEdge;
            activeEdges.secondary = verticalEdge;
        }

        // The same reused pair is returned, so holding it across calls sees later reorderings.
        return activeEdges;
    }

    /**
     * Calculates the aspect ratio given a point (x,y) used in place of the edges of this
     * handle.
     *
     * @param x x-coordinate of the point to use in aspect ratio calculation
     * @param y y-coordinate of the point to use in aspect ratio calculation
     */
    private float computeAspectRatio(float x, float y) {

        // Only the coordinates this handle owns are replaced by the touch point; the other two
        // come from the current edge positions, e.g. a top-left handle at (10, 20) with right 110
        // and bottom 220 gives a 100 by 200 box.
        final float left = verticalEdge == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
        final float top = horizontalEdge == Edge.TOP ? y : Edge.TOP.getCoordinate();
        final float right = verticalEdge == Edge.RIGHT ? x : Edge.RIGHT.getCoordinate();
        final float bottom = horizontalEdge == Edge.BOTTOM ? y : Edge.BOTTOM.getCoordinate();

        return AspectRatioUtil.calculateAspectRatio(left, top, right, bottom);
    }
}
