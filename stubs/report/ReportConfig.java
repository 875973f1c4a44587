// Stand-in for the Mobile Ads SDK's obfuscated report defaults.
package report;

public class ReportConfig {
    public static final Object defaults = new Object();
}
