/*
 * Retrofit declaration of the B2C customer API, with each call returning an RxJava Single. Most
 * answers come inside WrapperResponse, whose code tells success. checkPayment, the device comment,
 * the promocode, the promo action and tariff by channel decode straight into their own model.
 * Form-encoded calls send fields, and the others post with no body.
 */
package com.lorranix.omegatvb2c.data.api.service

import com.lorranix.omegatvb2c.data.api.response.ActivationCodeResponse
import com.lorranix.omegatvb2c.data.api.response.ChangeTariffResponse
import com.lorranix.omegatvb2c.data.api.response.ChannelsTariffResponse
import com.lorranix.omegatvb2c.data.api.response.DeviceListResponse
import com.lorranix.omegatvb2c.data.api.response.ListTariffInfoResponse
import com.lorranix.omegatvb2c.data.api.response.ListTariffPriceResponse
import com.lorranix.omegatvb2c.data.api.response.PaymentOrderResponse
import com.lorranix.omegatvb2c.data.api.response.PromoActionResponse
import com.lorranix.omegatvb2c.data.api.response.TariffInfoUserResponse
import com.lorranix.omegatvb2c.data.api.response.UserInfoResponse
import com.lorranix.omegatvb2c.data.api.response.WrapperResponse
import com.lorranix.omegatvb2c.domain.model.ChannelTariff
import com.lorranix.omegatvb2c.domain.model.DeviceComment
import com.lorranix.omegatvb2c.domain.model.Payment
import com.lorranix.omegatvb2c.domain.model.Promocode
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The B2C customer API (EndpointConfig.b2cUrl). Every call is a form POST; AuthTokenInterceptor
 * adds the customer token.
 */
interface ApiB2CService {

    /**
     * Card payment through Platon for a plain amount; the Tariff variant below also posts
     * tariff_id.
     */
    @FormUrlEncoded @POST("payment/platon")
    fun paymentOnOmegaPlaton(@Field("amount") amount: Int): Single<WrapperResponse<PaymentOrderResponse>>

    @FormUrlEncoded @POST("payment/platon")
    fun paymentOnOmegaPlatonTariff(
        @Field("amount") amount: Int,
        @Field("tariff_id") tariffId: Int
    ): Single<WrapperResponse<PaymentOrderResponse>>

    /**
     * Payment through LiqPay, which SubscriptionRepository describes as the QR order; it has the
     * same amount and tariff variants as Platon.
     */
    @FormUrlEncoded @POST("payment/liqpay")
    fun paymentOnOmegaLiqpay(@Field("amount") amount: Int): Single<WrapperResponse<PaymentOrderResponse>>

    @FormUrlEncoded @POST("payment/liqpay")
    fun paymentOnOmegaLiqpayTariff(
        @Field("amount") amount: Int,
        @Field("tariff_id") tariffId: Int
    ): Single<WrapperResponse<PaymentOrderResponse>>

    /**
     * The answer is Payment itself, not wrapped, and its isPaid is true only for the status
     * "paid".
     */
    @FormUrlEncoded @POST("payment/check")
    fun checkPayment(@Field("order_id") orderId: String): Single<Payment>

    @POST("device/list")
    fun getDeviceList(): Single<WrapperResponse<DeviceListResponse>>

    @POST("device/activation_code")
    fun getActivationCodeForDevice(): Single<WrapperResponse<ActivationCodeResponse>>

    /**
     * uniq is the device token (Device.uniq). The data is typed Any, so only the envelope code and
     * message are modeled.
     */
    @FormUrlEncoded @POST("device/deactivate")
    fun deactivateDevice(@Field("uniq") uniq: String): Single<WrapperResponse<Any>>

    @FormUrlEncoded @POST("device/deactivate_playlist")
    fun deactivatePlaylist(@Field("uniq") uniq: String): Single<WrapperResponse<Any>>

    /**
     * Posts the device token with the new comment text; the answer is a bare code and message.
     */
    @FormUrlEncoded @POST("device/comment")
    fun addCommentForDeviceOmega(
        @Field("uniq") uniq: String,
        @Field("comment") comment: String
    ): Single<DeviceComment>

    /**
     * A single answer holds all tariffs, all channels and all genres.
     */
    @POST("tariff/channels")
    fun getFullListChannelsByTariff(): Single<WrapperResponse<ChannelsTariffResponse>>

    @FormUrlEncoded @POST("promocode")
    fun setPromocode(@Field("code") code: String): Single<Promocode>

    @POST("profile")
    fun getUserInfo(): Single<WrapperResponse<UserInfoResponse>>

    @POST("tariff/prices")
    fun getTariffPrice(): Single<WrapperResponse<ListTariffPriceResponse>>

    @POST("tariff/current")
    fun getTariffInfoByUser(): Single<WrapperResponse<TariffInfoUserResponse>>

    @POST("promo/action")
    fun getPromoActionInfo(): Single<PromoActionResponse>

    /**
     * Retrofit sends the Boolean field as its string form, "true" or "false".
     */
    @FormUrlEncoded @POST("tariff/list")
    fun getListTariffs(@Field("kinozal") kinozal: Boolean): Single<WrapperResponse<ListTariffInfoResponse>>

    @FormUrlEncoded @POST("tariff/by_channel")
    fun getAvailableTariffsByChannelId(
        @Field("channel_id") channelId: Int,
        @Field("kinozal") kinozal: Boolean
    ): Single<ChannelTariff>

    /**
     * The answer's tariff_diff is the amount to pay for the change.
     */
    @FormUrlEncoded @POST("tariff/change")
    fun changeTariff(@Field("tariff_id") id: Int): Single<WrapperResponse<ChangeTariffResponse>>

    /**
     * Moves the customer to the base tariff; no fields are sent and the data is not modeled.
     */
    @POST("tariff/base")
    fun changeOnBaseTariff(): Single<WrapperResponse<Any>>
}
