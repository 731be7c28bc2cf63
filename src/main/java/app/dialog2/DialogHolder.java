package app.dialog2;

import f.j.a.h_2;

/**
 * Wraps the h_2 passed at construction in a public field that can be reassigned.
 */
public class DialogHolder {

    public DialogHolder(h_2 dialog) {
        this.dialog = dialog;
    }

    public h_2 dialog;
}
