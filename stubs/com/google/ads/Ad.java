// Stand-in for the legacy AdMob SDK (an ad service, not rebuilt here): only what MainGame calls.
package com.google.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which has loadAd and isReady.
 */
public interface Ad {
}
