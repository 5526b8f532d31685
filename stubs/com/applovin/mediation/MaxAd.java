package com.applovin.mediation;

/** Stand-in for AppLovin MAX's loaded ad (AppLovin is not served here; no ad ever loads on its own). */
public interface MaxAd {
    String getAdUnitId();
}
