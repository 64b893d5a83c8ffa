/*
 * Declares the storage calls for auth data: saving an API answer, saving a device binding, and
 * watching a stored answer by id.
 */
package com.lorranix.omegatv.auth.di;

import com.lorranix.omegatv.auth.data.api.response.ApiAnswerBase;
import com.lorranix.omegatv.auth.data.api.response.DeviceBindInfo;

public interface AuthDao {

    void insertApiAnswerBase(ApiAnswerBase apiAnswerBase);

    void insertDeviceBindInfo(DeviceBindInfo deviceBindInfo);

    io.reactivex.Observable<ApiAnswerBase> findById(long id);
}
