/*
 * Converts a list of strings to and from one text column, which is written as a JSON array.
 */
package modulebase.db.bean;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a List<String> column as a JSON array text.
 */
public class TableStringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        List<String> list = new ArrayList<>();
        // Null or empty text reads back as an empty list, never null.
        if (databaseValue == null || databaseValue.length() == 0) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(databaseValue);
            for (int i = 0; i < array.length(); i++) {
                // A JSON null entry comes back as null, so writing ["a", null] and reading it back
                // gives the same two elements.
                list.add(array.isNull(i) ? null : array.getString(i));
            }
        } catch (JSONException e) {
            // Text that is not a JSON array is kept whole as one element, so a stored abc reads
            // back as a list holding "abc".
            list.add(databaseValue);
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        JSONArray array = new JSONArray();
        // A null list is written as "[]" and reads back as an empty list, so null does not survive
        // a round trip.
        if (entityProperty != null) {
            for (String value : entityProperty) {
                array.put(value == null ? JSONObject.NULL : value);
            }
        }
        return array.toString();
    }
}
