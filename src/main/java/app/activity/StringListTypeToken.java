/*
 * Gson type token that keeps the generic type List<String> for conversion calls.
 */
package app.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
}
