/*
 * Stand-in for the wizard framework's button kinds (outside code): each names the bundle key of
 * its label.
 */
package com.mathworks.instwiz;

public enum WIButtonProperties {
    NEXT("button.next"),
    BACK("button.back"),
    CANCEL("button.cancel"),
    FINISH("button.finish"),
    SEND("button.send"),
    BROWSE("button.browse"),
    PRINT("button.print");

    private final String key;

    WIButtonProperties(String key) {
        this.key = key;
    }

    String getKey() {
        return key;
    }
}
