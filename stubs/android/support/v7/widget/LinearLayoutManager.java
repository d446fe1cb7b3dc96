// Stand-in for recyclerview-v7's LinearLayoutManager (not served): lays the RecyclerView stand-in's items
// out one under another and reports which of them are in view.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * The stand-in lays items out vertically only: VERTICAL is the one orientation the app sets.
     */
    public void setOrientation(int orientation) {
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.visiblePositions()[0];
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.visiblePositions()[1];
    }
}
