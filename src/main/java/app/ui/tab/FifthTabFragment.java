/*
 * Tab page with a fixed layout id; it handles no keys, so handleKey always returns false.
 */
package app.ui.tab;

import android.view.KeyEvent;

import app.ui.lock.BaseFragment;

public class FifthTabFragment extends BaseFragment {

  @Override
  public boolean handleKey(int i, KeyEvent keyEvent) {
    return false;
  }

  @Override
  public int getLayoutId() {
    return 2131427405;
  }

}
