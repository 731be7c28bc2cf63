package app.ui.logout;

import app.ui.lock.mvp.contract.BasePresenter;
import app.activity.AdsUploadState;

import java.util.concurrent.atomic.AtomicReference;

public class ExitStatePresenter extends BasePresenter<Object> {

  /** 对应状态已生效时直接返回 */
  public void handleState(int adsState) {
    if (adsState == 1) {
      if (AdsUploadState.InstanceHolder.INSTANCE.isCanceled) return;
    } else if (adsState == 2) {
      if (AdsUploadState.InstanceHolder.INSTANCE.isShown) return;
    }
    new AtomicReference<>();
  }
}
