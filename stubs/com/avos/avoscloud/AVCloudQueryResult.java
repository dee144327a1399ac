// Stand-in for the LeanCloud SDK class AVCloudQueryResult, written for this app.
package com.avos.avoscloud;

/** What a successful cloud query statement gives back; the app reads nothing from it. */
public class AVCloudQueryResult {

    AVCloudQueryResult() {
    }
}
