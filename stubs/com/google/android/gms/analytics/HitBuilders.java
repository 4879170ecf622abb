// Stand-in for Google Analytics: builds the fields of one hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public EventBuilder setCategory(String category) {
            fields.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("&ea", action);
            return this;
        }

        /**
         * Lacks the hit type field that the library's event builder adds.
         */
        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
