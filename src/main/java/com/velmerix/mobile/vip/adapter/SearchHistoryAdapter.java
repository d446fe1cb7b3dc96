/*
 * Loads comma-separated search history from SharedPreferences into VipMessage entries and shows
 * them, optionally narrowed by typed text, as tappable rows. The constructor picks one of two
 * preference stores by the tea flag, hides or shows the given ListView depending on whether any
 * history exists, and starts with the unfiltered list. performFiltering swaps filteredItems
 * between the full list and a fresh match list and then redraws. Tapping a row sends its text to
 * the Handler as message 3.
 */
package com.velmerix.mobile.vip.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.mobile.vip.listener.VipMessage;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    ListView listView;
    private ArrayList<VipMessage> historyItems;
    private final Object filterLock = new Object();
    private Handler handler;
    private int maxMatches = 10;
    boolean teaMode = true;
    /**
     * The list the rows are drawn from; it is either the same object as historyItems or a match
     * list built by performFiltering.
     */
    private List<VipMessage> filteredItems;

    public SearchHistoryAdapter(Context context, int maxMatch, boolean isTea, Handler mHandler, ListView lv_search_list) {
        this.context = context;
        this.maxMatches = maxMatch;
        this.teaMode = isTea;
        this.handler = mHandler;
        // listView must be assigned before either init method runs, since both change its
        // visibility.
        this.listView = lv_search_list;
        if (isTea) {
            initSearchHistory();
        } else {
            initSearchMicroHistory();
        }
        // Shares the loaded list rather than copying it, so with no filter the rows reflect
        // historyItems directly.
        filteredItems = historyItems;
    }

    @Override
    public int getCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItems == null ? 0 : filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vip_search_pop_window_item, parent, false);
            holder = new HistoryViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.groupItem);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        VipMessage data = filteredItems.get(position);
        holder.label.setText(data.getContent());
        // The tag carries the row's text so the click handler can send it without looking up the
        // position.
        holder.label.setTag(data.getContent());
        holder.label.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // Posts what 3 with the tapped entry's text as obj to the Handler passed to the
                // constructor.
                Message message = new Message();
                message.what = 3;
                message.obj = v.getTag();
                handler.sendMessage(message);
            }
        });
        return convertView;

    }

    private class HistoryViewHolder {
        TextView label;

    }

    public void initSearchHistory() {
        SharedPreferences sp = context.getSharedPreferences("search_tea_history", Context.MODE_PRIVATE);
        String longhistory = sp.getString("search_tea_history", "");
        // split drops trailing empty strings but keeps inner ones, so "a,,b" gives three entries
        // including an empty one, and "" gives a single empty string.
        String[] hisArrays = longhistory.split(",");
        historyItems = new ArrayList<VipMessage>();
        // An empty store hides the list and returns with historyItems empty; the length check
        // always holds here because splitting "" yields one element.
        if (longhistory.equals("")) {
            listView.setVisibility(View.GONE);
            if (hisArrays.length == 1) {
                return;
            }
        } else {
            listView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < hisArrays.length; i++) {
            VipMessage data = new VipMessage();
            data.setContent(hisArrays[i]);
            historyItems.add(data);
        }

    }

    public void initSearchMicroHistory() {
        SharedPreferences sp = context.getSharedPreferences("search_micro_history", Context.MODE_PRIVATE);
        String longhistory = sp.getString("search_micro_history", "");
        // Parses the same way as initSearchHistory, only from the "search_micro_history" store and
        // key.
        String[] hisArrays = longhistory.split(",");
        historyItems = new ArrayList<VipMessage>();
        if (longhistory.equals("")) {
            listView.setVisibility(View.GONE);
            if (hisArrays.length == 1) {
                return;
            }
        } else {
            listView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < hisArrays.length; i++) {
            VipMessage data = new VipMessage();
            data.setContent(hisArrays[i]);
            historyItems.add(data);
        }

    }

    public void performFiltering(CharSequence prefix) {
        ArrayList<VipMessage> newValues;
        // Check if we can restore the full list
        if (prefix == null || prefix.length() == 0) {
            // Restore the complete list
            synchronized (filterLock) {
                filteredItems = historyItems;
            }
        } else {
            // Matching ignores case; the kept entries get the original text, not the lowercased
            // one.
            String prefixString = prefix.toString().toLowerCase();
            // Compute the filtered list
            int count = historyItems.size();
            newValues = new ArrayList<VipMessage>(count);

            for (int i = 0; i < count; i++) {
                String value = historyItems.get(i).getContent();
                String valueText = value.toLowerCase();

                if (valueText.contains(prefixString)) {
                }

                // First match against the whole, non-splitted value
                if (valueText.startsWith(prefixString)) {
                    newValues.add(new VipMessage().setContent(value));
                } else {
                    // Otherwise any space-separated word may start with the prefix: with prefix
                    // "tea", "Math teacher" matches through its second word while "steam" does
                    // not.
                    String[] words = valueText.split(" ");
                    int wordCount = words.length;

                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            newValues.add(new VipMessage().setContent(value));
                            // Stops at the first matching word so an entry is added at most once.
                            break;
                        }
                    }
                }

                if (maxMatches > 0) { // 0 means unlimited
                    // Stops scanning once the match list reaches maxMatches; with the default of
                    // 10, the tenth match ends the loop.
                    if (newValues.size() > maxMatches - 1) {
                        break;
                    }
                }
            }
            filteredItems = newValues;
        }
        this.notifyDataSetChanged();
    }
}
