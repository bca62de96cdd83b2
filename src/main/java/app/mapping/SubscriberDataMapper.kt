package app.mapping

import app.model.SubscriberData
import app.subscription.SubscriberDetails
import app.subscription.SubscriberDetailsMapper
import app.util.AppUtils.toSubscriptionInfo

/**
 * The same reading as a subscription saved and loaded again through AppUtils.
 */
fun SubscriberDetails.toSubscriberData(): SubscriberData =
    SubscriberDetailsMapper.toSubscriptionSP(this).toSubscriptionInfo()
