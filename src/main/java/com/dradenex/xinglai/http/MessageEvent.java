package com.dradenex.xinglai.http;

import java.util.Map;

/**
 * An EventBus message: a name that subscribers switch on, a value, and optionally a type name
 * (the changed text of a profile field) or a jump map (a push that opens a star).
 */
public class MessageEvent {
    private String name;
    private String value;
    private String typeName;
    private Map<String, Object> map;

    public MessageEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
