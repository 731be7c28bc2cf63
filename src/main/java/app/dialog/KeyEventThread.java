/*
 * Sends one key event to the device by running the shell command "input keyevent" for the given
 * key code on a background thread. run starts a sh process, writes the command line and then
 * "exit", waits for the shell to end, and only then reads its standard output and error into
 * builders. Any exception is printed and not rethrown. The finally block closes the streams and
 * destroys the process whether or not the command succeeded.
 */
package app.dialog;

import app.utils.AppUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class KeyEventThread extends Thread {
    public final int keyCode;

    public KeyEventThread(BaseDialogFragment baseDialogFragment, int keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        Process process = null;
        DataOutputStream os = null;
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        // For keyCode 4 this gives "input keyevent  4"; the shell splits on whitespace, so the
        // double space does not change the arguments.
        String command= String.format("input keyevent  %s",String.valueOf(keyCode));
        String[] commands=new String[]{command};
        try {
            process = Runtime.getRuntime().exec("sh");
            os = new DataOutputStream(process.getOutputStream());
            for (int i = 0; i < commands.length; i++) {
                if (command != null) {
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            // The shell keeps reading stdin until "exit", so waitFor below returns only after this
            // line is written.
            os.writeBytes("exit\n");
            os.flush();

            process.waitFor();

            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            String s;
            while ((s = successReader.readLine()) != null) successMsg.append(s);
            while ((s = errorReader.readLine()) != null) errorMsg.append(s);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Some of these may still be null if the exception came before the readers were
            // created.
            AppUtils.closeQuietly(os, successReader, errorReader);
            if (process != null) {
                process.destroy();
            }
        }
        if (successMsg != null) {
            successMsg.toString();
        }
        if (errorMsg != null) {
            errorMsg.toString();
        }
    }

}
