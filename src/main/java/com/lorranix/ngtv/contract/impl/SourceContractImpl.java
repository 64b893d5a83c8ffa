package com.lorranix.ngtv.contract.impl;

import com.lorranix.core.SessionManager;
import com.lorranix.core.SourceType;
import com.lorranix.ngtv.contracts.SourceContract;

/**
 * Name and URLs come from the current session's ContentAccessToken. With no current session, those
 * getters return null and hasSources returns false.
 */
public class SourceContractImpl implements SourceContract.SourceManager {

    private final SessionManager source;

    public SourceContractImpl(SessionManager source) {
        this.source = source;
    }

    /**
     * Constant answer, independent of any session.
     */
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
        // True only when a session exists and its token URL is not empty.
        if(source.getCurrentSession() != null)
            return !source.getCurrentSession().getContentAccessToken().getUrl().isEmpty();
        else
            return false;
    }

    @Override
    public String getSourceName() {
        if(source.getCurrentSession() != null)
            return source.getCurrentSession().getContentAccessToken().getName();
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
            return source.getCurrentSession().getContentAccessToken().getUrl();
        else
            return null;
    }

    @Override
    public String getSourceUrlFor(SourceType url) {
        return null;
    }

    @Override
    public String getSourceUrl(int currentViewModelId) {
        // currentViewModelId is passed unchanged to the token's getUrl(int).
        if(source.getCurrentSession() != null)
            return source.getCurrentSession().getContentAccessToken().getUrl(currentViewModelId);
        else
            return null;
    }

}
