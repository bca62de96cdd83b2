package app.torribex.di;

import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao;

public final class ProvidePurchaseAcknowledgmentDaoFactory implements vg.a_2 {
  /**
   * Reads the purchase acknowledgment DAO from the given database through DatabaseModule.
   */
  public static PurchaseAcknowledgmentDao providePurchaseAcknowledgmentDao(
      AppDatabase appDatabase) {
    return tg.b_2.c(
        DatabaseModule.instance.providePurchaseAcknowledgmentDao(appDatabase));
  }
}
