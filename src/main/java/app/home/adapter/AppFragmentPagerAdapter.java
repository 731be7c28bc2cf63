/*
 * ViewPager2 adapter that serves pages from a prepared list of BaseFragment instances, bound to
 * the host fragment's child fragment manager and lifecycle.
 */
package app.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.lock.BaseFragment;

import java.util.List;

public class AppFragmentPagerAdapter extends FragmentStateAdapter {
    public List<? extends BaseFragment> fragments;

    public AppFragmentPagerAdapter(@NonNull Fragment fragment, List<? extends BaseFragment> fragments) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for this position, so the position must lie in 0..size-1 of
        // the current list.
        return fragments.get(position);
    }
}
