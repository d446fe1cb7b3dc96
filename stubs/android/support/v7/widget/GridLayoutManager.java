// Stand-in for recyclerview-v7's GridLayoutManager (not served): the RecyclerView stand-in fills rows of
// spanCount equal cells with the items.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 is kept here, while recyclerview-v7 throws for it.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
