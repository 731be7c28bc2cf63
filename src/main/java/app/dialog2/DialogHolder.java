package app.dialog2;

import androidx.fragment.app.FragmentManager;

/**
 * Wraps the FragmentManager passed at construction in a public field that can be reassigned.
 */
public class DialogHolder {

    public DialogHolder(FragmentManager dialog) {
        this.dialog = dialog;
    }

    public FragmentManager dialog;
}
