/*
 * Shows a coin's balance, name and image, a paged list of detail records, and a QR code image.
 * initPresenter sends a type-776 notice and registers with BelsaVikManager. It fills the header
 * from the manager's progress and coinInfo, sets up the load-more footer and queries
 * BelsaVikListQuery on IO threads. The presenter then reports back through showCoinDetails,
 * showError and showServerTime. A server time starts a LogRequestEmitter whose result goes to
 * QrCodeConsumer.
 */
package com.lornevik.ui.third;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.AppUtils;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.common.data.BaseObservableData;
import com.lornevik.R;
import com.lornevik.data.BelsaVikInfo;
import com.lornevik.net.response.BelsaVikDetail;
import com.lornevik.ui.base.mvp.base.BaseMvpActivity;
import com.lornevik.ui.widgets.VerticalCenterRecyclerView;

import app.activity.BelsaVikManager;
import app.db.task.BelsaVikListQuery;
import app.home.adapter.CoinDetailAdapter;
import app.belsavik.CoinDetailSubscriber;
import app.belsavik.LogRequestEmitter;
import app.belsavik.QrCodeConsumer;
import app.belsavik.ReloadClickListener;
import app.belsavik.LoadMoreListener;
import app.belsavik.BelsaVikPresenter;
import app.belsavik.BelsaVikView;
import app.ui.lock.mvp.contract.BasePresenter;
import app.utils.DataNotifier;
import app.utils.TraceLog;
import app.widget.LoadMoreFooterView;
import net.torbeto.IoTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BelsaVikDetailActivity extends BaseMvpActivity implements BelsaVikView, BelsaVikManager.Listener {

  @BindView(R.id.iv_coin) public ImageView mIvCoin;
  @BindView(R.id.tv_coin_name) public TextView mTvCoinName;
  @BindView(R.id.tv_coin) public TextView mTvCoin;
  @BindView(R.id.iv_qrcode) public ImageView mIvQrcode;
  @BindView(R.id.rv) public VerticalCenterRecyclerView mRv;
  @BindView(R.id.layout_content) public ConstraintLayout mLayoutContent;
  @BindView(R.id.layout_failed) public ConstraintLayout mLayoutFailed;
  @BindView(R.id.bt_retry) public Button mBtRetry;
  public CoinDetailAdapter adapter;
  /**
   * The 1-based page sent to the presenter. Page 1 is the first fill and error-screen case; any
   * other page appends rows through the adapter.
   */
  public int page = 1;

  @Override public int getLayoutId() {
    return R.layout.activity_third_coin_detail;
  }

  @Override public void initPresenter() {
    super.initPresenter();
    // Sent before this activity registers with BelsaVikManager, so it never sees its own notice.
    DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(776));
    BelsaVikManager instance = BelsaVikManager.SingletonHolder.instance;
    instance.addListener(this);
    float progress = instance.progress;
    mTvCoin.setText(String.valueOf(progress));
    BelsaVikInfo belsaVikInfo = instance.coinInfo;
    if (belsaVikInfo != null) {
      mTvCoinName.setText(belsaVikInfo.coinName);
      AppUtils.loadImage(this, mIvCoin, belsaVikInfo.coinImage);
    }
    List<BelsaVikDetail> list = new ArrayList<>();
    adapter = new CoinDetailAdapter(list);
    mRv.setAdapter(adapter);
    BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
    // The next page loads when the list scrolls to its end. Taps on the end footer do nothing, and
    // the footer's reload action goes to ReloadClickListener.
    loadMoreModule.setAutoLoadMore(true);
    loadMoreModule.setEnableLoadMoreEndClick(false);
    LoadMoreFooterView loadMoreView = new LoadMoreFooterView(new ReloadClickListener(this));
    loadMoreModule.setLoadMoreView(loadMoreView);
    loadMoreModule.setOnLoadMoreListener(new LoadMoreListener(this));
    loadMoreModule.setEnableLoadMore(true);
    mRv.setAdapter(adapter);
    BelsaVikListQuery query = BelsaVikListQuery.INSTANCE;
    // Rows from BelsaVikListQuery are produced on IO threads and handed to CoinDetailSubscriber.
    Observable.create(query).compose(IoTransformer.INSTANCE).subscribe(new CoinDetailSubscriber(this));
  }

  @Override public BasePresenter createPresenter() {
    return new BelsaVikPresenter();
  }

  /**
   * Removes the manager listener added in initPresenter, so the singleton stops calling back into
   * a destroyed activity.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    BelsaVikManager.SingletonHolder.instance.removeListener(this);
  }

  /**
   * The retry path: it asks for the current page of details and for the server time, and the
   * server time leads on to showServerTime.
   */
  public final void loadData() {
    loadCoinDetail();
    BelsaVikPresenter presenter = (BelsaVikPresenter) this.presenter;
    presenter.getTime();
  }

  public final void loadCoinDetail() {
    BelsaVikPresenter presenter = (BelsaVikPresenter) this.presenter;
    presenter.getCoinDetail(page);
  }

  /**
   * Every error hides loading and turns the load-more footer to its reload state. On page 1, rows
   * already shown are kept and the failure layout appears only when the list is empty.
   */
  @Override public void showError(int errorCode, String errorMsg) {
    TraceLog.logError("onGetCoinDetailFailed errorCode:" + errorCode + ",errorMsg:" + errorMsg);
    hideLoading();
    adapter.getLoadMoreModule().loadMoreFail();
    if (page == 1) {
      List<BelsaVikDetail> list = adapter.getData();
      if (list.size() > 0) {
        return;
      }
      mLayoutContent.setVisibility(View.GONE);
      mLayoutFailed.setVisibility(View.VISIBLE);
      focusView(mBtRetry);
    }
  }

  /**
   * Brings the content layout back first if an earlier error had swapped in the failure layout. A
   * null list marks the end of the data. A page holds up to 20 rows: 20 rows call loadMoreComplete
   * so another page may load, and 7 rows call loadMoreEnd. Page 1 adds to the backing list without
   * clearing it and then refreshes the whole adapter.
   */
  @Override public void showCoinDetails(List<BelsaVikDetail> details) {
    hideLoading();
    if (mLayoutContent.getVisibility() != View.VISIBLE) {
      mLayoutContent.setVisibility(View.VISIBLE);
      mLayoutFailed.setVisibility(View.GONE);
    }
    if (details == null) {
      adapter.getLoadMoreModule().loadMoreEnd();
      return;
    }
    boolean noMoreData = details.size() < 20;
    BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
    List<BelsaVikDetail> list = adapter.getData();
    if (page == 1) {
      list.addAll(details);
      adapter.notifyDataSetChanged();
    } else {
      adapter.addData(details);
    }
    if (noMoreData) {
      loadMoreModule.loadMoreEnd();
    } else {
      loadMoreModule.loadMoreComplete();
    }
  }

  /**
   * The request built from the server time runs on IO threads, and its Disposable goes to
   * addDisposable.
   */
  @Override public void showServerTime(long time) {
    LogRequestEmitter requestEmitter = new LogRequestEmitter(time);
    Disposable disposable = Observable.create(requestEmitter).compose(IoTransformer.INSTANCE).subscribe(new QrCodeConsumer(this));
    addDisposable(disposable);
  }
}
