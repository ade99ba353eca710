package billing;

import java.util.HashSet;
import java.util.Set;

// Stand-in for the app store's billing service, which can't be had here. It answers unpaid: only a
// test's own call to setPurchasedForTest() makes a product owned.
public final class BillingStandIn {

    private static final Set<String> owned = new HashSet<>();

    public static synchronized void setPurchasedForTest(String sku, boolean isOwned) {
        if (isOwned) owned.add(sku); else owned.remove(sku);
    }

    public static synchronized boolean purchase(String sku) {
        return owned.contains(sku);
    }

    public static synchronized Set<String> queryPurchases() {
        return new HashSet<>(owned);
    }
}
