/*
 * Dismisses the PariseToastView held in its field when run.
 */
package com.eldero.android.product.component.praise;

class DismissRunnable implements Runnable {

    PariseToastView pariseToastView;
    @Override
    public void run() {
        pariseToastView.dismiss();
    }
}
