// Stand-in for recyclerview-v7's RecyclerView (not served): a scrolling column that creates a holder per
// adapter item through the adapter, binds it, and shows its itemView; holders are reused by view type
// when the adapter reports a change.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends ScrollView and creates, binds and keeps a view for every adapter item at once, unlike
 * the library's RecyclerView, a ViewGroup that binds only the items near the visible area and
 * recycles views as they scroll out.
 */
public class RecyclerView extends ScrollView {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final int NO_POSITION = -1;

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean layingOut;
    private boolean changedWhileLayingOut;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.attached.add(this);
        }
        layoutItems();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        layoutItems();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    /**
     * Shows one holder per adapter item, in order; holders of the same view type are bound again
     * rather than created anew. With a grid layout manager the items fill rows of spanCount cells.
     */
    void layoutItems() {
        if (layingOut) {
            changedWhileLayingOut = true;
            return;
        }
        layingOut = true;
        try {
            do {
                changedWhileLayingOut = false;
                Map<Integer, List<ViewHolder>> free = new HashMap<Integer, List<ViewHolder>>();
                for (ViewHolder holder : holders) {
                    List<ViewHolder> sameType = free.get(holder.itemViewType);
                    if (sameType == null) {
                        sameType = new ArrayList<ViewHolder>();
                        free.put(holder.itemViewType, sameType);
                    }
                    sameType.add(holder);
                }
                holders.clear();
                rows.removeAllViews();
                if (adapter == null || layoutManager == null) {
                    continue;
                }
                int spanCount = layoutManager instanceof GridLayoutManager
                        ? Math.max(1, ((GridLayoutManager) layoutManager).getSpanCount()) : 1;
                LinearLayout line = null;
                int count = adapter.getItemCount();
                for (int position = 0; position < count; position++) {
                    int viewType = adapter.getItemViewType(position);
                    List<ViewHolder> sameType = free.get(viewType);
                    ViewHolder holder = sameType != null && !sameType.isEmpty()
                            ? sameType.remove(0) : adapter.onCreateViewHolder(this, viewType);
                    holder.itemViewType = viewType;
                    holder.position = position;
                    adapter.onBindViewHolder(holder, position);
                    holders.add(holder);
                    View itemView = holder.itemView;
                    if (itemView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) itemView.getParent()).removeView(itemView);
                    }
                    if (spanCount == 1) {
                        rows.addView(itemView);
                    } else {
                        if (position % spanCount == 0) {
                            line = new LinearLayout(getContext());
                            line.setOrientation(LinearLayout.HORIZONTAL);
                            line.setWeightSum(spanCount);
                            rows.addView(line, new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                        line.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    }
                }
            } while (changedWhileLayingOut);
        } finally {
            layingOut = false;
        }
    }

    /** Adapter positions of the items within the visible part of the list, in order. */
    int[] visiblePositions() {
        int first = NO_POSITION;
        int last = NO_POSITION;
        int top = getScrollY();
        int bottom = top + getHeight();
        for (ViewHolder holder : holders) {
            View itemView = holder.itemView;
            int y = itemView.getTop();
            if (itemView.getParent() != rows && itemView.getParent() instanceof View) {
                y += ((View) itemView.getParent()).getTop();
            }
            if (y + itemView.getHeight() > top && y < bottom) {
                if (first == NO_POSITION) {
                    first = holder.position;
                }
                last = holder.position;
            }
        }
        return new int[]{first, last};
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final List<RecyclerView> attached = new ArrayList<RecyclerView>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<RecyclerView>(attached)) {
                // Rebuilds every item right away, while the library's notifyDataSetChanged only
                // marks the data as changed and rebinds on the next layout pass.
                recyclerView.layoutItems();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int itemViewType;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        /** The number of item views in the visible part of the list. */
        public int getChildCount() {
            if (recyclerView == null) {
                return 0;
            }
            // Counts the visible adapter positions, whereas the library's getChildCount returns
            // the number of child views currently attached, which can include items just outside
            // the visible area.
            int[] visible = recyclerView.visiblePositions();
            return visible[0] == NO_POSITION ? 0 : visible[1] - visible[0] + 1;
        }

        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }
    }

    public abstract static class OnScrollListener {

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
