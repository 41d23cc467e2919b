/*
 * Holds one comment attached to a clue, as found in the comment list of ClueResult, with its text,
 * author details and creation time; it is Serializable and has no logic beyond getters and
 * setters.
 */
package com.ixlebex.biz.ms.hd.civiwhdsdk.entity;

import java.io.Serializable;

/**
 * @file: Comment
 * @description: 线索接口评论内容
 **/
public class Comment implements Serializable {

    /**
     * Fixed, so instances serialized earlier stay readable while this value is unchanged, even if
     * compatible fields are added.
     */
    private static final long serialVersionUID = -146676817418974552L;
    private String id;
    private String clueId;
    private String content;
    private String ketaoContent;
    /**
     * Primitive long, so it is 0 when never set, unlike the nullable fields around it.
     */
    private long createdTime;
    private String submiterId;
    private String submiterName;
    private String submiterNickName;
    /**
     * Boxed, so it has three states: true, false, or null when not set. It is accessed through
     * getIsExample and setIsExample.
     */
    private Boolean isExample;
    private String websiteId;

    public String getId() {
        return id;
    }

    public String getClueId() {
        return clueId;
    }

    public String getContent() {
        return content;
    }

    public String getKetaoContent() {
        return ketaoContent;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getSubmiterId() {
        return submiterId;
    }

    public String getSubmiterName() { return submiterName; }

    public String getSubmiterNickName() {
        return submiterNickName;
    }

    public Boolean getIsExample() {
        return isExample;
    }

    public String getWebsiteId() {
        return websiteId;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setClueId(final String clueId) {
        this.clueId = clueId;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setKetaoContent(String ketaoContent) {
        this.ketaoContent = ketaoContent;
    }

    public void setCreatedTime(final long createdTime) {
        this.createdTime = createdTime;
    }

    public void setSubmiterId(final String submiterId) {
        this.submiterId = submiterId;
    }

    public void setSubmiterName(String submiterName) {
        this.submiterName = submiterName;
    }

    public void setSubmiterNickName(final String submiterNickName) {
        this.submiterNickName = submiterNickName;
    }

    public void setIsExample(final Boolean isExample) {
        this.isExample = isExample;
    }

    public void setWebsiteId(final String websiteId) {
        this.websiteId = websiteId;
    }
}
