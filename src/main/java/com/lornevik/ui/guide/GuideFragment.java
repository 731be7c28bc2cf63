/*
 * Shows a four-page guide in a ViewPager2 with Previous and Next buttons. The second to fourth
 * pages depend on the isNewTvTheme argument. Moving past either end posts data code 58 through
 * DataNotifier. A page-change callback registered in bindViews keeps the indicator dots and button
 * labels in step with the current page. After the first layout, focus goes to the Next button, and
 * both buttons swallow up and down key presses.
 */
package com.lornevik.ui.guide;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.data.BaseObservableData;
import com.lornevik.R;
import com.lornevik.launcher.MainActivity;

import app.utils.DataNotifier;
import app.home.adapter.AppFragmentPagerAdapter;
import app.ui.lock.BaseFragment;
import app.ui.tab.FifthTabFragment;
import app.ui.tab.FirstTabFragment;
import app.ui.tab.FourthTabFragment;
import app.ui.tab.SecondTabFragment;
import app.ui.tab.SeventhTabFragment;
import app.ui.tab.SixthTabFragment;
import app.ui.tab.ThirdTabFragment;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment<MainActivity>
        implements View.OnKeyListener {

    @BindView(R.id.indicator_container)
    public LinearLayout mIndicatorContainer;
    @BindView(R.id.guide_pager)
    public ViewPager2 mPager;
    @BindView(R.id.btn_pre)
    public Button mBtPre;
    @BindView(R.id.btn_next)
    public Button mBtNext;
    /**
     * Created in initViews. onClick and the page callback both read the page count from it.
     */
    public AppFragmentPagerAdapter pagerAdapter;

    @OnClick({R.id.btn_pre, R.id.btn_next})
    public void onClick(View view) {
        int current;
        switch (view.getId()) {
            case R.id.btn_pre:
                // On the first page, the Previous button (labelled close there) posts 58 instead
                // of paging back.
                if (mPager.getCurrentItem() == 0) {
                    DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(58));
                } else {
                    current = mPager.getCurrentItem();
                    if (current > 0) {
                        mPager.setCurrentItem(current - 1);
                    }
                }
                break;
            case R.id.btn_next:
                // With four pages the last index is 3. Next at index 3 posts 58, while at index 1
                // it moves to index 2.
                if (mPager.getCurrentItem() == pagerAdapter.getItemCount() - 1) {
                    DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(58));
                } else {
                    current = mPager.getCurrentItem();
                    if (current < pagerAdapter.getItemCount() - 1) {
                        mPager.setCurrentItem(current + 1);
                    }
                }
                break;
        }
    }

    @Override
    public void initViews() {
        // Defaults to the new theme only when there are no arguments. A bundle without the key
        // gives false and so selects the older pages.
        boolean isNewTheme = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isNewTheme = bundle.getBoolean("isNewTvTheme");
        }
        // The list always holds four pages: the first tab, then three chosen by theme.
        ArrayList fragments = new ArrayList<>();
        fragments.add(new FirstTabFragment());
        fragments.add(isNewTheme ? new FifthTabFragment() : new SecondTabFragment());
        fragments.add(isNewTheme ? new SixthTabFragment() : new ThirdTabFragment());
        fragments.add(isNewTheme ? new SeventhTabFragment() : new FourthTabFragment());
        pagerAdapter = new AppFragmentPagerAdapter(this, fragments);
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(0);
        // A limit of 3 keeps every other page created while one is shown.
        mPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    @Override
    public void initData() {
        ViewTreeObserver vto = mBtNext.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself, so focus is moved to Next only after the first
                // layout pass.
                mBtNext.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                focusView(mBtNext);
            }
        });
        // Both buttons share this fragment's onKey.
        mBtNext.setOnKeyListener(this);
        mBtPre.setOnKeyListener(this);
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        // Updates the page indicator and button labels when the page changes.
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                int childCount = mIndicatorContainer.getChildCount();
                // Indicator child i is selected only when i equals the page position. The null
                // check covers positions past the last dot.
                for (int index = 0; index < childCount; ++index) {
                    View child = mIndicatorContainer.getChildAt(index);
                    if (child != null) {
                        child.setSelected(index == position);
                    }
                }
                // With four pages, position 0 shows close and skip, positions 1 and 2 show
                // previous and skip, and position 3 shows previous and finish.
                if (position == 0) {
                    mBtPre.setText(R.string.guide_close);
                    mBtNext.setText(R.string.guide_skip);
                } else {
                    mBtPre.setText(R.string.guide_pre);
                    boolean isLast = position == pagerAdapter.getItemCount() - 1;
                    mBtNext.setText(isLast ? R.string.finish : R.string.guide_skip);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_layout;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Up and down are consumed so focus stays on the button row. Other keys return false and
        // keep their normal handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        return false;
    }

    /** The guide leaves keys to its buttons and pager. */
    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        return false;
    }
}
