package com.lorranix.omegatvb2c.domain.session

import com.google.gson.Gson
import com.lorranix.common.persistence.SerializationStrategy

/**
 * A phone sign-in: the customer's phone, the customer token the B2C API accepts and when it was
 * issued.
 */
class B2CSession(val phone: Long, val token: String, val createdMs: Long) {

    /** The customer account number: the phone the account is registered with. */
    fun getAccountNumber(): String? = if (phone > 0) phone.toString() else null

    class SessionStrategy : SerializationStrategy<B2CSession> {
        private val gson = Gson()

        override fun serialize(value: B2CSession): String = gson.toJson(value)

        override fun deserialize(serialized: String): B2CSession =
            gson.fromJson(serialized, B2CSession::class.java)
    }
}
