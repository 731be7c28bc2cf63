/*
 * Gives Gson the full generic type List<String>, which a plain List.class cannot carry past
 * erasure.
 */
package app.home.newtv.listener;

import com.google.gson.reflect.TypeToken;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import java.util.List;

public class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken(NewTvHomeFragment fragment) {
    }
}
