package com.velmerix.mobile.problem.student.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Anonymous subclass so Gson can read the generic Map type at runtime.
 */
class ProblemStudentActivity$3$1 extends TypeToken<Map<String, Object>> {
    final ProblemStudentActivity$3 callback;

    ProblemStudentActivity$3$1(ProblemStudentActivity$3 callback) {
        super();
        this.callback = callback;
    }
}
