package app.task.coin;

import com.common.net.response.BaseResponse;
import com.lornevik.data.Parameter;
import com.lornevik.net.response.TaskApp;

import app.network.ApiClientFactory;
import io.reactivex.Observable;
import net.torbeto.IoTransformer;

import java.util.List;

public class TaskCoinModel {
   /** Host of the task endpoints (v1/scoreList, v1/checkIn, v1/appList). */
   public static final String TASK_BASE_URL = "https://ad.taskhost.example/api/";

   /**
    * The install-app tasks of this user, requested on IO and answered on the main thread.
    */
   public Observable<BaseResponse<List<TaskApp>>> getTaskAppList(String uid) {
      String params = new Parameter().setParameter("uid", uid)
              .createParameters("getTaskAppList", "YOUR_TASK_APP_KEY", "YOUR_TASK_APP_SECRET");
      return ApiClientFactory.createService(TASK_BASE_URL).getTaskApps(params)
              .compose(IoTransformer.INSTANCE);
   }
}
