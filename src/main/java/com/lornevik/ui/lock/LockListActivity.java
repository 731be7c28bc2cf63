/*
 * Lists locked apps in a five-column grid and offers a back button and a password-change dialog.
 * initPresenter first attaches an adapter over an empty list, then starts an RxJava chain:
 * LoadLocksOnSubscribe is the source, each emission is expanded through LoadLockAppsFunction,
 * IoTransformer is applied, and results go to LockListObserver, which receives this activity.
 * Click listeners are then attached to that same adapter. updateEmptyState switches between the
 * grid and the empty view, and a password stored under "PSW_LOCK" decides whether the
 * change-password button shows.
 */
package com.lornevik.ui.lock;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.ui.base.BaseActivity;
import com.lornevik.ui.widgets.OrderDrawChildRecyclerView;
import com.lornevik.ui.widgets.dialog.ModifyPswDialog;

import app.dialog.BaseDialogFragment;
import net.torbeto.IoTransformer;
import app.utils.SpUtils;
import app.db.task.LoadLocksOnSubscribe;
import app.home.adapter.AppListAdapter;
import app.lock.listener.LoadLockAppsFunction;
import app.lock.listener.LockItemClickListener;
import app.lock.listener.LockItemLongClickListener;
import app.lock.listener.LockListObserver;

import io.reactivex.Observable;

import java.util.ArrayList;

public class LockListActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    public RelativeLayout mRoot;

    @BindView(R.id.rv)
    public OrderDrawChildRecyclerView mRv;
    @BindView(R.id.layout_empty)
    public View mEmptyView;
    @BindView(R.id.tv_modify_psw)
    public TextView mModifyPsw;

    public final static int DEFAULT_FLAG = 0x000000;
    public AppListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_list;
    }

    @Override
    public void initPresenter() {
        ArrayList<AppData> list = new ArrayList<>();
        // The adapter exists before the load starts, so the observer and initListeners can reach
        // it through the public field.
        adapter = new AppListAdapter(list);
        mRv.setLayoutManager(new GridLayoutManager(this, 5));
        mRv.setAdapter(adapter);

        Observable.create(LoadLocksOnSubscribe.INSTANCE)
                .flatMap(new LoadLockAppsFunction(this), false, Integer.MAX_VALUE)
                .compose(IoTransformer.INSTANCE)
                .subscribe(new LockListObserver(this));
        // BaseActivity.onCreate has no listener hook, so the listeners are set once the adapter exists.
        initListeners();
    }

    @Override
    public void initViews() {
        String psw = SpUtils.getDefault().prefs.getString("PSW_LOCK", "");
        // A missing or empty stored password hides the button with INVISIBLE, which keeps its
        // layout space, rather than GONE.
        if (TextUtils.isEmpty(psw)) {
            mModifyPsw.setVisibility(View.INVISIBLE);
        }
    }

    public void initListeners() {
        adapter.setOnItemClickListener(new LockItemClickListener(this));
        adapter.setOnItemLongClickListener(new LockItemLongClickListener(this));
    }

    public final void updateEmptyState(boolean empty_) {
        mEmptyView.setVisibility(empty_ ? View.VISIBLE : View.GONE);
        // An empty list is made unfocusable so focus does not land on a grid with no items.
        mRv.setFocusable( !empty_);
    }


    @OnClick({R.id.tv_back, R.id.tv_modify_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_modify_psw:
                // The password is read again on each click, so the dialog gets the value current
                // at that moment rather than the one seen in initViews.
                String psw = SpUtils.getDefault().prefs.getString("PSW_LOCK", "");
                BaseDialogFragment dialog = new ModifyPswDialog(mRoot, psw);
                dialog.show(getSupportFragmentManager(), dialog.TAG);
                break;
        }
    }
}
