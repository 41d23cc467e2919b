/*
 * Carries one clue as returned by the clue list call in ClueOpenDataApi, which receives a list of
 * these from its GET request. It holds text fields about the contact and the clue's source, a
 * repeat flag, one nested Visit and a list of Comment objects. There is no logic beyond getters,
 * setters and two constructors.
 */
package com.ixlebex.biz.ms.hd.civiwhdsdk.entity;

import java.util.List;

/**
 * @file: ClueResult
 * @description: 线索接口内容实体类
 **/
public class ClueResult {
    /**
     * Every field except repeat is a reference type and stays null until a setter or the all-args
     * constructor assigns it.
     */
    private String clueId;
    private String company;
    private String contactor;
    private String position;
    private String phone;
    private String weChat;
    private String email;
    private String pkResource;
    private String pkContent;
    private String keyword;
    private String ip;
    private String state;
    private String interfaceUrl;
    private String interfaceForm;
    private String channel;
    /**
     * Primitive, so it reads false when never set; its getter is named isRepeat rather than
     * getRepeat.
     */
    private boolean repeat;
    private String region;
    private String resolution;
    private String browser;
    /**
     * A single nested visit record, stored by reference, so changes made through getVisit show up
     * in this object.
     */
    private Visit visit;
    /**
     * Holds a list of comments despite the singular name. Its accessors are getComment and
     * setComment, and the list is stored as passed, not copied.
     */
    private List<Comment> comment;
    private String formUrl;
    private String sourceUrl;

    public String getClueId() {
        return clueId;
    }

    public String getCompany() {
        return company;
    }

    public String getContactor() {
        return contactor;
    }

    public String getPosition() {
        return position;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeChat() { return weChat; }

    public String getEmail() {
        return email;
    }

    public String getPkResource() {
        return pkResource;
    }

    public String getPkContent() {
        return pkContent;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getIp() {
        return ip;
    }

    public String getState() {
        return state;
    }

    public String getInterfaceUrl() { return interfaceUrl; }

    public String getInterfaceForm() {
        return interfaceForm;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public String getRegion() {
        return region;
    }

    public String getResolution() {
        return resolution;
    }

    public String getBrowser() {
        return browser;
    }

    public Visit getVisit() {
        return visit;
    }

    /**
     * Returns the stored list itself, so adding to it changes this clue's comments; it is null if
     * none was set.
     */
    public List<Comment> getComment() {
        return comment;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setClueId(final String clueId) {
        this.clueId = clueId;
    }

    public void setCompany(final String company) {
        this.company = company;
    }

    public void setContactor(final String contactor) {
        this.contactor = contactor;
    }

    public void setPosition(final String position) {
        this.position = position;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setPkResource(final String pkResource) {
        this.pkResource = pkResource;
    }

    public void setPkContent(final String pkContent) {
        this.pkContent = pkContent;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public void setInterfaceUrl(String interfaceUrl) { this.interfaceUrl = interfaceUrl; }

    public void setInterfaceForm(String interfaceForm) {
        this.interfaceForm = interfaceForm;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setRepeat(final boolean repeat) {
        this.repeat = repeat;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public void setResolution(final String resolution) {
        this.resolution = resolution;
    }

    public void setBrowser(final String browser) {
        this.browser = browser;
    }

    public void setVisit(final Visit visit) {
        this.visit = visit;
    }

    public void setComment(final List<Comment> comment) {
        this.comment = comment;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Assigns all 23 fields in declaration order. Many neighbouring parameters are Strings, so
     * swapping two of them still compiles but stores values in the wrong fields.
     */
    public ClueResult(final String clueId, final String company, final String contactor, final String position,
                      final String phone, final String weChat, final String email, final String pkResource,
                      final String pkContent, final String keyword, final String ip, final String state,
                      final String interfaceUrl, final String interfaceForm, final String channel,
                      final boolean repeat, final String region, final String resolution,
                      final String browser, final Visit visit, final List<Comment> comment,
                      final String formUrl, final String sourceUrl) {
        this.clueId = clueId;
        this.company = company;
        this.contactor = contactor;
        this.position = position;
        this.phone = phone;
        this.weChat = weChat;
        this.email = email;
        this.pkResource = pkResource;
        this.pkContent = pkContent;
        this.keyword = keyword;
        this.ip = ip;
        this.state = state;
        this.interfaceUrl = interfaceUrl;
        this.interfaceForm = interfaceForm;
        this.channel = channel;
        this.repeat = repeat;
        this.region = region;
        this.resolution = resolution;
        this.browser = browser;
        this.visit = visit;
        this.comment = comment;
        this.formUrl = formUrl;
        this.sourceUrl = sourceUrl;
    }

    /**
     * Leaves every field at its default (null, or false for repeat), so an instance made this way
     * is filled in field by field through the setters.
     */
    public ClueResult() {}
}
