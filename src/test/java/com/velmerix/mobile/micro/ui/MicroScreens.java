package com.velmerix.mobile.micro.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.HashMap;
import java.util.Map;

/** What the micro lesson tests share: intents as the callers build them, and finding shown rows. */
public final class MicroScreens {
    private MicroScreens() {
    }

    /** An intent carrying a map the way BaseActivity.accessNextPage(map, cls) sends it. */
    public static Intent intent(Class<?> cls, Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // The arguments alternate key, value. An odd count throws ArrayIndexOutOfBoundsException,
        // and a non-String key throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        BaseMapParcelable parcel = new BaseMapParcelable();
        parcel.setParcelMap(map);
        // Puts the map under ApiUrls.intentMapKey, the same key map() reads.
        return new Intent(BaseApplication.getContext(), cls).putExtra(ApiUrls.intentMapKey, parcel);
    }

    /** The map an intent carries. */
    public static Map<String, Object> map(Intent intent) {
        // An intent without this extra gives a NullPointerException here.
        return ((BaseMapParcelable) intent.getParcelableExtra(ApiUrls.intentMapKey)).getParcelMap();
    }

    /** The first shown TextView under root whose text is text, or null. */
    public static TextView withText(View root, String text) {
        // Only shown views match, so hidden tabs and gone views are skipped. The search is depth
        // first, and the earliest child wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest view above (or at) view with that id. */
    public static View above(View view, int id) {
        // Returns null when no ancestor has the id. A parent that is not a View makes the cast
        // throw.
        while (view != null && view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Presses OK in the message box the screen shows. */
    public static void confirm(FragmentActivity activity) {
        // Assumes a message box is showing; otherwise this throws a NullPointerException.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("messageboxdialog");
        dialog.getDialog().findViewById(R.id.btn_hd_message_ok_id).performClick();
    }

    /** Scrolls a list to its end, where pulling up loads the next page. */
    public static View scrolledToEnd(PullToRefreshRecyclerView list) {
        // lay out the rows that have arrived, then scroll past them
        shadowOf(Looper.getMainLooper()).idle();
        // Needs at least one laid-out row. The list scrolls by the height of its first child.
        View rows = list.getRefreshableView().getChildAt(0);
        list.getRefreshableView().scrollTo(0, rows.getHeight());
        return list;
    }
}
