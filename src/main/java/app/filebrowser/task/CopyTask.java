/*
 * Copies one or more files or folders into a target directory on a pool thread while a progress
 * dialog is shown. runInPool builds the dialog in DialogManager's shared static fields on the
 * calling thread and then starts the task. doInBackground passes each list entry to the recursive
 * copyPath, and onPostExecute dismisses the dialog and shows a success or failure toast. The
 * cancelled flag is read between list entries and between buffer reads, so setting it stops work
 * at the next check.
 */
package app.filebrowser.task;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.utils.AppUtils;

import app.dialog.action.DialogKeyListener;
import app.dialog.action.DialogManager;
import app.file.FileItem;

import com.filemanager.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件复制任务
 */
public class CopyTask extends ThreadPoolTask {

    public Context context;

    //目标目录
    public String targetDir;

    //待复制的文件列表
    public List<FileItem> files = new ArrayList<>();

    /**
     * When true, doInBackground stops before the next list entry and copyPath stops between
     * 2048-byte reads.
     */
    public boolean cancelled = false;

    //使用单个FileItem构建CopyTask
    public CopyTask(Context context, FileItem file, String targetDir) {
        this.context = context;
        this.targetDir = targetDir;
        files.add(file);
    }

    //使用文件列表构建CopyTask
    public CopyTask(Context context, List<FileItem> files, String targetDir) {
        this.context = context;
        this.targetDir = targetDir;
        this.files.addAll(files);
    }

    /**
     * 执行任务前，弹出可取消任务的提示框
     */
    @Override
    public void runInPool() {
        CopyCancelHandler cancelHandler = new CopyCancelHandler(this);
        String message = context.getString(R.string.copy_tip);
        //准备进度框
        DialogManager.dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        TextView msgView = DialogManager.dialogView.findViewById(R.id.tv_dialog_msg);
        if (!TextUtils.isEmpty(message)) {
            msgView.setText(message);
        }
        // The dialog closes on the back key but not on a touch outside it, and key events go to a
        // DialogKeyListener that holds the cancel handler.
        DialogManager.dialog = new AlertDialog.Builder(context).create();
        DialogManager.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DialogManager.dialog.setCanceledOnTouchOutside(false);
        DialogManager.dialog.setCancelable(true);
        DialogManager.dialog.setOnKeyListener(new DialogKeyListener(cancelHandler));
        DialogManager.dialog.show();
        DialogManager.dialog.setContentView(DialogManager.dialogView);

        // Starts the copy only once the dialog is showing.
        super.runInPool();
    }

    /**
     * 执行将文件从源目录拷贝到目标目录
     */
    public final boolean copyPath(String sourcePath, String targetDir) {
        File sourceFile = new File(sourcePath);
        File targetFile = new File(targetDir);

        // Holds 2048-byte chunks, and count holds the number of bytes from the last read.
        byte[] buffer = new byte[2048];
        int count = 0;

        //文件拷贝
        if (sourceFile.isFile() && targetFile.isDirectory() && targetFile.canWrite()) {
            // The name keeps its leading slash, so sourcePath /sdcard/a.txt with targetDir /dl
            // gives /dl/a.txt. Because of this, sourcePath must contain a '/'.
            String lastName = sourcePath.substring(sourcePath.lastIndexOf("/"),
                    sourcePath.length());
            // FileOutputStream truncates an existing file of the same name, so it is overwritten;
            // a copy into the source's own folder would truncate the source, so it fails instead.
            File mTargetFile = new File(targetDir + lastName);
            if (mTargetFile.equals(sourceFile)) {
                return false;
            }

            try (BufferedInputStream reader = new BufferedInputStream(
                        new FileInputStream(sourceFile));
                 BufferedOutputStream writer = new BufferedOutputStream(
                        new FileOutputStream(mTargetFile))) {

                // Checks cancelled before each read, so after a cancel at most one more chunk is
                // written.
                while (!cancelled && (count = reader.read(buffer, 0, 2048)) != -1) {
                    writer.write(buffer, 0, count);
                }

                //删除半成品文件
                if (cancelled) {
                    // A cancelled copy deletes the partial target but still returns true.
                    mTargetFile.delete();
                }

                writer.flush();

                return true;

            } catch (FileNotFoundException e) {
                // A failure to open, read or write is logged and returns false, and
                // try-with-resources closes both streams in every case.
                Log.e("FileNotFoundException", e.getMessage());
                return false;
            } catch (IOException e) {
                Log.e("IOException", e.getMessage());
                return false;
            }

            //目录拷贝
        } else if (sourceFile.isDirectory() && targetFile.isDirectory()
                && targetFile.canWrite()) {
            String[] filePath = sourceFile.list();
            String targetSub = targetDir
                    + sourcePath.substring(sourcePath.lastIndexOf("/"),
                            sourcePath.length());
            int length = filePath.length;
            // mkdir fails when the folder already exists, so copying into a directory that already
            // holds a folder of the same name returns false. So does a copy into the folder itself
            // or one of its own folders, whose new folders the copy would list and copy again.
            if ((targetDir + "/").startsWith(sourcePath + "/") || !new File(targetSub).mkdir()) {
                return false;
            }

            // Child results are ignored, so a failed child neither stops the loop nor changes the
            // true returned below.
            for (int i = 0; i < length; i++) {
                String sourceSub = sourcePath + "/" + filePath[i];
                copyPath(sourceSub, targetSub);
            }

            return true;
        } else if (!targetFile.canWrite()) {
            return false;
        }

        return true;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Stays false for an empty list or for a cancel before the first entry, and onPostExecute
        // reports either as a failure. The loop stops at the first entry copyPath rejects.
        boolean success = false;
        for (FileItem file : files) {
            if (!cancelled) {
                success = copyPath(file.path, targetDir);
                if (!success) {
                    break;
                }
            } else {
                break;
            }
        }

        return success;
    }

    /**
     * 操作完成之后关闭dialog并提示结果
     */
    @Override
    public void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        // Closes the dialog that runInPool created through DialogManager before the toast appears.
        DialogManager.dismissDialog();
        if (success) {
            AppUtils.toast(context, R.string.copy_success);
        } else {
            AppUtils.toast(context, R.string.copy_fail);
        }
    }

}
