/*
 * STAND-IN for the androidx.databinding runtime (not served as a plain artifact): only what the app's generated
 * DataBinderMapperImpl uses. Nothing in the app uses data binding itself.
 */
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
