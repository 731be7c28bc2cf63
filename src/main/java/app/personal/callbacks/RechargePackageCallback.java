/*
 * Consumes the recharge package reply for RechargeActivity. It builds a QR image from the package
 * URL tagged with the current user id, rendered by RechargeQrcodeSource and shown by
 * RechargeQrcodeConsumer, and fills four title and price slots from the package list.
 */
package app.personal.callbacks;

import android.text.TextUtils;

import com.lornevik.net.response.RechargePackage;
import com.lornevik.ui.personal.RechargeActivity;

import app.activity.UserSession;
import app.utils.TraceLog;
import net.torbeto.IoTransformer;
import net.bravelin.ResponseObserver;

public class RechargePackageCallback extends ResponseObserver {
    public final RechargeActivity activity;

    public RechargePackageCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        RechargePackage rechargePackage = (RechargePackage) data;
        // Loading ends before the null check, so a null package hides loading and leaves the
        // screen unchanged.
        activity.hideLoading();
        if (rechargePackage != null) {
            //显示二维码
            final String url = rechargePackage.url;
            if (!TextUtils.isEmpty(url)) {
                final String userId = UserSession.UserSessionHolder.INSTANCE.getUserId();
                final StringBuilder sb = new StringBuilder(url);
                // For url U and user id 42 the encoded text is U?customer_id=42.
                sb.append("?customer_id=").append(userId);
                RechargeQrcodeSource source = new RechargeQrcodeSource(activity, sb.toString());
                io.reactivex.disposables.Disposable task = io.reactivex.Observable.create(source).compose(IoTransformer.INSTANCE)
                        .subscribe(new RechargeQrcodeConsumer(activity));

                if(activity.disposables == null){
                    activity.disposables = new io.reactivex.disposables.CompositeDisposable();
                }
                activity.disposables.add(task);
            } else {
                // An empty URL only logs a warning; the package slots below are still filled.
                TraceLog.logWarning("充值套餐url为null");
            }
            // Slots map to list indexes 0 to 3 in order, so at most four packages are shown.
            activity.bindPackageSlot(activity.mTvTitle1, activity.mTvPrice1, rechargePackage.list, 0);
            activity.bindPackageSlot(activity.mTvTitle2, activity.mTvPrice2, rechargePackage.list, 1);
            activity.bindPackageSlot(activity.mTvTitle3, activity.mTvPrice3, rechargePackage.list, 2);
            activity.bindPackageSlot(activity.mTvTitle4, activity.mTvPrice4, rechargePackage.list, 3);

        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // On failure nothing is shown to the user; the error is only logged.
        activity.hideLoading();
        TraceLog.logError("获取充值套餐列表失败errorCode：" + errorCode + ",errorMsg:" + errorMsg);
    }


}
