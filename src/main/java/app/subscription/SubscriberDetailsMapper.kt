/*
 * Converts the server's subscriber record into the SubscriptionSP form the app keeps, field by
 * field, with no other logic.
 */
package app.subscription

import app.util.AppUtils.SubscriptionSP

/**
 * Holds no state. For example, a record with only isSubscribed set to true and every other field
 * null maps to empty strings, a state of 2 and a source of 1.
 */
object SubscriberDetailsMapper {

    /**
     * Nulls take the SubscriptionSP defaults, except a missing state, which is read as Expired (2).
     */
    fun toSubscriptionSP(details: SubscriberDetails) = SubscriptionSP(
        isSubscribed = details.isSubscribed ?: false,
        purchaseDate = details.purchaseDate ?: "",
        expirationDate = details.expirationDate ?: "",
        subscriptionPlanId = details.subscriptionPlanId ?: "",
        subscriptionPlanName = details.subscriptionPlanName ?: "",
        subscriptionBasePlan = details.subscriptionBasePlan ?: "",
        amount = details.amount ?: "",
        subscriptionState = details.subscriptionState ?: 2,
        subscriptionDuration = details.subscriptionDuration ?: "",
        subscriptionExpired = details.subscriptionExpired ?: "",
        subscriptionFrom = details.subscriptionFrom ?: 1
    )
}
