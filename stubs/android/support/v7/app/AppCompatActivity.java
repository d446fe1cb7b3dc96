// Stand-in for appcompat-v7's AppCompatActivity (not served): a support-v4 FragmentActivity with a Toolbar as action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    /**
     * null until setSupportActionBar is called
     */
    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }

    /**
     * The toolbar shows the activity title unless it was given a title of its own.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        // A null toolbar throws here, while appcompat accepts null.
        toolbar.setWindowTitle(getTitle());
        supportActionBar = new ActionBar(toolbar);
    }
}
