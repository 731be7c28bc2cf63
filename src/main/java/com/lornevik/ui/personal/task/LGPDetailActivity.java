/*
 * Shows the logged-in user's coin detail records as a paged list, 20 records per request.
 * initPresenter builds the adapter and its load-more module, then requests the current page.
 * loadPage sends the request, and its observer appends the results and tells the load-more module
 * whether more pages exist. updatePageIndicator runs after each page arrives and on every scroll,
 * and prints which page the top visible item falls in over the pageNum field. pageNum is shared
 * state: the first-page branches in loadPage test it rather than the page argument.
 */
package com.lornevik.ui.personal.task;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.torbeto.IoTransformer;
import net.bravelin.ResponseObserver;
import app.utils.TraceLog;
import com.lornevik.R;
import app.network.ApiClientFactory;
import com.lornevik.data.Parameter;
import com.lornevik.net.response.LgpDetail;
import app.home.adapter.IncomeAdapter;
import com.lornevik.ui.base.BaseActivity;
import app.widget.LoadMoreFooterView;
import com.lornevik.ui.widgets.VerticalCenterRecyclerView;
import app.activity.UserSession;
import app.task.center.EmptyHolder;
import app.task.center.LgpDetailClickListener;
import app.task.center.LgpDetailLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LGPDetailActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    public String customerId;

    /**
     * Starts at 1. A value of 1 makes loadPage show the loading view, switch on the empty view and
     * add data with a full refresh instead of appending.
     */
    public int pageNum = 1;
    public IncomeAdapter adapter;
    public EmptyHolder api;
    @BindView(R.id.rv_page)
    public TextView mTvPage;
    @BindView(R.id.rv_detail)
    public VerticalCenterRecyclerView mRv;

    public LGPDetailActivity() {
        this.api = new EmptyHolder();
    }

    @Override
    public void initPresenter() {
        List<LgpDetail> recyclerItems = new ArrayList<>();
        adapter = new IncomeAdapter(recyclerItems);
        mRv.setAdapter(adapter);
        //自定义空视图
        adapter.setEmptyView(R.layout.item_coin_empty);
        // The empty view stays off until the first response, so the list is not shown as empty
        // while the first page is still loading.
        adapter.setUseEmpty(false);
        mRv.setAdapter(adapter);
        com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreHelper = adapter.getLoadMoreModule();
        loadMoreHelper.setAutoLoadMore(true);
        loadMoreHelper.setEnableLoadMoreEndClick(false);

        LoadMoreFooterView counterAction = new LoadMoreFooterView(new LgpDetailClickListener(this));
        loadMoreHelper.setLoadMoreView(counterAction);
        loadMoreHelper.setOnLoadMoreListener(new LgpDetailLoadMoreListener(this));
        loadMoreHelper.setEnableLoadMore(true);
        loadPage(pageNum);
    }

    @Override
    public void initData() {
        // Keeps the page indicator in step with scrolling.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updatePageIndicator();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lgp_detail;
    }

    public final void loadPage(int page) {
        // The user id is read again on each call; with none, nothing is requested and the
        // load-more module is left as it was.
        customerId = UserSession.UserSessionHolder.INSTANCE.getUserId();
        if (TextUtils.isEmpty(customerId)) {
            TraceLog.logWarning("未登录");
            return;
        }
        if (pageNum == 1) {
            toggleLoading();
        }
        ResponseObserver<List<LgpDetail>> observer = new ResponseObserver<List<LgpDetail>>() {
            @Override
            public void onFailure(int code, String error) {
                // On failure the load-more module shows its failed state; on the first page the
                // empty view is also switched on, so a failed first load shows it.
                hideLoading();
                if (pageNum == 1) {
                    adapter.setUseEmpty(true);
                    adapter.notifyDataSetChanged();
                }
                com.chad.library.adapter.base.module.BaseLoadMoreModule helper = adapter.getLoadMoreModule();
                helper.loadMoreFail();
                TraceLog.logError("errorCode:" + code + ",errorMsg:" + error);
            }

            @Override
            public void onSuccess(List<LgpDetail> data) {
                hideLoading();
                if (pageNum == 1) {
                    adapter.setUseEmpty(true);
                    adapter.notifyDataSetChanged();
                }
                // A null body is treated as no more pages.
                if (data == null) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    updatePageIndicator();
                    IncomeAdapter myAdapter = adapter;
                    List<LgpDetail> dataList = myAdapter.getData();
                    if (pageNum == 1) {
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        myAdapter.addData(data);
                    }
                    // A short page ends paging: 7 records give loadMoreEnd, while a full 20 give
                    // loadMoreComplete, so the next scroll to the bottom can ask for another page.
                    boolean isNo = data.size() < 20;
                    com.chad.library.adapter.base.module.BaseLoadMoreModule helper = adapter.getLoadMoreModule();
                    if (isNo) {
                        helper.loadMoreEnd();
                    } else {
                        helper.loadMoreComplete();
                    }
                }
            }
        };
        // The limit sent here must stay equal to the 20 used for the end test and for the page
        // index.
        Parameter parameter = new Parameter()
                .setParameter("customer_id", customerId)
                .setParameter("page", String.valueOf(page))
                .setParameter("limit", String.valueOf(20));
        String params = parameter.createParameters("getCoinDetail", "APP_KEY_PLACEHOLDER", "APP_SECRET_PLACEHOLDER");
        ApiClientFactory.createService("https://api.app.example/api/").getLgpHistory(params).compose(IoTransformer.INSTANCE).subscribe(observer);
        // The container is created only once. Every page's observer is added, so all are
        // disposed with the activity.
        if (Objects.isNull(disposables)) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(observer);
    }

    public final void updatePageIndicator() {
        LinearLayoutManager manager = (LinearLayoutManager) mRv.getLayoutManager();
        int firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
        // -1 means no item is fully visible; the text is then left unchanged, even for an empty
        // list.
        if (firstCompletelyVisibleItemPosition == -1) return;
        // Each page holds 20 rows, so position 45 gives 45 / 20 + 1 = 3, shown as "3/" followed by
        // pageNum.
        int index = firstCompletelyVisibleItemPosition / 20 + 1;
        if (adapter.getData().size() == 0) {
            mTvPage.setText("0/0");
            return;
        }
        String number = index + "/" + pageNum;
        mTvPage.setText(number);
    }
}
