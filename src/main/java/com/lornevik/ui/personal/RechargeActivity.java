/*
 * Loads recharge packages from the network and shows up to four of them as title and price pairs
 * beside an image. initPresenter shows the loading state, builds a RechargePackageCallback for
 * this activity and subscribes it to the getRechargeSetting request after IoTransformer.
 * bindPackageSlot fills one title and price slot from a package list by position and skips
 * out-of-range or null entries.
 */
package com.lornevik.ui.personal;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevik.R;
import com.lornevik.data.Parameter;
import com.lornevik.net.response.RechargePackage;
import com.lornevik.ui.base.BaseActivity;

import net.torbeto.IoTransformer;
import app.network.ApiClientFactory;
import app.personal.callbacks.RechargePackageCallback;
import app.task.coin.TaskCoinModel;

import java.util.List;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.iv_qrcode)
    public ImageView mIvQrcode;
    @BindView(R.id.tv_title_1)
    public TextView mTvTitle1;
    @BindView(R.id.tv_price_1)
    public TextView mTvPrice1;
    @BindView(R.id.tv_title_2)
    public TextView mTvTitle2;
    @BindView(R.id.tv_price_2)
    public TextView mTvPrice2;
    @BindView(R.id.tv_title_3)
    public TextView mTvTitle3;
    @BindView(R.id.tv_price_3)
    public TextView mTvPrice3;
    @BindView(R.id.tv_title_4)
    public TextView mTvTitle4;
    @BindView(R.id.tv_price_4)
    public TextView mTvPrice4;

    public TaskCoinModel rechargeModel = new TaskCoinModel();

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initPresenter() {
        toggleLoading();
        RechargePackageCallback callback = new RechargePackageCallback(this);
        // The callback is itself a Disposable; it joins disposables only when that container does
        // not exist yet.
        if(disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
            disposables.add(callback);
        }
        String params = new Parameter().createParameters("getRechargePackage", "YOUR_APP_KEY", "YOUR_APP_SECRET");
        ApiClientFactory.createService("https://api.service.example/api/").getRechargeSetting(params)
                .compose(IoTransformer.INSTANCE)
                .subscribe(callback);
    }

    public final void bindPackageSlot(TextView title, TextView price,
                                      List<RechargePackage.ListBean> list, int position) {
        // Out-of-range positions leave the slot unchanged: with a list of size 3, position 3 gives
        // 2 < 3 and returns, while position 2 is filled.
        if(list == null || list.size() - 1 < position) {
            return;
        }
        RechargePackage.ListBean bean = list.get(position);
        // A null entry also leaves the slot's previous text in place.
        if(bean == null) {
            return;
        }

        title.setText(bean.title);
        price.setText(bean.price);
    }
}
