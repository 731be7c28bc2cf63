/*
 * Captures the generic type List<AppData> for Gson to deserialize.
 */
package app.db.task;

import com.google.gson.reflect.TypeToken;
import com.lornevik.data.AppData;

import java.util.List;

public final class AppListTypeToken extends TypeToken<List<AppData>> {

}
