/*
 * Reacts to a string from an observable. Only a null or empty string leads to any work: it wraps
 * the token given at construction in a one-element list and requires the fragment to be non-null.
 */
package app.home.newtv.listener;

import android.text.TextUtils;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.bravelin.SimpleObserver;

/**
 * token 为空时的观察者
 */
public class EmptyTokenObserver extends SimpleObserver {
    public final NewTvHomeFragment fragment;
    public final String token;

    public EmptyTokenObserver(NewTvHomeFragment fragment, String token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void onNext(Object o) {
        String eToken = (String) o;
        // A non-empty emitted token is ignored.
        if (TextUtils.isEmpty(eToken)) {
            List<String> tokens = new ArrayList<>();
            tokens.add(token);
            Objects.requireNonNull(fragment);
        }
    }
}
