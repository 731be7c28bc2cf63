/*
 * Receives the filtered mining app list. When the list holds apps, it arms a one-shot focus
 * listener, hands the list to the adapter and saves it through DbTasks. It then sends 513 to the
 * fragment's handler.
 */
package app.home.mining.listeners;

import com.lornevik.data.AppData;
import com.lornevik.ui.home.mining.MiningHomeFragment;

import java.util.List;

import app.db.task.DbTasks;
import net.bravelin.SimpleObserver;

public class MiningListSubscriber extends SimpleObserver {
    public final MiningHomeFragment fragment;

    public MiningListSubscriber(MiningHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object result) {
        List<AppData> apps = (List<AppData>) result;
        // A null or empty result changes nothing, so the previous list and focus stay; 513 still ends the wait.
        if (apps != null && apps.size() > 0) {
            MiningHomeFragment fragment = this.fragment;
            // Registered before setList so the layout pass that the new data causes finds the
            // listener already attached.
            fragment.mRv.getViewTreeObserver().addOnGlobalLayoutListener(new MiningFocusLayoutListener(fragment));
            fragment.mAdapter.setList(apps);
            DbTasks.saveAppList(apps);
        }
        MiningHomeFragment.sendHandlerMessage(this.fragment, 513);
    }
}
