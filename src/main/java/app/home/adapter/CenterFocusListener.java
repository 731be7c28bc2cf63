package app.home.adapter;

import android.view.View;

import com.lornevik.ui.widgets.VerticalCenterRecyclerView;

import java.util.Objects;

/**
 * Centers the newly focused income row; losing focus does nothing. The recycler returned by getRecyclerView()
 * must be a VerticalCenterRecyclerView.
 */
public final class CenterFocusListener implements View.OnFocusChangeListener {
    public final IncomeAdapter adapter;

    public CenterFocusListener(IncomeAdapter incomeAdapter) {
        this.adapter = incomeAdapter;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        IncomeAdapter incomeAdapter = this.adapter;
        Objects.requireNonNull(incomeAdapter);
        if (hasFocus) {
            ((VerticalCenterRecyclerView) incomeAdapter.getRecyclerView()).centerView(view);
        }
    }
}
