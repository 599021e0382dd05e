/*
 * Runnable posted by scheduleListenerRegistration after 700 ms; running it calls
 * registerStateListener on the held activity.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

class RegisterRunnable implements Runnable {
    final DomesticMainActivity activity;

    RegisterRunnable(DomesticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.registerStateListener();
    }
}
