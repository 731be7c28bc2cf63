/*
 * Binds AppData items into item_remove_icon rows, showing each app's icon and name. Each row also
 * gets a SelectedFocusListener that holds the name TextView and reacts to the row's focus changes.
 */
package app.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.R;
import com.lornevik.data.AppData;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class AppIconAdapter extends BaseQuickAdapter {
    public AppIconAdapter(@Nullable Context context, @Nullable List<AppData> data) {
        super(R.layout.item_remove_icon, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object adapterItem) {
        // The adapter item arrives as Object and is cast, so the data list must hold only AppData.
        AppData item = (AppData) adapterItem;

        ImageView iconImg = (ImageView) helper.getView(R.id.iv_icon);
        TextView nameTxt = (TextView) helper.getView(R.id.tv_app_name);

        iconImg.setImageDrawable(item.appDrawableIcon);
        nameTxt.setText(item.appName);

        // A new listener is set on every bind, which replaces the one left on a recycled row.
        helper.itemView.setOnFocusChangeListener(new SelectedFocusListener(nameTxt));
    }
}
