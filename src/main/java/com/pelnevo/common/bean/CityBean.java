package com.pelnevo.common.bean;

/**
 * A region from the server (id, name, code, sons). key is set on the client: the first pinyin
 * letter used to group the list.
 */
public class CityBean {

    private String id;
    private String name;
    private String code;
    private String key;
    private boolean sons;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * True when the region has sub-regions.
     */
    public boolean isSons() {
        return sons;
    }
}
