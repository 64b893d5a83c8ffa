package com.lorranix.omegatv.auth.data.api.response;

/**
 * Kind of a stored auth error.
 */
public enum TypeError {
    NONE,
    SERVER,
    NETWORK
}
