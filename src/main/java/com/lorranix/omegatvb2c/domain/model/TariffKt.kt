/*
 * Maps price and tariff API responses into domain tariff models. Each PriceResponse becomes a
 * TariffInfo summary, and a TariffInfoResponse becomes a full Tariff.
 */
package com.lorranix.omegatvb2c.domain.model

import com.lorranix.omegatvb2c.data.api.response.PriceResponse
import com.lorranix.omegatvb2c.data.api.response.TariffInfoResponse

fun PriceResponse.toTariffInfo() =
    TariffInfo(id, name, price, period, channels, description, code)

fun List<PriceResponse>.toTariffInfo() = map { it.toTariffInfo() }

/**
 * Integer flags count as true for any nonzero value, and the timeout is multiplied by 1000, so 30
 * becomes 30000.
 */
fun TariffInfoResponse.toTariff() =
    Tariff(
        id,
        name,
        shortName,
        group,
        price,
        period,
        options,
        channels,
        hasArchive != 0,
        hasTimeshift != 0,
        timeoutSeconds * 1000,
        validity,
        maxCountDevices = devices,
        currentCountBoundDevices = devicesBound,
        isCurrent = current != 0,
        daysPromo = daysPromo
    )
