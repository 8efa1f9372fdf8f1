// Stand-in for Firebase App Indexing: plain stand-in written from this app's calls (ontime/Navigation).
// Actions builds the "view" action that Navigation reports.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

    public static Action newView(String name, String url) {
        return new Action("ViewAction", name, url);
    }
}
