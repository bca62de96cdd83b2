package app.torribex.di;

import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource;
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao;

public final class ProvidePurchaseAcknowledgmentDataSourceFactory implements vg.a_2 {
  /**
   * Builds the acknowledgment data source from the given DAO through DatabaseModule's shared
   * instance.
   */
  public static PurchaseAcknowledgmentDataSource providePurchaseAcknowledgmentDataSource(
      PurchaseAcknowledgmentDao purchaseAcknowledgmentDao) {
    return tg.b_2.c(
        DatabaseModule.instance.providePurchaseAcknowledgmentDataSource(purchaseAcknowledgmentDao));
  }
}
