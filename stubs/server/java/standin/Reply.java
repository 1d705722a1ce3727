/*
 * Part of the stand-in backend (see StandInServer): the reply envelope {"code":..,"msg":..,"data":..}.
 */
package standin;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Reply {
    final int code;
    final String msg;
    final Object data;

    Reply(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Reply ok(List<?> rows) {
        return new Reply(0, "成功", rows);
    }

    public static Reply ok(Map<String, ?> row) {
        return new Reply(0, "成功", Collections.singletonList(row));
    }

    public static Reply ok() {
        return new Reply(0, "成功", Collections.emptyList());
    }

    /** code 0 with a message for the user. */
    public static Reply done(String msg) {
        return new Reply(0, msg, Collections.emptyList());
    }

    /** data as one object rather than a list (DifficultJsonData). */
    public static Reply object(Map<String, ?> data) {
        return new Reply(0, "成功", data);
    }

    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, Collections.emptyList());
    }

    public static Reply fail(String msg) {
        return fail(1, msg);
    }

    String toJson() {
        StringBuilder out = new StringBuilder("{\"code\":").append(code).append(",\"msg\":");
        write(out, msg);
        out.append(",\"data\":");
        write(out, data);
        return out.append('}').toString();
    }

    static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(out, String.valueOf(entry.getKey()));
                out.append(':');
                write(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(out, item);
            }
            out.append(']');
        } else {
            String text = value.toString();
            out.append('"');
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }
}
