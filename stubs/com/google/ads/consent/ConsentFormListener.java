// Stand-in for the Consent SDK's ConsentFormListener: a(status) = form closed, b() = form error,
// c() = form loaded.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void a(ConsentStatus status) {
    }

    public void b() {
    }

    public void c() {
    }
}
