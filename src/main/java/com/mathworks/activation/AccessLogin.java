/*
 * Holds one process-wide login record: a password and an activation status parsed from text, and
 * the status alone decides whether a login exists.
 */
package com.mathworks.activation;

public class AccessLogin {
    private String password = "";
    private ActivationStatus iStatus = ActivationStatus.DOES_NOT_HAVE_LOGIN;
    
    /**
     * The JVM initializes this holder only when getInstance first reads it, so the single instance
     * is built lazily and once.
     */
    private static class LazyHolder {
        static final AccessLogin instance = new AccessLogin();
    }
    
    public static AccessLogin getInstance() {
        return LazyHolder.instance;
    }

    private AccessLogin() {
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    
    /**
     * Reflects only the last setStatus value, not whether a password was set.
     */
    public boolean exists() {
        return iStatus.hasLogin();
    }

    public void setStatus(String status) {
        iStatus = ActivationStatus.getActivationStatus(status);
    }
}
