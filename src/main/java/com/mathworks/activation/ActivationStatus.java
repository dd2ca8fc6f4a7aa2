/*
 * Maps short status codes to enum constants, falling back to UNRECOGNIZED for any unknown code,
 * and groups the constants into coarser activation states through boolean checks.
 */
package com.mathworks.activation;

/**
 * This enum contains the types of Activation Status possible from the server
 */
enum ActivationStatus {
    DOES_NOT_HAVE_LOGIN("UNK"),
    HAS_LOGIN_BUT_NOT_REGISTERED("AL"),
    PROOF_NOT_RECEIVED("XMIT"),
    PROOF_RECEIVED("RECD"),
    PROOF_PENDING("PEND"),
    PROOF_AUTHENTICATED("AUT"),
    PROOF_CANNOT_BE_AUTHENTICATED("ERR"),
    PROOF_DENIED("DEN"),
    UNRECOGNIZED("XXX");
    
    private final String iStatus;
    
    ActivationStatus(String status)
    {
        iStatus = status;
    }
    
    static ActivationStatus getActivationStatus(String s)
    {
        // Linear, case-insensitive search over all constants, so "aut" yields PROOF_AUTHENTICATED,
        // while null or "ABC" matches nothing and yields UNRECOGNIZED.
        for(ActivationStatus a : ActivationStatus.values() ) {
            if(a.iStatus.equalsIgnoreCase(s)) {
                return a;
            }
        }
        return UNRECOGNIZED;
    }
    
    boolean isValid() {
        return !this.equals(UNRECOGNIZED);
    }
    
    boolean hasLogin() {
        // An unknown code never reports a login.
        return !this.equals(DOES_NOT_HAVE_LOGIN) && !this.equals(UNRECOGNIZED);
    }
    
    boolean proofAuthenticated() {
        return this.equals(PROOF_AUTHENTICATED);
    }
    
    boolean proofNotReceived() {
        // These checks overlap: HAS_LOGIN_BUT_NOT_REGISTERED is both hasLogin and
        // proofNotReceived.
        return this.equals(DOES_NOT_HAVE_LOGIN) || this.equals(HAS_LOGIN_BUT_NOT_REGISTERED) ||
                this.equals(PROOF_NOT_RECEIVED);
    }
    
    boolean proofPending() {
        // Received and pending proofs are treated alike as still awaiting a decision.
        return this.equals(PROOF_RECEIVED) || this.equals(PROOF_PENDING);
    }
    
    boolean proofDenied() {
        return this.equals(PROOF_DENIED);
    }
    
    boolean proofCannotBeAuthenticated() {
        return this.equals(PROOF_CANNOT_BE_AUTHENTICATED);
    }
}
