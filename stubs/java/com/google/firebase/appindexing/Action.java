// Stand-in for Firebase App Indexing: plain stand-in written from this app's calls (ontime/Navigation).
// Action is a user action (its type, name and URL) that is reported as started and ended.
package com.google.firebase.appindexing;

public class Action {

    private final String type;
    private final String name;
    private final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return type + " \"" + name + "\" " + url;
    }
}
