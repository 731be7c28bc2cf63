/*
 * Shows a title and a text field for a name; confirm hands the typed text to the FileNameCallback
 * given at construction, and both buttons close the dialog. title and defaultName are read when
 * the content view is created, so they must be set before the dialog is shown. On show,
 * ShowFocusListener focuses the field and raises the keyboard; on dismiss the keyboard is hidden.
 */
package app.dialog.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.BaseDialogFragment;

import com.filemanager.R;

// 输入文件或文件夹名称对话框
public class FileNameDialog extends BaseDialogFragment implements View.OnClickListener {
    public FileNameCallback callback;
    public TextView titleView;
    public EditText inputView;
    public String title;
    // 默认名称
    public String defaultName;

    public FileNameDialog(FileNameCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onContentViewCreated(View view) {
        dialogGravity = Gravity.CENTER;

        titleView = view.findViewById(R.id.tv_title);
        inputView = view.findViewById(R.id.et_input);

        TextView cancelButton = view.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        View confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);

        // An empty title leaves the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(null)) {
            inputView.setHint(null);
        }
        if (!TextUtils.isEmpty(defaultName)) {
            inputView.setText(defaultName);
            // Placing the cursor after the prefilled name lets typing continue from its end.
            inputView.setSelection(defaultName.length());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // Without a callback, confirm only closes the dialog.
            if (this.callback != null)
                this.callback.onNameInput(this.inputView.getText().toString());
        }
        this.dismiss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_file_create;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        hideKeyboard();
    }

    @Override
    public void onDialogShown() {
        this.getDialog().setOnShowListener(new ShowFocusListener(this));
    }

    // 名称输入回调接口
    public interface FileNameCallback {
        void onNameInput(String name);
    }
}
