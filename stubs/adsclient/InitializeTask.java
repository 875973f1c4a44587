// Stand-in for the Mobile Ads SDK's task that runs initialisation on an executor.
package adsclient;

public class InitializeTask implements Runnable {
    public final MobileAdsSettings settings;
    public final int kind;

    public InitializeTask(MobileAdsSettings settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void run() {
        settings.initialize();
    }
}
