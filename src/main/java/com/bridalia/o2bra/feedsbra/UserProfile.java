package com.bridalia.o2bra.feedsbra;

import java.io.Serializable;

/**
 * Serializable profile record. The fixed serialVersionUID keeps saved instances readable only as
 * long as the field names and types stay compatible.
 */
public class UserProfile implements Serializable {
    private static final long serialVersionUID = -1412333275870712358L;

    /**
     * Every text field starts as null and is returned exactly as stored, with no trimming or
     * checks.
     */
    private String address;
    private String nickname;
    private String avatar;
    private String city;
    private String signature;//个性签名
    private String hometown;//故乡
    private String school;
    private String company;
    private String job;
    private String phone;
    private String weibo;
    private String wechat;
    private String remark;
    /**
     * rank and score stay 0 when they are never set. status also starts at 0, which isActive
     * treats as inactive.
     */
    private int status;
    private int rank;
    private int score;

    public String getPhone() {
        return phone;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getRank() {
        return rank;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public int getScore() {
        return score;
    }

    /**
     * 设置用户名称
     *
     * @param nickname nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * @param avatar the avatar to set
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWeibo() {
        return weibo;
    }

    /**
     * @param signature the signature to set
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * @return the avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @param city the city to set
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return the signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * @param hometown the hometown to set
     */
    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    /**
     * @return the city
     */
    public String getCity() {
        return city;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getHometown() {
        return hometown;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSchool() {
        return school;
    }

    /**
     * @param job the job to set
     */
    public void setJob(String job) {
        this.job = job;
    }

    public String getCompany() {
        return company;
    }

    /**
     * @return job
     */
    public String getJob() {
        return job;
    }

    /**
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 状态为 1 时为可用
     *
     * @return boolean
     */
    public boolean isActive() {
        // Only status 1 counts as active. The default 0 and every other value count as inactive.
        return status == 1;
    }


}
