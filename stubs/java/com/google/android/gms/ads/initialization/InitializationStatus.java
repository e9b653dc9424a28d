// Stand-in for Google Mobile Ads v19 InitializationStatus.
package com.google.android.gms.ads.initialization;

/**
 * Has no getAdapterStatusMap here, unlike the library's.
 */
public interface InitializationStatus {
}
