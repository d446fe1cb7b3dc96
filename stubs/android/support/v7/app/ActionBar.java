// Stand-in for appcompat-v7's ActionBar (not served): the action bar that a Toolbar plays.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class ActionBar {

    private final Toolbar toolbar;

    ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Shows or hides the toolbar's navigation (up) arrow.
     */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        toolbar.setNavigationVisible(showHomeAsUp);
    }

    /**
     * Shows or hides the toolbar's title.
     */
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        toolbar.setTitleVisible(showTitle);
    }
}
