/*
 * Checks the two-level district picker. Once the token is stored, the activity loads the
 * provinces. Tapping a province loads its cities, and tapping a city saves the choice, shows a
 * toast and finishes with a result map. The static helpers name, result and currentUser are also
 * imported by the school picker test.
 */
package com.velmerix.mobile.userinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UserSetDistrictActivityTest extends AppTestCase {

    @Test
    public void choosesProvinceThenCity() {
        String token = loginToken("student", "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        // MoreSettingFragment starts it for result 519 with no extras
        UserSetDistrictActivity activity = start(UserSetDistrictActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSetDistrictActivity.class));
        ListView provinces = activity.findViewById(R.id.leftlist);
        ListView cities = activity.findViewById(R.id.rightlist);
        // The server offers three provinces, and the one at position 1 has two cities.
        waitFor(() -> provinces.getCount() == 3);
        assertEquals("上海市", name(provinces, 1));
        shadowOf(provinces).performItemClick(1);
        waitFor(() -> cities.getCount() == 2);
        assertEquals("徐汇区", name(cities, 1));
        shadowOf(cities).performItemClick(1);
        waitFor(activity::isFinishing);
        assertEquals("地区设置成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> result = result(activity);
        // The area id comes back as a string, so it is compared with "202", not with a number.
        assertEquals("202", result.get("area_id"));
        assertEquals("徐汇区", result.get("districtname"));
        // The server's profile now has the district name, which shows the choice was saved
        // remotely and not only returned.
        assertEquals("徐汇区", currentUser(token).get("area_name"));
    }

    static String name(ListView list, int position) {
        // Each list item is a map with a name entry; toString avoids a cast to String.
        return ((Map<?, ?>) list.getItemAtPosition(position)).get("name").toString();
    }

    /** The map the activity returned with RESULT_OK. */
    static Map<String, Object> result(Activity activity) {
        // A canceled finish fails here, before the extras are read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result is carried as a BaseMapParcelable under the shared intent key.
        BaseMapParcelable map = shadowOf(activity).getResultIntent().getParcelableExtra(ApiUrls.intentMapKey);
        return map.getParcelMap();
    }

    /** The user's profile as the server gives it now (GET /v1/user). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> currentUser(String token) {
        // The address is fixed to the local server's port, and the try block closes the reader.
        try (InputStreamReader in = new InputStreamReader(
                new URL("http://127.0.0.1:18686/v1/user?access_token=" + token).openStream(), StandardCharsets.UTF_8)) {
            // Gson reads JSON numbers as Double, so the string comparisons callers make hold only
            // for fields the server sends as strings.
            return (Map<String, Object>) new Gson().fromJson(in, Map.class).get("data");
        } catch (IOException e) {
            // The exception is wrapped unchecked, so callers and their lambdas need no throws
            // clause.
            throw new RuntimeException(e);
        }
    }
}
