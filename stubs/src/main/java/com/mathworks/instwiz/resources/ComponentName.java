/*
 * Stand-in for the wizard framework's component names (outside code): a constant whose name()
 * becomes the name of the component it is given to.
 */
package com.mathworks.instwiz.resources;

public interface ComponentName {
    String name();
}
