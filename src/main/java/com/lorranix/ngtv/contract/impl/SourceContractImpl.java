/*
 * Answers source queries from the SessionManager's current session: playlist and EPG URLs come
 * from its ContentHolder, and the name comes from its CompanyInfo. Several members return fixed
 * values: the type is DEFAULT, the titles and per-type names are empty, per-type URLs are null,
 * and isSourceEnabled is false. isSourceAvailable, getPlaylistUrl, getSource and isRemoteSource
 * answer by calling other members of this class, and getChannelEpgUrl builds its result on
 * getEpgUrl.
 */
package com.lorranix.ngtv.contract.impl;

import com.lorranix.core.SessionManager;
import com.lorranix.core.SourceType;
import com.lorranix.ngtv.contracts.SourceContract;

/**
 * Name and URLs come from the current session's ContentHolder. With no current session, those
 * getters return null and hasSources returns false.
 */
public class SourceContractImpl implements SourceContract.SourceManager {

    /**
     * Read on every call and never cached, so each answer reflects whichever session is current at
     * that moment.
     */
    private final SessionManager source;
    private SourceContract.SourceListener sourceListener;

    public SourceContractImpl(SessionManager source) {
        this.source = source;
    }

    @Override
    public boolean isSourceEnabled() {
        return false;
    }

    @Override
    public void addSourceListener(SourceContract.SourceListener listener) {

    }

    @Override
    public SourceType getSourceType() {
        return SourceType.DEFAULT;
    }

    @Override
    public String getSourceTitle() {
        return "";
    }

    @Override
    public String getSourceSubtitle() {
        return "";
    }

    @Override
    public boolean hasSources() {
        // A current session whose playlist URL is empty gives false; any non-empty URL gives true.
        if(source.getCurrentSession() != null)
            return !source.getCurrentSession().getContentHolder().getPlaylistUrl().isEmpty();
        else
            return false;
    }

    @Override
    public String getSourceName() {
        // With a session but no CompanyInfo the name is an empty string rather than null, so
        // callers can tell that case from having no session.
        if(source.getCurrentSession() != null)
            return source.getCurrentSession().getCompanyInfo() != null ? source.getCurrentSession().getCompanyInfo().getName() : "";
        else
            return null;
    }

    @Override
    public String getSourceNameFor(SourceType url) {
        return "";
    }

    @Override
    public String getSourceUrl() {
        if(source.getCurrentSession() != null)
            return source.getCurrentSession().getContentHolder().getPlaylistUrl();
        else
            return null;
    }

    @Override
    public String getSourceUrlFor(SourceType url) {
        return null;
    }

    /**
     * The view-model id is ignored; every id gets the same current-session playlist URL that
     * getSourceUrl() returns.
     */
    @Override
    public String getSourceUrl(int currentViewModelId) {
        if(source.getCurrentSession() != null)
            return source.getCurrentSession().getContentHolder().getPlaylistUrl();
        else
            return null;
    }

    /**
     * The source never changes while this manager lives; the listener is kept for when it does.
     */
    @Override
    public void setOnSourceChanged(SourceContract.SourceListener listener) {
        sourceListener = listener;
    }

    @Override
    public boolean isSourceAvailable() {
        return hasSources();
    }

    /**
     * The default source is the operator's server; the others are addresses the user entered.
     */
    @Override
    public boolean isRemoteSource() {
        // getSourceType always returns DEFAULT, so this always returns true.
        return getSourceType() == SourceType.DEFAULT;
    }

    @Override
    public String getSource(SourceType type) {
        // getSourceUrlFor returns null for every type, so this does too.
        return getSourceUrlFor(type);
    }

    @Override
    public String getPlaylistUrl() {
        return getSourceUrl();
    }

    @Override
    public String getEpgUrl() {
        if(source.getCurrentSession() != null)
            return source.getCurrentSession().getContentHolder().getEpgUrl();
        else
            return null;
    }

    /**
     * The schedule of one channel lies under the session's EPG address: <epgUrl>/<channelId>.
     */
    @Override
    public String getChannelEpgUrl(int channelId) {
        String epgUrl = getEpgUrl();
        if (epgUrl == null)
            return null;
        // A slash is added only when one is missing, so "a/epg" and "a/epg/" with channelId 42
        // both give "a/epg/42".
        return (epgUrl.endsWith("/") ? epgUrl : epgUrl + "/") + channelId;
    }

}
