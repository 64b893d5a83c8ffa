package com.lorranix.omegatv.auth.data.api.response;

/**
 * Room row of the last auth answer (table ApiAnswerBase, written by AuthDaoImpl). A single row is
 * kept: the id is fixed, so every insert replaces it. The Authenticator fills it with the setters
 * named after the answer's own fields (setError, setMessage, setSuccess ...), which write the
 * matching columns.
 */
public class ApiAnswerBase {
    public static final long LAST_ANSWER_ID = 1L;
    public static final String EVENT_AUTH = "auth";

    private long id = LAST_ANSWER_ID;
    private Integer errorCode;
    private String errorMsg;
    private Long interval;
    private String uniq;
    private String token;
    private CompanyResponse company;
    private TypeError typeError;
    private Boolean responseSuccessful;
    private String playlistUrl;
    private String epgBaseUrl;
    private String playlistToken;
    private String customCdn;
    private String event = EVENT_AUTH;
    private String timeshiftCdn;
    private String clientIP;
    private Promo promo;
    private TrashInfo trashInfo;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public Integer getErrorCode() { return errorCode; }
    public void setErrorCode(Integer errorCode) { this.errorCode = errorCode; }

    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }

    public Long getInterval() { return interval; }
    public void setInterval(Long interval) { this.interval = interval; }

    public String getUniq() { return uniq; }
    public void setUniq(String uniq) { this.uniq = uniq; }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }

    public CompanyResponse getCompany() { return company; }
    public void setCompany(CompanyResponse company) { this.company = company; }

    public TypeError getTypeError() { return typeError; }
    public void setTypeError(TypeError typeError) { this.typeError = typeError; }

    public Boolean isResponseSuccessful() { return responseSuccessful; }
    public void setResponseSuccessful(Boolean responseSuccessful) { this.responseSuccessful = responseSuccessful; }

    public String getPlaylistUrl() { return playlistUrl; }
    public void setPlaylistUrl(String playlistUrl) { this.playlistUrl = playlistUrl; }

    public String getEpgBaseUrl() { return epgBaseUrl; }
    public void setEpgBaseUrl(String epgBaseUrl) { this.epgBaseUrl = epgBaseUrl; }

    public String getPlaylistToken() { return playlistToken; }
    public void setPlaylistToken(String playlistToken) { this.playlistToken = playlistToken; }

    public String getCustomCdn() { return customCdn; }
    public void setCustomCdn(String customCdn) { this.customCdn = customCdn; }

    /** Never null: the column is NOT NULL. */
    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event == null ? EVENT_AUTH : event; }

    public String getTimeshiftCdn() { return timeshiftCdn; }
    public void setTimeshiftCdn(String timeshiftCdn) { this.timeshiftCdn = timeshiftCdn; }

    public String getClientIP() { return clientIP; }
    public void setClientIP(String clientIP) { this.clientIP = clientIP; }

    public Promo getPromo() { return promo; }
    public void setPromo(Promo promo) { this.promo = promo; }

    public TrashInfo getTrashInfo() { return trashInfo; }

    // Setters named after the ApiAnswer fields, as the Authenticator writes them.

    public void setError(Integer error) {
        this.errorCode = error;
        this.typeError = error == null ? TypeError.NONE : TypeError.SERVER;
    }

    public void setMessage(CompanyResponse message) { this.company = message; }

    public void setSuccess(boolean success) { this.responseSuccessful = success; }

    /** The EPG (v3) address of the answer. */
    public void setEpgV3(String epgV3) { this.epgBaseUrl = epgV3; }

    /** The compressed playlist of the answer. */
    public void setPlaylist(String playlist) { this.playlistToken = playlist; }

    public void setClientIp(String clientIp) { this.clientIP = clientIp; }

    /** Not a column: kept on the object only. */
    public void setTrashInfo(TrashInfo trashInfo) { this.trashInfo = trashInfo; }

    public void setTrashed(PromoPeriodDto trashed) { this.promo = trashed; }
}
