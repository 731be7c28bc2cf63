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
import app.widget.PassWordItemProvider;
import com.lornevik.ui.widgets.VerticalCenterRecyclerView;
import app.activity.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static d.a.a.a.a.e.b.Fail;

/**
 * Paged list of coin detail entries, 20 per request, with a "current/loaded" page indicator.
 */
public class LGPDetailActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    public String customerId;

    /**
     * One-based. Callbacks check this field, not the page argument: page 1 shows the loading view
     * and fills the list, and later pages append.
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
        adapter.K(mRv);
        //自定义空视图
        adapter.I(R.layout.item_coin_empty);
        // Cleared here and set again when the first page answers, on success or failure.
        adapter.d_4 = false;
        mRv.setAdapter(adapter);
        d.a.a.a.a.a.a loadMoreHelper = adapter.z();
        loadMoreHelper.f = true;
        loadMoreHelper.g = false;

        PassWordItemProvider counterAction = new PassWordItemProvider(new LgpDetailClickListener(this));
        loadMoreHelper.e = counterAction;
        loadMoreHelper.a = new LgpDetailCounterAction(this);
        loadMoreHelper.i(true);
        loadPage(pageNum);
    }

    @Override
    public void initListeners() {
        mRv.g(new RecyclerView.OnScrollListener() {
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

    /**
     * Needs a logged-in user. With an empty user id it only logs and sends no request.
     */
    public final void loadPage(int page) {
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
                hideLoading();
                if (pageNum == 1) {
                    adapter.d_4 = true;
                    adapter.notifyDataSetChanged();
                }
                d.a.a.a.a.a.a helper = adapter.z();
                if (helper.d()) {
                    helper.c = Fail;
                    helper.j.f(helper.c());
                }
                TraceLog.logError("errorCode:" + code + ",errorMsg:" + error);
            }

            @Override
            public void onSuccess(List<LgpDetail> data) {
                hideLoading();
                if (pageNum == 1) {
                    adapter.d_4 = true;
                    adapter.notifyDataSetChanged();
                }
                // On a null list the helper is told to end paging, the same as on a short page.
                if (data == null) {
                    adapter.z().g();
                } else {
                    updatePageIndicator();
                    IncomeAdapter myAdapter = adapter;
                    List<LgpDetail> dataList = myAdapter.c_3;
                    if (pageNum == 1) {
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        myAdapter.t(data);
                    }
                    // A page shorter than the limit of 20 counts as the last one. For example, 20
                    // items means more may follow and 13 means the end. Keep this in step with the
                    // "limit" parameter.
                    boolean isNo = data.size() < 20;
                    d.a.a.a.a.a.a helper = adapter.z();
                    if (isNo) {
                        helper.g();
                    } else {
                        helper.f();
                    }
                }
            }
        };
        Parameter parameter = new Parameter()
                .setParameter("customer_id", customerId)
                .setParameter("page", String.valueOf(page))
                .setParameter("limit", String.valueOf(20));
        String params = parameter.createParameters("getCoinDetail", "APP_KEY_PLACEHOLDER", "APP_SECRET_PLACEHOLDER");
        ApiClientFactory.create("https://api.app.example/api/").getCoinDetail(params).b(IoTransformer.INSTANCE).a(observer);
        // The container is created only once. Only the observer of the call that creates it is
        // added.
        if (Objects.isNull(disposables)) {
            disposables = new i.a.q.a();
            disposables.c(observer);
        }
    }

    /**
     * Shows "index/pageNum", where index = firstPos / 20 + 1. For example, position 45 gives 45 /
     * 20 + 1 = 3, shown as "3/pageNum".
     */
    public final void updatePageIndicator() {
        LinearLayoutManager manager = (LinearLayoutManager) mRv.getLayoutManager();
        int firstCompletelyVisibleItemPosition = manager.q1();
        // -1 returns before the empty check, so the previous text stays when nothing is fully
        // visible.
        if (firstCompletelyVisibleItemPosition == -1) return;
        int index = firstCompletelyVisibleItemPosition / 20 + 1;
        // An empty list shows "0/0" whatever the position.
        if (adapter.c_3.size() == 0) {
            mTvPage.setText("0/0");
            return;
        }
        String number = index + "/" + pageNum;
        mTvPage.setText(number);
    }
}
