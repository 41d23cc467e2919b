/*
 * Holds one visit record for a clue, reached from ClueResult through getVisit. It carries the
 * visit's times, browser and system details, address, page and referrer fields, plus a list of
 * earlier visits as StatLastVisit items. It is Serializable and has no logic beyond getters and
 * setters.
 */
package com.ixlebex.biz.ms.hd.civiwhdsdk.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @file: Visit
 * @description: 线索接口访问内容
 **/
public class Visit implements Serializable {

    /**
     * Holds the same text as the name of the clueId field, so code can refer to that property
     * through a constant rather than a literal.
     */
    public final static String CLUE_ID_FIELD_NAME = "clueId";

    /**
     * Fixed, so serialized instances stay readable as long as this value is not changed.
     */
    private static final long serialVersionUID = -5002403038615943998L;

    private String id;
    /**
     * time and visitTime are boxed Long, so each is null when absent rather than 0.
     */
    private Long time;
    private String clueId;
    private String source;
    private String pcInfo;
    private String osName;
    private String terminal;
    private String address;
    private String browser;
    private Long visitTime;
    private String visitUrl;
    private String ip;
    private String keyword;
    private String origin;
    /**
     * Kept as text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String totalVisits;
    /**
     * Starts as an empty list, so getVisitHistory returns non-null unless setVisitHistory is given
     * null.
     */
    private List<StatLastVisit> visitHistory = new ArrayList<>();
    private String referrerType;
    private String firstType;

    public String getId() {
        return id;
    }

    public Long getTime() { return time; }

    public String getClueId() {
        return clueId;
    }

    public String getSource() {
        return source;
    }

    public String getPcInfo() {
        return pcInfo;
    }

    public String getOsName() {
        return osName;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getAddress() {
        return address;
    }

    public String getBrowser() {
        return browser;
    }

    public Long getVisitTime() {
        return visitTime;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public String getIp() {
        return ip;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getOrigin() {
        return origin;
    }

    public String getTotalVisits() {
        return totalVisits;
    }

    /**
     * Returns the live list, so adding to it changes this visit's history.
     */
    public List<StatLastVisit> getVisitHistory() { return visitHistory; }

    public String getReferrerType() {
        return referrerType;
    }

    public String getFirstType() {
        return firstType;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setTime(final Long time) { this.time = time; }

    public void setClueId(final String clueId) {
        this.clueId = clueId;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setPcInfo(final String pcInfo) {
        this.pcInfo = pcInfo;
    }

    public void setOsName(final String osName) {
        this.osName = osName;
    }

    public void setTerminal(final String terminal) {
        this.terminal = terminal;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setBrowser(final String browser) {
        this.browser = browser;
    }

    public void setVisitTime(final Long visitTime) {
        this.visitTime = visitTime;
    }

    public void setVisitUrl(final String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public void setOrigin(final String origin) {
        this.origin = origin;
    }

    public void setTotalVisits(final String totalVisits) {
        this.totalVisits = totalVisits;
    }

    /**
     * Stores the list by reference, so later changes to the passed list show through this visit.
     */
    public void setVisitHistory(final List<StatLastVisit> visitHistory) {
        this.visitHistory = visitHistory;
    }

    public void setReferrerType(final String referrerType) {
        this.referrerType = referrerType;
    }

    public void setFirstType(final String firstType) {
        this.firstType = firstType;
    }
}
