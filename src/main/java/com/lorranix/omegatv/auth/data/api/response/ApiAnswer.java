/*
 * Models one JSON answer of the auth API, whose values may arrive either at the top level or
 * inside a nested "success" object. Gson fills the private fields by their @SerializedName keys.
 * The public getters decide which layer each value is read from, and prefer the nested object when
 * it exists. isSuccess is true only when that object was present, and getters for values that
 * exist only inside it return null otherwise. The nested Converter turns a whole answer to and
 * from a JSON string under the PreferenceConverter contract.
 */
package com.lorranix.omegatv.auth.data.api.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorranix.common.persistence.PreferenceConverter;

public class ApiAnswer {
    public static class Converter implements PreferenceConverter<ApiAnswer> {
        @Override
        public String toJson(ApiAnswer value) {
            return new Gson().toJson(value);
        }

        @Override
        public ApiAnswer fromJson(String json) {
            return new Gson().fromJson(json, ApiAnswer.class);
        }
    }

    /**
     * The top-level fields are the fallback layout, filled when the server does not wrap its data
     * in "success".
     */
    @Expose
    @SerializedName("error")
    private Integer error;

    @Expose
    @SerializedName("error_msg")
    private String errorMsg;

    @Expose
    @SerializedName("success")
    private Success success;

    @Expose
    @SerializedName("uniq")
    private String uniq;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("message")
    private CompanyResponse message;

    /**
     * The key "trashed" also appears inside Success with a different type (PromoPeriodDto). This
     * top-level copy is read only through getTrashInfo, while getTrashed reads the nested one.
     */
    @Expose
    @SerializedName("trashed")
    private TrashInfo trashInfo;

    public Integer getError() {
        return error;
    }

    /**
     * Depends only on whether "success" was present, not on error, so an answer carrying both an
     * error code and a success object counts as successful.
     */
    public boolean isSuccess() {
        return success != null;
    }

    /**
     * There is no per-field fallback here: once success exists, its uniq wins even when null, so
     * {"uniq":"a","success":{}} yields null.
     */
    public String getUniq() {
        return success != null ? success.getUniq() : uniq;
    }

    /**
     * Unlike getUniq, this falls back to the top-level token when the nested one is null, so
     * {"token":"t","success":{}} yields "t".
     */
    public String getToken() {
        return success != null && success.getToken() != null ? success.getToken() : token;
    }

    public TrashInfo getTrashInfo() {
        return trashInfo;
    }

    /**
     * The lookup has three steps: first the message inside success.trashed (via
     * Success.getMessage), then success.message, then the top-level message.
     */
    public CompanyResponse getMessage() {
        return success != null && success.getMessage() != null ? success.getMessage() : message;
    }

    public String getPlaylistUrl() {
        return success != null ? success.getPlaylistUrl() : null;
    }

    public String getEpgV3() {
        return success != null ? success.getEpgV3() : null;
    }

    public String getPlaylist() {
        return success != null ? success.getPlaylist() : null;
    }

    public String getCustomCdn() {
        return success != null ? success.getCustomCdn() : null;
    }

    public String getTimeshiftCdn() {
        return success != null ? success.getTimeshiftCdn() : null;
    }

    public String getClientIp() {
        return success != null ? success.getClientIp() : null;
    }

    public ApprovalInfo getArchive() {
        return success != null ? success.getArchiveMegogo() : null;
    }

    public PromoPeriodDto getTrashed() {
        return success != null ? success.getTrashed() : null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * A non-static inner class, created only by Gson from the "success" object and reached only
     * through the outer getters.
     */
    private class Success {

        @Expose
        @SerializedName("playlist")
        private String playlist;

        @Expose
        @SerializedName("trashed")
        private PromoPeriodDto trashed;

        @Expose
        @SerializedName("uniq")
        private String uniq;

        @Expose
        @SerializedName("token")
        private String token;

        @Expose
        @SerializedName("epg_v3")
        private String epgV3;

        @Expose
        @SerializedName("playlist_url")
        private String playlistUrl;

        @Expose
        @SerializedName("custom_cdn")
        private String customCdn;

        @Expose
        @SerializedName("timeshift_cdn")
        private String timeshiftCdn;

        @SerializedName("client_ip")
        private String clientIp;

        @Expose
        @SerializedName("message")
        private CompanyResponse message;

        @Expose
        @SerializedName("archive_megogo")
        private ApprovalInfo archiveMegogo;

        String getPlaylist() {
            return playlist;
        }

        PromoPeriodDto getTrashed() {
            return trashed;
        }

        String getUniq() {
            return uniq;
        }

        String getToken() {
            return token;
        }

        String getEpgV3() {
            return epgV3;
        }

        String getPlaylistUrl() {
            return playlistUrl;
        }

        String getCustomCdn() {
            return customCdn;
        }

        String getTimeshiftCdn() {
            return timeshiftCdn;
        }

        String getClientIp() {
            return clientIp;
        }

        ApprovalInfo getArchiveMegogo() {
            return archiveMegogo;
        }

        /**
         * Prefers the message carried inside "trashed" over this object's own message. A trashed
         * block without a message falls through to message.
         */
        public CompanyResponse getMessage() {
            return getTrashed() != null && getTrashed().getMessage() != null ? getTrashed().getMessage() : message;
        }
    }
}
