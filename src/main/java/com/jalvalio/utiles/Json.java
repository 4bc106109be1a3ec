/*
 * Converts between objects and JSON text with one shared Jackson ObjectMapper, and turns every
 * failure into null.
 */
package com.jalvalio.utiles;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON text to and from objects; both give null where the conversion fails.
 */
public class Json {
    /**
     * Unknown JSON fields are skipped rather than failing the whole read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String obj2Json(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T json2Obj(String json, Class<T> cla) {
        // A null text gives null without calling Jackson.
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, cla);
        } catch (Exception e) {
            return null;
        }
    }
}
