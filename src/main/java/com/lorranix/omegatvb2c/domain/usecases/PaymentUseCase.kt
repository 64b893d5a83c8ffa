package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.omegatvb2c.domain.repositories.SubscriptionRepository

/** Payment orders of the home-menu payment page (created through the subscription repository). */
class PaymentUseCase(subscriptionRepository: SubscriptionRepository)
