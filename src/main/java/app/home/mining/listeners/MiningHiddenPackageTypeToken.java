/*
 * Subclassing TypeToken keeps the generic type List<String>, so Gson can parse the hidden package
 * JSON into strings.
 */
package app.home.mining.listeners;

import com.google.gson.reflect.TypeToken;
import com.lornevik.ui.home.mining.MiningHomeFragment;

import java.util.List;

public class MiningHiddenPackageTypeToken extends TypeToken<List<String>> {
    public MiningHiddenPackageTypeToken(MiningHomeFragment fragment) {}
}
