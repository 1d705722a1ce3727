/*
 * Part of the stand-in backend (see StandInServer): one request's form fields.
 */
package standin;

import java.util.Map;

public class Req {
    public final Map<String, String> form;
    public final Db db;

    Req(Map<String, String> form, Db db) {
        this.form = form;
        this.db = db;
    }

    /** The field, or "" when it wasn't sent. */
    public String s(String key) {
        String value = form.get(key);
        return value == null ? "" : value.trim();
    }

    public boolean has(String key) {
        return !s(key).isEmpty();
    }

    public int i(String key) {
        return i(key, 0);
    }

    public int i(String key, int otherwise) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The field as a number, or null when empty (for nullable columns). */
    public Integer n(String key) {
        return has(key) ? i(key) : null;
    }

    /** The field, or null when empty (for nullable columns). */
    public String v(String key) {
        return has(key) ? s(key) : null;
    }
}
