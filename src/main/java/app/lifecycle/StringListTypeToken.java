/*
 * Named subclass that keeps List<String> as a runtime type for Gson.
 */
package app.lifecycle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListTypeToken extends TypeToken<List<String>> {
    
}
