/*
 * Captures the generic type List<String> for Gson deserialization.
 */
package app.db.task;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {

}
