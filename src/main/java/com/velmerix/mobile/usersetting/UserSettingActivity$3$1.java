package com.velmerix.mobile.usersetting;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Subclassing TypeToken keeps the generic type Map<String, Object> at runtime so Gson can parse
 * into it.
 */
class UserSettingActivity$3$1 extends TypeToken<Map<String, Object>> {
    final UserSettingActivity$3 owner;

    UserSettingActivity$3$1(UserSettingActivity$3 user_setting_activity_3) {
        this.owner = user_setting_activity_3;
    }
}
