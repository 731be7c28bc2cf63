/*
 * Shows a rule text: a locally stored entry keyed "lgp_rule" is read on the IO scheduler and
 * delivered on the main thread. There it is rendered as HTML into mTvRule. Each delivery then
 * sends a getLgpRule network request, whose result goes to an LgpRuleCallback built around this
 * activity.
 */
package com.lornevik.ui.personal.task.center;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import net.torbeto.IoTransformer;
import net.torbeto.RetryConfig;
import net.bravelin.SimpleObserver;
import app.db.task.TextContentQuery;
import app.network.ApiClientFactory;
import app.task.coin.LgpRuleCallback;
import app.task.coin.TaskCoinModel;

import com.lornevik.R;
import com.lornevik.data.Parameter;
import com.lornevik.ui.base.BaseActivity;

/**
 * LGP 规则页
 */
public class LgpRuleActivity  extends BaseActivity {

    /**
     * Created in the constructor, before any view is bound.
     */
    public TaskCoinModel presenter;

    @BindView(R.id.tv_rule)
    public TextView mTvRule;

    public LgpRuleActivity() {
        presenter = new TaskCoinModel();
    }

    @Override
    public void initPresenter() {
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        // Observable.create runs the query only when subscribed, so nothing is read until the
        // subscribeOn/observeOn chain at the end of this method subscribes.
        io.reactivex.Observable taskObservable = io.reactivex.Observable.create(new TextContentQuery("lgp_rule"));

        SimpleObserver taskCallback = new SimpleObserver() {
            @Override
            public void onNext(Object data) {
                // The cast assumes the query emits a String. Null or empty text skips
                // Html.fromHtml, so mTvRule keeps its current text.
                String str = (String) data;
                if (!TextUtils.isEmpty(str)) {
                    Spanned spanned = Html.fromHtml(str);
                    mTvRule.setText(spanned);
                }

                // The network request is sent after the local text is handled, even when that text
                // was empty.
                LgpRuleCallback loginCallback = new LgpRuleCallback(LgpRuleActivity.this);
                if (disposables == null) {
                    disposables = new io.reactivex.disposables.CompositeDisposable();
                    disposables.add(loginCallback);
                }

                String params = new Parameter().createParameters("getLgpRule", "YOUR_RULE_APP_KEY",
                        "YOUR_RULE_APP_SECRET");
                // retryWhen wraps the raw request before IoTransformer is composed, and the same
                // LgpRuleCallback instance is the subscriber held in disposables.
                ApiClientFactory.createService("https://api.rulehost.example/api/").getLgpRule(params)
                        .retryWhen(new RetryConfig(1000, 3)).compose(IoTransformer.INSTANCE).subscribe(loginCallback);
            }
        };

        //订阅观察者
        taskObservable.subscribeOn(scheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(taskCallback);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lgp_rule;
    }


}
