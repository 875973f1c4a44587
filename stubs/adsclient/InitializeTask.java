// Stand-in for the Mobile Ads SDK's task that runs initialisation on an executor.
package adsclient;

public class InitializeTask implements Runnable {
    public final MobileAdsSettings settings;

    public InitializeTask(MobileAdsSettings settings, int kind) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.initialize();
    }
}
