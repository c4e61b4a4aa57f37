// Stand-in for the Credo mPOS SDK's entry screen (a card-reader device with its own SDK, which
// can't be had here): it shows the merchant details (onboarding, from Dashboard) or the transaction
// (from mPOSCredoMain) the app hands it; no card reader is attached, so it returns no result.
package com.studio.IRCTCSDK.CredoMerchant;

import com.TorriRo.ServiceScreen;

public class CredoFetchLocation extends ServiceScreen {
}
