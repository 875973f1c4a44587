// Stand-in for the Consent SDK's ConsentInfoUpdateListener: a() = update failed,
// b(status) = consent info updated.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void a();

    void b(ConsentStatus status);
}
