/*
 * Adapter for installed-app rows in item_app_install_v2, built on HoverBaseAdapter. It binds each
 * app's name and icon, shows the two selection-box views only while the item is being edited, and
 * sets click, long-click, focus-scale and horizontal-edge key listeners on the row's root view.
 * The diff callback matches rows by package name and rebinds a row when its launcher activity
 * changes.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;
import com.lornevik.data.AppData;

import java.util.List;

public class MiningAppListAdapter extends HoverBaseAdapter {

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object adapterItem) {
        AppData item = (AppData) adapterItem;
        // The base class binding runs before this row's own fields are set.
        super.convert(helper, item);
        helper.setText(R.id.tvAppName, item.appName);
        helper.setImageDrawable(R.id.ivIcon, item.appDrawableIcon);
        View selectBox = helper.getView(R.id.view);
        // INVISIBLE rather than GONE keeps the boxes' space in the layout, so a row keeps its size
        // when editing is switched on or off.
        selectBox.setVisibility(item.isEditing ? View.VISIBLE : View.INVISIBLE);
        View selectBoxBg = helper.getView(R.id.view2);
        selectBoxBg.setVisibility(item.isEditing ? View.VISIBLE : View.INVISIBLE);

        View parentView = helper.getView(R.id.lnRoot);

        // Each listener receives both the adapter and this holder, and all four are replaced on
        // every bind.
        parentView.setOnClickListener(new ItemClickListener(this, helper));
        parentView.setOnLongClickListener(new ItemLongClickListener(this, helper));
        parentView.setOnFocusChangeListener(new ItemFocusScaleListener(this, helper));
        parentView.setOnKeyListener(new HorizontalEdgeKeyListener(this, helper));
    }

    /**
     * Starts as null; the AppListCallback interface declares no methods.
     */
    public AppListCallback appListCallback = null;

    public MiningAppListAdapter(List<AppData> data) {
        super(R.layout.item_app_install_v2, data);

        // areContentsTheSame compares the launcher activity, areItemsTheSame matches items by package name
        setDiffCallback(new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldObj, Object newObj) {
                AppData oldItem = (AppData) oldObj;
                AppData newItem = (AppData) newObj;
                // An item with the same package but a new launcher activity counts as changed and
                // is rebound; a change to only its name or icon does not trigger a rebind.
                return TextUtils.equals(oldItem.launcherActivityName, newItem.launcherActivityName);
            }

            @Override
            public boolean areItemsTheSame(Object oldObj, Object newObj) {
                AppData oldItem = (AppData) oldObj;
                AppData newItem = (AppData) newObj;
                return TextUtils.equals(oldItem.packageName, newItem.packageName);
            }
        });
    }


    public interface AppListCallback {

    }


}
