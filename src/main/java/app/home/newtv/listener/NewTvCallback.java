/*
 * Hover callback for HoverBaseAdapter that holds the new TV fragment and adds no methods of its
 * own.
 */
package app.home.newtv.listener;

import app.home.adapter.HoverBaseAdapter;

import com.lornevik.ui.home.newtv.NewTvHomeFragment;

public final class NewTvCallback implements HoverBaseAdapter.HoverCallback {
    public final NewTvHomeFragment fragment;

    public NewTvCallback(NewTvHomeFragment fragment) {
        this.fragment = fragment;
    }
}
