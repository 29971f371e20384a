// Stand-in for the legacy Google ads SDK's Ad: the ad an AdListener is told about.
package com.google.ads;

public interface Ad {
}
