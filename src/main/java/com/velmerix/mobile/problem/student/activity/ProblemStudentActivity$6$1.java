package com.velmerix.mobile.problem.student.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Anonymous subclass so Gson can read the generic Map type at runtime.
 */
class ProblemStudentActivity$6$1 extends TypeToken<Map<String, Object>> {
    final ProblemStudentActivity$6 callback;

    ProblemStudentActivity$6$1(ProblemStudentActivity$6 callback) {
        super();
        this.callback = callback;
    }
}
