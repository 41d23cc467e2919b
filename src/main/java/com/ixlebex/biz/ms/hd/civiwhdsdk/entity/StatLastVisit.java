/*
 * Holds two long values, a last action timestamp and a visit duration, as the items of Visit's
 * visitHistory list; both read 0 until set.
 */
package com.ixlebex.biz.ms.hd.civiwhdsdk.entity;

/**
 * @file: StatLastVisit
 * @description: 历史访问记录
 **/
public class StatLastVisit {

    private long lastActionTimestamp;
    private long visitDuration;

    public long getLastActionTimestamp() {
        return lastActionTimestamp;
    }

    public long getVisitDuration() {
        return visitDuration;
    }

    public void setLastActionTimestamp(final long lastActionTimestamp) {
        this.lastActionTimestamp = lastActionTimestamp;
    }

    public void setVisitDuration(final long visitDuration) {
        this.visitDuration = visitDuration;
    }
}
