/*
 * Only holds a public tariff repository reference and defines no operations of its own.
 */
package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.omegatvb2c.domain.repositories.TariffRepository

class GetListChannelsForTariffUseCase(
    val tariffRepository: TariffRepository
)
