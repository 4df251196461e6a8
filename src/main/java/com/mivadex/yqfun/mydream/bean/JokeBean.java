/*
 * Carries one joke. JokeAdapter reads content and updatetime; hashId and unixtime have setters
 * only, with no getters to read them back.
 */
package com.mivadex.yqfun.mydream.bean;

public class JokeBean {
    private String content;
    private String hashId;
    private String unixtime;
    private String updatetime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHashId(String hashId) {
        this.hashId = hashId;
    }

    public void setUnixtime(String unixtime) {
        this.unixtime = unixtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
