/*
 * Hooks told when a confirm dialog is shown and when its confirm button is pressed.
 */
package com.norvidor.utils.inter;

public interface ConfirmDialogInterface {
    void showDialog();
    void dialogClick();
}
