package com.camera.prettyeditor.pro.main.ui;

final class CameraMainActivity$106$1 implements Runnable {
    final CameraMainActivity$106 outer;

    CameraMainActivity$106$1(CameraMainActivity$106 outer) {
        this.outer = outer;
    }

    /**
     * Adapter notifications have to run on the UI thread. The list itself was changed on the
     * loader thread.
     */
    @Override
    public void run() {
        outer.mainActivity.filterAdapter.notifyDataSetChanged();
        outer.mainActivity.setupOnlineEffectList();
    }
}
