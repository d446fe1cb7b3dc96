// Stand-in for appcompat-v7's Toolbar (not served): a row with a navigation arrow and a title text.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A LinearLayout of two TextViews, unlike the library's Toolbar, a ViewGroup with an image button
 * for navigation; setWindowTitle, setNavigationVisible and setTitleVisible are not public Toolbar
 * methods.
 */
public class Toolbar extends LinearLayout {

    private final TextView navigationView;
    private final TextView titleView;
    private boolean titleSet;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        navigationView = new TextView(context);
        navigationView.setText("\u2190");
        navigationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        navigationView.setPadding(padding, 0, padding, 0);
        navigationView.setContentDescription("Navigate up");
        navigationView.setVisibility(GONE);
        addView(navigationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleSet = true;
        titleView.setText(title);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navigationView.setOnClickListener(listener);
    }

    /**
     * Used by AppCompatActivity.setSupportActionBar: the window title, unless setTitle was called.
     */
    public void setWindowTitle(CharSequence title) {
        if (!titleSet) {
            titleView.setText(title);
        }
    }

    /**
     * Used by the ActionBar stand-in.
     */
    public void setNavigationVisible(boolean visible) {
        navigationView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Used by the ActionBar stand-in.
     */
    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }
}
